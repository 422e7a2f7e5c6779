/*
 * Abstracts one mic seat view so callers can bind a CRMicListBean at a position, push status and
 * voice-wave updates, and mark love values or top gifting users without knowing the concrete view.
 */
package com.quatatec.get.chatroom.contact;

import android.view.View;
import android.widget.TextView;

import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.chatroom.model.GiftHighestUserBean;
import com.quatatec.get.chatroom.view.SvgaEmojiView;

public interface ICRMicUser {
    SvgaEmojiView getTargetUserView();

    void setOnClickListener(View.OnClickListener onClickListener);

    void bindData(CRMicListBean mic, int position, boolean isShowRedColor);

    void stopImmediately();

    /**
     * 更新麦位状态
     *
     * @param type 0正常空闲1禁麦2锁麦 3闭麦 4禁言 5禁封禁
     */
    void updateMicStatus(int type);

    void checkVoiceWave(CRMicListBean mic);

    /**
     * 设置出彩麦位
     */
    void setLoveValue(CRMicListBean mic, TextView CRMicNamePad, boolean showLoveValue);

    void setHeightConsumeUser(GiftHighestUserBean mic);

    void setGiftHighestUser(GiftHighestUserBean mic);

    /**
     * Takes the user id as an int, while most ids in these contracts are Strings.
     */
    void addLoveValueToUser(int userId, boolean isForever);
}
