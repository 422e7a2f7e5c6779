/*
 * Pairs a Presenter that syncs emoji play progress and draws reversal emojis for a category, room
 * and user with a View, extending BaseView, that receives each outcome.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;

import java.util.Map;

public interface CardGameContract {

    interface Presenter {
        //更新进度
        void syncEmojiPlayProgress(int categoryId, String roomId, int count, String userId,int propCount);
        //抽卡
        void drawReversalEmoji(int categoryId, String roomId, int count, String userId, int[] propId);
    }

    interface View extends BaseView {

        void syncEmojiPlayProgressSuccess(boolean categoryId, int type);

        void drawReversalEmojiSuccess(Map<String, Integer> propId);

    }

}
