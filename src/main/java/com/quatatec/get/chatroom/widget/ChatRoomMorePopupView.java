/*
 * Shows a chat room's "more" menu as a five-column grid whose entries depend on the viewer's
 * identity, mic state and link-mic mode. The constructor stores those values, stretches the list
 * to the screen width, fills mData with generateData and binds it through an adapter. Tapping an
 * entry posts event 28676 with a code based on the entry's position and closes the popup.
 * setLoginManageLevel rebuilds the entries and refreshes the adapter. setLinkMicMode,
 * setPrivateMessageShow and showNewsMsgView only store flags, so their effect appears at the next
 * rebuild.
 */
package com.quatatec.get.chatroom.widget;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.get.chatroom.model.ChatRoomMoreBean;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.BasePopup;
import app.chat.CancelListener;
import app.chat.ConfirmListener;
import app.chat.EventBus;
import app.chat.PromptDialog;

public class ChatRoomMorePopupView extends BasePopup {
    /**
     * The adapter shares this list, and generateData clears and refills the same instance, so
     * notifyDataSetChanged picks up the new entries.
     */
    List<ChatRoomMoreBean> mData = new ArrayList<>();
    private RecyclerView mList;
    private RelativeLayout mRootView;
    /**
     * 登录管理员级别
     */
    private int mIdentity;
    /**
     * A value of 1 adds the music entry, and together with link-mic mode 1 it also adds the mic
     * earnings entry.
     */
    private int mMicState;
    /**
     * Starts false and is read only by generateData; the constructor builds the entries before any
     * setter runs, so the private chat entry can only appear after a later rebuild.
     */
    private boolean mShowPrivateMessage;
    private boolean mShowNewsMsgView;
    /**
     * Mode 1 hides the love-value entry, and with mic state 1 it adds the mic earnings entry.
     */
    private int mLinkMicMode;
    private PromptDialog mPromptDialog;
    /**
     * Passed in as the love-value entry's selected state, which chooses its highlighted icon,
     * background and label color.
     */
    public boolean loveValueSwitch;

