/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.common.im.presenter;

public class ChatPresenter {
}
