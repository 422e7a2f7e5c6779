/*
 * The View adds nothing to BaseView, and the Presenter switches rooms by code, parses launch data
 * and sets up a ViewPager.
 */
package com.quatatec.get.chatroom.contact;

import android.support.v4.view.ViewPager;

import com.quatatec.commonbase.base.BaseView;

public interface SingleChatRoomContract{

    interface View extends BaseView {
    }

    interface Presenter {
        /**
         * 切换房间逻辑
         */
        void joinNextRoom(String slideChatRoomCode);

        void parsedIntentData();

        void initViewPager(ViewPager viewPager);


    }
}