    public ChatRoomMorePopupView(Context context, int identity, int micState, boolean loveValueSwitch, int linkMicMode) {
        super(context);
        mIdentity = identity;
        mMicState = micState;
        this.loveValueSwitch = loveValueSwitch;
        mLinkMicMode = linkMicMode;
        mRootView = findViewById(R.id.rl_root);
        mList = findViewById(R.id.more_list);
        ViewGroup.LayoutParams layoutParams = mList.getLayoutParams();
        // Forces the grid to the full screen width, whatever width the layout gives it.
        layoutParams.width = UIUtil.getScreenWidth(context);
        mList.setLayoutParams(layoutParams);
        mList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mData.clear();
        generateData();
        mList.setAdapter(new BaseQuickAdapter<ChatRoomMoreBean, BaseViewHolder>(R.layout.item_live_more, mData) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomMoreBean item) {
                // A selected entry shows its select icon, the highlighted background and a white
                // label; any other entry shows the plain icon and a half-white label.
                if (item.isSelect) {
                    helper.setImageResource(R.id.iv_image, item.selectIcon);
                    helper.setBackgroundRes(R.id.iv_image, R.drawable.shape_chat_room_btn_bg_w_25_select);
                    helper.setTextColor(R.id.tv_text, getContext().getResources().getColor(com.common.im.R.color.white));
                } else {
                    helper.setImageResource(R.id.iv_image, item.icon);
                    helper.setBackgroundRes(R.id.iv_image, R.drawable.shape_chat_room_btn_bg_w_25);
                    helper.setTextColor(R.id.tv_text, getContext().getResources().getColor(R.color.white50));
                }
                helper.setText(R.id.tv_text, item.name);
                helper.setVisible(R.id.live_news_msg_view, item.isShowRedPoint);
                helper.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that CommonUtils treats as a rapid repeat are ignored.
                        if (CommonUtils.isFastDoubleClick()) return;
                        // Position 6 is the love-value entry, which posts position * 100 plus an
                        // on flag: switching it off sends 600 after confirmation, and switching it
                        // on sends 601 at once. Every other entry posts its bare position, so
                        // share posts 8.
                        if (item.position == 6) {
                            if (item.isSelect) {
                                // The popup stays open until the user confirms; cancelling posts
                                // nothing and leaves the popup as it is.
                                showSureDialog("关闭后会清空当前麦上的爱意值", () -> {
                                    EventBus.post(28676, item.position * 100);
                                    dismiss();
                                }, null);
                            } else {
                                EventBus.post(28676, item.position * 100 + 1);
                                dismiss();
                            }
                        } else {
                            EventBus.post(28676, item.position);
                            dismiss();
                        }
                    }
                });
            }
        });
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        return super.onCreateShowAnimator();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return super.onCreateDismissAnimation();
    }

    @Override
    public View onCreateContentView() {
        // Inflates the layout that the constructor's findViewById calls search for rl_root and
        // more_list.
        return createPopupById(R.layout.dialog_fragment_live_more);
    }

    /**
     * Builds a prompt with an empty title and the given text as its message. The positive button
     * dismisses the dialog before it runs yesCallback. The negative button runs cancelListener
     * before it dismisses. Either callback is skipped when it is null.
     */
    private void showSureDialog(String title, ConfirmListener yesCallback, CancelListener cancelListener) {
        mPromptDialog = PromptDialog.builder(getContext()).setTitle("", com.common.im.R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true)
                .setMessage(title, com.common.im.R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, com.common.im.R.color.white)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (yesCallback != null)
                        yesCallback.onClick();

                }).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog1, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dialog1.dismiss();
                }).build();
        mPromptDialog.show();
    }

    /**
     * Rebuilds mData in display order: private chat if enabled, red packet, love value for
     * identity 1 or 5 outside link-mic mode 1, party settings and management for identity 1 or 5,
     * music when mic state is 1, headset monitoring, mic earnings in mode 1 with mic state 1, then
     * task and share. For example, identity 1, mic state 1, mode 0 and no private chat give eight
     * entries.
     */
    private ArrayList<ChatRoomMoreBean> generateData() {
        mData.clear();
        if (mShowPrivateMessage) {
            ChatRoomMoreBean bean = new ChatRoomMoreBean(R.mipmap.icon_chat_room_pm, "私聊", 10);
            // The red dot takes mShowNewsMsgView as it is at build time; changing the flag later
            // has no effect until the next rebuild.
            bean.isShowRedPoint = mShowNewsMsgView;
            mData.add(bean);
        }
        mData.add(new ChatRoomMoreBean(R.mipmap.icon_more_red_p, "红包", 0));
        if (mLinkMicMode != 1 && (mIdentity == 1
                || mIdentity == 5)) {
            mData.add(new ChatRoomMoreBean(R.drawable.icon_cr_ay_value, R.drawable.icon_cr_ay_value_on, "爱意值", 6, loveValueSwitch));
        }

        // Identities 1 and 5 get the same two entries and differ only in the management icon.
        if (mIdentity == 1) {
            mData.add(new ChatRoomMoreBean(R.mipmap.icon_cr_setting, "派对设置", 1));
            mData.add(new ChatRoomMoreBean(R.mipmap.icon_live_jinyanlist, "派对管理", 3));
        } else if (mIdentity == 5) {
            mData.add(new ChatRoomMoreBean(R.mipmap.icon_cr_setting, "派对设置", 1));
            mData.add(new ChatRoomMoreBean(R.mipmap.icon_cr_management, "派对管理", 3));
        }
        if (mMicState == 1) {
            mData.add(new ChatRoomMoreBean(R.mipmap.icon_live_music, "音乐", 4));
        }
        mData.add(new ChatRoomMoreBean(R.mipmap.icon_more_mic_back, "耳机监听", 5));

        if (mLinkMicMode == 1 && mMicState == 1) {
            mData.add(new ChatRoomMoreBean(R.mipmap.icon_mic_earnings, "麦位收益", 7));
        }

        mData.add(new ChatRoomMoreBean(R.drawable.icon_action_task, "任务", 9));
        mData.add(new ChatRoomMoreBean(R.mipmap.icon_live_share, "分享", 8));

        return null;
    }


    /**
     * Stores identity, mic state and love-value state, then rebuilds and refreshes the grid. Any
     * link-mic, private chat or red dot flags set earlier also take effect here.
     */
    public void setLoginManageLevel(int identity, int micState, boolean loveValueSwitch) {
        mIdentity = identity;
        mMicState = micState;
        this.loveValueSwitch = loveValueSwitch;
        if (mList != null) {
            generateData();
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Only stores the mode; the grid keeps its current entries until setLoginManageLevel rebuilds
     * them.
     */
    public void setLinkMicMode(int linkMicMode) {
        mLinkMicMode = linkMicMode;
    }

    public void setPrivateMessageShow(boolean showPM) {
        mShowPrivateMessage = showPM;
    }

    public void showNewsMsgView(boolean show) {
        mShowNewsMsgView = show;
    }
}
