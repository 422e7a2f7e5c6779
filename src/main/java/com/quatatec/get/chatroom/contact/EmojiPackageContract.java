/*
 * The Presenter queries a package's emojis with a time string and an exchange flag, and the View
 * either receives them as StartCardGameBean items or is told to close.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.chatroom.model.StartCardGameBean;

import java.util.List;

public interface EmojiPackageContract{

    interface View extends BaseView {
        void queryEmojisSuccess(List<StartCardGameBean> dtoList);

        void close();
    }

    interface Presenter {
        void queryEmojis(String packageId, String needTime, boolean needExchange);
    }
}
