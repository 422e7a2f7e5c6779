/*
 * Draws one chat-room mic seat. bindData stores the seat record, line mode and love-value switch,
 * asks once for the head's screen position, and then calls fillData. fillData clears the
 * decorations and draws an empty, occupied or locked seat according to micState. Later calls
 * change only parts of the seat: updateMicStatus toggles the muted icon, addLoveValueToUser adds
 * to the stored love value, setHeightConsumeUser moves the cap and wings, and checkVoiceWave or
 * stopImmediately start or stop the voice ripple. Cap, wings and love value appear only while
 * linkMicMode is 0, and fillData reads whichever GiftHighestUserBean was stored last.
 */
package com.quatatec.get.chatroom.widget;

import app.chat.Logger;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.chatroom.contact.ICRMicUser;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.chatroom.model.GiftHighestUserBean;
import com.quatatec.get.chatroom.view.SvgaEmojiView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import app.chat.EventBus;
import app.chat.ImageUrlUtil;

/**
 * 聊天室麦位
 */
public class CRMicUserView extends FrameLayout implements ICRMicUser {

    /**
     * Layout inflated into this FrameLayout, which becomes its parent; ButterKnife binds the
     * annotated fields from it.
     */
    private final View mView;
    private final Context mContext;
    /**
     * 19dp and 60dp converted to pixels once in the constructor. 19dp pads the empty and locked
     * seat icons, and 60dp is the head width used to find its centre.
     */
    private int mDp19;
    private int mDp60;

    @BindView(R.id.hwv_mic_voice) HeadWaveView mHeadWaveView;
    @BindView(R.id.iv_mic_headImage) RadiusImageView mHeadView;
    @BindView(R.id.view_svga_emoji) SvgaEmojiView view_svga_emoji;
    @BindView(R.id.iv_user_headFrameUrl) ImageView ivUserHeadFrameUrl;
    @BindView(R.id.iv_user_cap) ImageView mHeadCap;//帽子
    @BindView(R.id.iv_user_wings) ImageView mHeadWings;//翅膀
    @BindView(R.id.tv_LoveValue) TextView tvLoveValue;
    @BindView(R.id.iv_mic_statue) ImageView mMicOpen;//闭麦
    @BindView(R.id.iv_mic_nickname) TextView mNickName;

    private CRMicListBean itemInfo;
    /**
     * Top ids from the last setHeightConsumeUser call; a cap or wings animation plays only when
     * the new id differs from these. Both start null, so the first matching seat animates.
     */
    private String mLastCapConsumerId = null, mLastWingsConsumerId = null;
    /**
     * Zero-based seat index, set to number - 1, so number 3 gives position 2 and the label "2号麦位".
     */
    private int position;
    private boolean loveValueSwitch;

    /**
     * The same array is filled in place and posted on the event bus each time a location is
     * measured.
     */
    private int[] locationBack = new int[3];//0是索引 1：x 2：y
    /**
     * Cap, wings and love value are shown only while this is 0.
     */
    private int linkMicMode = 0;
    private GiftHighestUserBean mGiftHighestUserBean;

    /**
     * Only stores the bean without redrawing; the next fillData uses it to choose cap and wings,
     * whereas setHeightConsumeUser also updates the views.
     */
    @Override
    public void setGiftHighestUser(GiftHighestUserBean giftHighestBean) {
        mGiftHighestUserBean = giftHighestBean;
    }

