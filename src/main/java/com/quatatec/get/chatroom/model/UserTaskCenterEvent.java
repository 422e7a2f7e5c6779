/*
 * Adds no members to MessageEvent, so it differs only by its type, for example in instanceof
 * checks.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.live.model.MessageEvent;

public class UserTaskCenterEvent extends MessageEvent {
}
