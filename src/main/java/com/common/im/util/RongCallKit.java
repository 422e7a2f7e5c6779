/*
 * Declares an empty class with no fields or methods.
 */
package com.common.im.util;

public class RongCallKit {
}
