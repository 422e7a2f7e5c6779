/*
 * Serializable holder of two ChatUserBean values, targetUser and mineUser, reachable both as
 * public fields and through accessors with no checks.
 */
package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

public class ChatMessageTextExtraBean implements Serializable {

    public ChatUserBean targetUser;
    public ChatUserBean mineUser;

    public ChatUserBean getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(ChatUserBean targetUser) {
        this.targetUser = targetUser;
    }

    public ChatUserBean getMineUser() {
        return mineUser;
    }

    public void setMineUser(ChatUserBean mineUser) {
        this.mineUser = mineUser;
    }
}
