/*
 * Adds a bind that takes the room owner code to the mic seat contract and turns voice-wave checks
 * into a default no-op.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.get.chatroom.model.CRMicListBean;

/**
 * 好友专区显示麦位控件
 */
public interface ICRFriendsMicUser extends ICRMicUser {

    void bindData(CRMicListBean mic, String roomOwnerCode, int position);

    @Override
    default void checkVoiceWave(CRMicListBean mic) {

    }
}
