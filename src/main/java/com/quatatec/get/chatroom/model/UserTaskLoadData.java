/*
 * Carries a single int type and, unlike the other types here, extends no BaseBean.
 */
package com.quatatec.get.chatroom.model;

public class UserTaskLoadData {
    public int type;
}