    /**
     * The bound fields stay null until ButterKnife.bind returns, so nothing before it may touch
     * them.
     */
    public CRMicUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_mic, this);
        ButterKnife.bind(this, mView);
        mDp19 = UIUtil.dip2px(mContext, 19);
        mDp60 = UIUtil.dip2px(mContext, 60);
    }

    /**
     * position is derived here, so this must run before fillData or any location post. The head is
     * measured again only while a slot of locationBack is still 0, which stays true until the
     * first layout pass has filled them.
     */
    @Override
    public void bindData(CRMicListBean userInfo, int lineMode, boolean loveValueSwitch) {
        itemInfo = userInfo;
        this.position = itemInfo.number - 1;
        linkMicMode = lineMode;
        this.loveValueSwitch = loveValueSwitch;
        if (locationBack[0] == 0 || locationBack[1] == 0 || locationBack[2] == 0) {
            getLocationXY();
        }
        fillData(itemInfo);
    }

    /**
     * Sets frame, mute icon, cap, wings and love value to GONE first, so nothing from a previous
     * user stays on screen, then draws from micState: 0 empty, 1 occupied, 2 locked; any other
     * value leaves the head image as it was.
     */
    public void fillData(CRMicListBean userInfo) {
        int micState;
        micState = userInfo.micState;

        // 麦位号为0时隐藏声波
        if (userInfo.number == 0) {
            mHeadWaveView.setVisibility(INVISIBLE);
        } else {
            // Shows the wave again only if it is INVISIBLE; a GONE state set elsewhere is left
            // alone.
            if (mHeadWaveView.getVisibility() == INVISIBLE) {
                mHeadWaveView.setVisibility(VISIBLE);
            }
        }

        // Placeholder label; an occupied seat replaces it with the nickname further down.
        if (position == 0) {
            mNickName.setText("主持位");
        } else {
            mNickName.setText(position + "号麦位");
        }

        ivUserHeadFrameUrl.setVisibility(GONE);
        mMicOpen.setVisibility(GONE);
        mHeadWings.setVisibility(GONE);
        mHeadCap.setVisibility(GONE);
        tvLoveValue.setVisibility(GONE);
        if (!TextUtils.isEmpty(userInfo.cardUrl)) {
            view_svga_emoji.showEmojiImgView(userInfo.cardUrl);
        } else {
            view_svga_emoji.hideEmojiImgView();
        }

        // 语音播放中加一个波动效果
        if (userInfo.micSwitch == 0 || userInfo.banMicState == 1 || userInfo.volume <= 10) {
            // Reached for a closed mic, a ban, or volume 10 or less; for example volume 10 lands
            // here, while 11 starts the red ripple below with a 30dp starting radius.
            mHeadWaveView.stopImmediately();//正常态
        } else {
            mHeadWaveView.setColor(R.color.color_FF4050);
            mHeadWaveView.setInitialRadius(UIUtil.dip2px(mContext, 30));
            mHeadWaveView.start();
        }

        switch (micState) {
            case 0: // 空麦位
                // 默认样式
                mHeadView.setPadding(mDp19, mDp19, mDp19, mDp19);
                // The 19dp padding shrinks the icon inside the round background.
                mHeadView.setImageResource(R.mipmap.icon_cr_up_mic);
                mHeadView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_chat_room_btn_bg_w_30));
                break;
            case 1:
                mHeadView.setVisibility(VISIBLE);
                // Clears the padding and background left by the empty or locked style, so the
                // photo fills the head.
                mHeadView.setPadding(0, 0, 0, 0);
                mHeadView.setImageResource(R.mipmap.ic_man);
                mHeadView.setBackground(null);

                //设置用户头像
                if (null != mContext) {
                    GlideUtils.loadImage(mHeadView,userInfo.headPortraitUrl,R.mipmap.ic_man,R.mipmap.ic_man,180);
                } else {
                    GlideUtils.loadImage(mHeadView,userInfo.headPortraitUrl,R.mipmap.ic_man,R.mipmap.ic_man,180);
                }

                //设置用户昵称
                String nickname = ImageUrlUtil.ellipsize(userInfo.nickName, 10);
                // Replaces the seat label set above with the nickname, shortened by the shared
                // ellipsize helper with a limit of 10.
                mNickName.setText(nickname);
                // A banMicState of 1 shows the muted icon; any other value hides it.
                updateMicStatus(userInfo.banMicState);

                //头像框
                ivUserHeadFrameUrl.setVisibility(TextUtils.isEmpty(userInfo.headFrameUrl) ? GONE : VISIBLE);
                if (!TextUtils.isEmpty(userInfo.headFrameUrl)) {
                    GlideUtils.loadImage(ivUserHeadFrameUrl,userInfo.headFrameUrl);
                }

                // 魅力值和帽子翅膀
                if (!TextUtils.isEmpty(userInfo.customerId) && mGiftHighestUserBean != null && linkMicMode == 0) {
                    // The cap goes to the seat whose customer id matches the top spender, the
                    // wings to the seat matching the top receiver.
                    setCapVisibility(mHeadCap, 1, TextUtils.equals(mGiftHighestUserBean.consumerId, userInfo.customerId));
                    setCapVisibility(mHeadWings, 2, TextUtils.equals(mGiftHighestUserBean.incomerId, userInfo.customerId));
                } else {
                    // With no customer id, no stored bean or a non-zero mode, cap and wings become
                    // INVISIBLE instead of keeping the GONE set above.
                    mHeadCap.setVisibility(View.INVISIBLE);
                    mHeadWings.setVisibility(View.INVISIBLE);
                }
                setLoveValue(userInfo, tvLoveValue, loveValueSwitch);
                break;
            case 2:
                // 锁定样式
                mHeadView.setPadding(mDp19, mDp19, mDp19, mDp19);
                mHeadView.setImageResource(R.mipmap.icon_cr_suoding);
                mHeadView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_chat_room_btn_bg_w_30));
                break;
            default:
                break;
        }
    }

    /**
     * Hides with INVISIBLE rather than GONE, so the icon keeps its space in the layout.
     */
    @Override
    public void updateMicStatus(int state) {
        if (state == 1) {//闭麦
            mMicOpen.setVisibility(View.VISIBLE);
        } else {
            mMicOpen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Waits for the next layout pass, because getLocationOnScreen has no real position before
     * layout, and removes the listener so it runs once per call.
     */
    private void getLocationXY() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location = new int[2];
                mHeadView.getLocationOnScreen(location);
                if (location.length >= 2) {
                    // Adding half of 60dp moves from the head's corner to its centre; for example,
                    // a head at x=100 with 60dp equal to 180px gives 190.
                    locationBack[1] = location[0] += mDp60 / 2;//头像中心点X坐标
                    locationBack[2] = location[1] += mDp60 / 2;//头像中心点Y坐标
                    locationBack[0] = position + 1;//麦位index 从 1开始
                    Logger.log("location:" + locationBack[0] + locationBack[1] + locationBack[2]);
                    // Posts locationBack under event code 28680.
                    EventBus.post(28680, locationBack);
                }
            }
        });
    }

    /**
     * Type 1 draws the still cap and type 2 the still wings; any other type changes nothing, and a
     * false visible flag makes the view INVISIBLE.
     */
    private void setCapVisibility(ImageView imageView, int type, boolean visible) {
        if (type == 1) {
            if (visible) {
                imageView.setImageResource(R.mipmap.icon_cr_cap_0011);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        } else if (type == 2) {
            if (visible) {
                imageView.setImageResource(R.mipmap.icon_cr_wings_0012);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Shows the value only when the switch is on, the seat is occupied and the mode is 0: pink for
     * zero or more, blue below zero.
     */
    @Override
    public void setLoveValue(CRMicListBean userInfo, TextView loveValue, boolean loveValueSwitch) {
        if (loveValueSwitch && userInfo.micState == 1 && linkMicMode == 0) {
            loveValue.setVisibility(View.VISIBLE);
            loveValue.setText(NumberUtils.parseLoveNumber(userInfo.loveValue));
            if (userInfo.loveValue >= 0L) {
                loveValue.setBackgroundResource(R.drawable.shape_love_value_pink);
            } else {
                loveValue.setBackgroundResource(R.drawable.shape_love_value_blue);
            }
        } else {
            // Hiding also resets the bean's loveValue to 0, so a later addLoveValueToUser counts
            // from zero.
            loveValue.setVisibility(View.GONE);
            userInfo.loveValue = 0L;
        }
    }

    /**
     * Needs an earlier bindData, because itemInfo is read directly. For example, 120 plus 30
     * stores 150 and redraws it, or the value drops back to 0 if the display conditions fail.
     */
    @Override
    public void addLoveValueToUser(int value, boolean loveValueSwitch) {
        itemInfo.setLoveValue(itemInfo.loveValue + value);
        if (tvLoveValue != null) {
            setLoveValue(itemInfo, tvLoveValue, loveValueSwitch);
        }
    }

    //更新消费最高和收礼最高用户的帽子、翅膀
    @Override
    public void setHeightConsumeUser(GiftHighestUserBean giftHighestBean) {
        // Stores the bean first so that fillData uses it too; with no bean or no bound seat, both
        // decorations are hidden.
        mGiftHighestUserBean = giftHighestBean;
        if (mGiftHighestUserBean != null && itemInfo != null) {
            //设置消费帽子麦位
            if (TextUtils.equals(mGiftHighestUserBean.consumerId, itemInfo.customerId)
                    && !TextUtils.isEmpty(itemInfo.customerId)
                    && linkMicMode == 0) {
                mHeadCap.setVisibility(View.VISIBLE);
                mHeadCap.setImageResource(R.mipmap.icon_cr_cap_0011);
                // The still image is set first and is replaced by the animation only when the top
                // id changes, so the same consumerId twice in a row shows the still cap with no
                // replay.
                if (!TextUtils.equals(mGiftHighestUserBean.consumerId, mLastCapConsumerId)) {
                    //如果礼物的用户和上次不一样，就播放动画
                    mHeadCap.setImageResource(R.drawable.anim_cr_gift_cap);
                    // The cast holds only while anim_cr_gift_cap is an animation-list drawable;
                    // the same holds for anim_cr_gift_wings below.
                    AnimationDrawable captureAnimation = (AnimationDrawable) mHeadCap.getDrawable();
                    captureAnimation.setOneShot(true);//不循环
                    if (!captureAnimation.isRunning()) captureAnimation.start();
                }
            } else {
                // Hides only a VISIBLE cap, so a GONE state set by fillData stays GONE.
                if (mHeadCap.getVisibility() == VISIBLE) mHeadCap.setVisibility(View.INVISIBLE);
            }

            //设置魅力翅翼麦位
            if (TextUtils.equals(mGiftHighestUserBean.incomerId, itemInfo.customerId)
                    && !TextUtils.isEmpty(itemInfo.customerId)
                    && linkMicMode == 0) {
                mHeadWings.setVisibility(View.VISIBLE);
                mHeadWings.setImageResource(R.mipmap.icon_cr_wings_0012);
                if (!TextUtils.equals(mGiftHighestUserBean.incomerId, mLastWingsConsumerId)) {
                    //如果礼物的用户和上次不一样，就播放动画
                    mHeadWings.setImageResource(R.drawable.anim_cr_gift_wings);
                    AnimationDrawable wingsAnimation = (AnimationDrawable) mHeadWings.getDrawable();
                    wingsAnimation.setOneShot(true);//不循环
                    if (!wingsAnimation.isRunning()) wingsAnimation.start();
                }
            } else {
                if (mHeadWings.getVisibility() == VISIBLE) mHeadWings.setVisibility(View.INVISIBLE);
            }
            // Saved even when this seat shows neither, so each seat compares against the last bean
            // it received.
            mLastCapConsumerId = mGiftHighestUserBean.consumerId;
            mLastWingsConsumerId = mGiftHighestUserBean.incomerId;
        } else {
            mHeadCap.setVisibility(View.INVISIBLE);
            mHeadWings.setVisibility(View.INVISIBLE);
        }
    }

    //获取礼物动画目标
    @Override
    public SvgaEmojiView getTargetUserView() {
        return view_svga_emoji;
    }

    //声音波形立即结束
    @Override
    public void stopImmediately() {
        // The grey text stays until checkVoiceWave sees voice again and turns it white.
        mHeadWaveView.stopImmediately();
        //文字颜色变灰
        mNickName.setTextColor(mContext.getResources().getColor(R.color.white50));

    }

    @Override
    public void checkVoiceWave(CRMicListBean userInfo) {
        // Starts the green ripple only for an unbanned, occupied seat above volume 10; otherwise
        // it does nothing, leaving a running wave and the text colour as they were.
        if (userInfo.banMicState == 0 && userInfo.micState == 1 && userInfo.volume > 10) {
            mHeadWaveView.setColor(R.color.color_47D68F);
            mHeadWaveView.setInitialRadius(UIUtil.dip2px(mContext, 30));
            mHeadWaveView.start();
            //文字颜色变白色
            mNickName.setTextColor(mContext.getResources().getColor(com.common.im.R.color.white));
        }
    }
}
