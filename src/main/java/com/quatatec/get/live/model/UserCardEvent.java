/*
 * MessageEvent subclass that adds nothing, giving user-card events a type of their own.
 */
package com.quatatec.get.live.model;

public class UserCardEvent extends MessageEvent {
}
