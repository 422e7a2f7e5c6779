/*
 * Renders one microphone seat of a voice chat room: the host seat or a numbered seat with its
 * avatar, nickname, speaking wave, cap, love value and pick state. Callers bind a CRMicListBean
 * through either bindData overload, which stores the seat, step and switches in fields and then
 * calls fillData. fillData first hides every overlay and then re-enables only those the mic state
 * and step call for, delegating to setUserCap, setSelectUserStatus and setLoveValue, which read
 * the same stored fields. On the first bind, the on-screen centre of the avatar is measured after
 * layout and posted on EventBus together with the seat number.
 */
package com.quatatec.get.chatroom.widget;

import app.chat.Logger;
import app.chat.EventBus;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.quatatec.get.chatroom.contact.ICRFriendsMicUser;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.chatroom.model.GiftHighestUserBean;
import com.quatatec.get.chatroom.utils.ChatRoomCommonUtils;
import com.quatatec.get.chatroom.view.SvgaEmojiView;
import com.quatatec.get.live.model.CRSelectInfoBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import app.chat.ImageUrlUtil;
import app.chat.LoginSession;

public class CRMicUserFriendsView extends FrameLayout implements ICRFriendsMicUser {

    @BindView(R.id.hwv_mic_voice)
    HeadWaveView mHeadWaveView;
    @BindView(R.id.iv_mic_headImage)
    RadiusImageView mHeadView;
    @BindView(R.id.view_svga_emoji)
    SvgaEmojiView view_svga_emoji;
    @BindView(R.id.iv_user_headFrameUrl)
    ImageView ivUserHeadFrameUrl;
    @BindView(R.id.iv_user_cap_man)
    ImageView mHeadCapMan;
    @BindView(R.id.iv_user_cap_female)
    ImageView mHeadCapFemale;
    @BindView(R.id.tv_LoveValue)
    TextView  tvLoveValue;
    @BindView(R.id.iv_mic_statue)
    ImageView mMicOpen;
    @BindView(R.id.iv_mic_nickname)
    TextView  mNickName;
    @BindView(R.id.iv_select_ing)
    ImageView ivSelectIng;
    @BindView(R.id.fl_select_user)
    FrameLayout flSelectUser;
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.iv_private_number)
    ImageView ivPrivateNumber;
    @BindView(R.id.iv_select_number)
    TextView  tvSelectNumber;

    private final View    mView;
    private final Context mContext;
    /**
     * Filled by getLocationXY: [0] is the seat number (position + 1), [1] and [2] are the x and y
     * of the avatar centre on screen. An all-zero slot means no measurement has been taken yet.
     */
    private       int[] locationBack = new int[3];

    public CRMicUserFriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_mic_friends, this);
        ButterKnife.bind(this, mView);
        mDp14 = UIUtil.dip2px(mContext, 14);
        mDp45 = UIUtil.dip2px(mContext, 45);
    }

    /**
     * Pixel sizes computed once in the constructor: 14dp is the avatar padding for empty and
     * locked seats, and half of 45dp is the offset from the avatar corner to its centre.
     */
    private int mDp14, mDp45;
    private CRMicListBean         itemInfo;
    private int                   position;
    private String                presideCustomerId = null;
    /**
     * Room phase passed in by the first bindData overload: 2 or more shows caps and love values,
     * and 3 or 4 also shows pick state.
     */
    private int                   step;
    private boolean               loveValueSwitch;
    private GiftHighestUserBean   mGiftHighestUserBean;

    @Override
    public void setHeightConsumeUser(GiftHighestUserBean mTemp) {
    }

    @Override
    public void setGiftHighestUser(GiftHighestUserBean giftHighestUser) {
        mGiftHighestUserBean = giftHighestUser;
    }

    /**
     * 该方法专门负责mic绑定数据
     */
    @Override
    public void bindData(CRMicListBean itemInfo, String presideCustomerId, int step) {
        // position is derived from the seat number, so number 3 becomes position 2, and the love
        // switch is on only when step is 2.
        Logger.log("bindData======Friends============    " + itemInfo.number + "    =================");
        // Measures only while no seat number has been stored, so rebinding the same view does not
        // register another layout listener.
        if (locationBack[0] == 0) {
            getLocationXY();
        }
        this.presideCustomerId = presideCustomerId;
        this.itemInfo = itemInfo;
        this.step = step;
        this.position = this.itemInfo.number - 1;
        this.loveValueSwitch = step == 2;
        fillData(this.itemInfo);
    }

    @Override
    public void bindData(CRMicListBean itemInfo, int position, boolean loveSwitch) {
        // Unlike the other overload, this one measures again when any of the three slots is still
        // zero, and it leaves step and presideCustomerId as they were.
        if (locationBack[0] == 0 || locationBack[1] == 0 || locationBack[2] == 0) {
            getLocationXY();
        }
        this.itemInfo = itemInfo;
        this.position = position;
        this.loveValueSwitch = loveSwitch;
        fillData(this.itemInfo);
    }

    public void fillData(CRMicListBean mic) {
        //是否是主持位
        int micStaue = mic.micState;
        int number = mic.number;
        // Seat number 0 has no speaking wave. For other seats the wave is made visible again,
        // because a recycled view may have hidden it.
        if (number == 0) {
            mHeadWaveView.setVisibility(View.INVISIBLE);
        } else {
            if (mHeadWaveView.getVisibility() == View.INVISIBLE) {
                mHeadWaveView.setVisibility(View.VISIBLE);
            }
        }

        // Position 0 gets the host label. Positions above 4 are renumbered from 1 on a blue
        // background, so position 6 shows "2". Positions 1 to 4 keep their number on pink.
        if (position == 0) {
            mNickName.setText("主持位");
        } else if (position > 4) {
            mNickName.setText(position - 4 + "");
            mNickName.setBackgroundResource(R.drawable.shape_love_value_blue);
        } else {
            mNickName.setText(position + "");
            mNickName.setBackgroundResource(R.drawable.shape_love_value_pink);
        }
        // Every optional overlay is reset to GONE here, so a view reused for another seat never
        // shows stale caps, frames or pick badges. The branches below turn on only what applies.
        ivUserHeadFrameUrl.setVisibility(GONE);
        mMicOpen.setVisibility(GONE);
        mHeadCapMan.setVisibility(GONE);
        mHeadCapFemale.setVisibility(GONE);
        tvLoveValue.setVisibility(GONE);
        ivSelectIng.setVisibility(GONE);
        flSelectUser.setVisibility(GONE);

        if (!TextUtils.isEmpty(mic.cardUrl)) {
            view_svga_emoji.showEmojiImgView(mic.cardUrl);
        } else {
            view_svga_emoji.hideEmojiImgView();
        }

        // The wave runs only when the mic switch is on, the seat is not banned (banMicState 1) and
        // the volume is above 10. Otherwise it stops at once.
        if (mic.micSwitch != 0 && mic.banMicState != 1 && mic.volume > 10) {
            mHeadWaveView.setColor(R.color.color_47D68F);
            //外圆的音浪的渐变过程的半径大小值
            mHeadWaveView.setInitialRadius(UIUtil.dip2px(mContext, 22));
            mHeadWaveView.start();
        } else {
            mHeadWaveView.stopImmediately();
        }

        // micState 2 means locked, 0 means empty and 1 means occupied. Any other value leaves the
        // avatar as the previous bind drew it.
        switch (micStaue) {
            case 2://此麦已经封麦
                mHeadView.setPadding(mDp14, mDp14, mDp14, mDp14);
                mHeadView.setImageResource(R.mipmap.icon_cr_f_m_suoding);
                if (position > 4) {
                    mHeadView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_icon_mic_bg_blue));
                } else {
                    mHeadView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_icon_mic_bg_pink));
                }
                break;
            case 0:// 这个麦是空麦
                mHeadView.setPadding(mDp14, mDp14, mDp14, mDp14);
                mHeadView.setImageResource(R.mipmap.icon_cr_up_mic_f_m);
                if (position > 4) {
                    mHeadView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_icon_mic_bg_blue));
                } else {
                    mHeadView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_icon_mic_bg_pink));
                }
                break;
            case 1:// 麦上有人
                mHeadView.setVisibility(View.VISIBLE);
                mHeadView.setPadding(0, 0, 0, 0);
                // The default avatar is set before the remote load, so the old user's picture is
                // not shown while the new one downloads.
                mHeadView.setImageResource(R.mipmap.ic_man);
                mHeadView.setBackground(null);
                if (mContext != null) {
                    GlideUtils.loadImage(mHeadView, mic.headPortraitUrl, R.mipmap.ic_man, R.mipmap.ic_man);
                } else {
                    GlideUtils.loadImage(mHeadView, mic.headPortraitUrl, R.mipmap.ic_man, R.mipmap.ic_man);
                }

                String nickName = mic.nickName;
                // The nickname is passed through ImageUrlUtil.ellipsize with a limit of 10 and
                // then prefixed with the same renumbered seat index used above, for example
                // "2.name" for position 6.
                String ellipsizeNickName = ImageUrlUtil.ellipsize(nickName, 10);
                if (position > 4) {
                    mNickName.setText(position - 4 + "." + ellipsizeNickName);
                } else {
                    mNickName.setText(position + "." + ellipsizeNickName);
                }

                updateMicStatus(mic.banMicState);
                ivUserHeadFrameUrl.setVisibility(TextUtils.isEmpty(mic.headFrameUrl) ? GONE : VISIBLE);
                if (!TextUtils.isEmpty(mic.headFrameUrl)) {
                    GlideUtils.loadImage(ivUserHeadFrameUrl, mic.headFrameUrl);
                }

                if (step >= 2) {
                    setUserCap();
                }

                if (step == 3 || step == 4) {
                    setSelectUserStatus();
                }

                // Runs for occupied seats only. setLoveValue repeats the step and micState checks
                // itself.
                setLoveValue(mic, tvLoveValue, loveValueSwitch);

                break;
        }
    }

    private void setUserCap() {
        // Seats numbered above 5 use the man cap view and style, the rest use the female one. The
        // cap style depends on the current loveValue.
        if (itemInfo.number > 5) {
            if (itemInfo.hasCap) {
                mHeadCapMan.setVisibility(VISIBLE);
                int icon = ChatRoomCommonUtils.getCapStyleRes(true, itemInfo.loveValue);
                mHeadCapMan.setImageResource(icon);
            } else {
                mHeadCapMan.setVisibility(INVISIBLE);
            }
        } else {
            if (itemInfo.hasCap) {
                mHeadCapFemale.setVisibility(VISIBLE);
                int icon = ChatRoomCommonUtils.getCapStyleRes(false, itemInfo.loveValue);
                mHeadCapFemale.setImageResource(icon);
            } else {
                mHeadCapFemale.setVisibility(INVISIBLE);
            }
        }
    }

    private void setSelectUserStatus() {
        // No selectUser hides both pick overlays and stops the timer animation. chooseState 0
        // means no choice yet; any other value shows the chosen seat.
        CRSelectInfoBean selectUser = itemInfo.selectUser;
        if (selectUser != null) {
            if (selectUser.chooseState == 0) {
                // In step 3 an unchosen seat shows an animated timer. In step 4 it shows the error
                // badge on the pick background instead.
                if (step == 3) {
                    ivSelectIng.setVisibility(VISIBLE);
                    if (itemInfo.number > 5) {
                        ivSelectIng.setImageResource(R.drawable.anim_cr_f_m_time_man);
                    } else {
                        ivSelectIng.setImageResource(R.drawable.anim_cr_f_m_time_female);
                    }
                    timeAnimationHelp(true);
                } else {
                    timeAnimationHelp(false);
                    flSelectUser.setVisibility(VISIBLE);
                    if (itemInfo.number > 5) {
                        ivSelectBg.setImageResource(R.mipmap.icon_cr_f_m_mic_select_bg_man);
                    } else {
                        ivSelectBg.setImageResource(R.mipmap.icon_cr_f_m_mic_select_bg_female);
                    }
                    ivPrivateNumber.setVisibility(VISIBLE);
                    tvSelectNumber.setVisibility(GONE);
                    ivPrivateNumber.setImageResource(R.mipmap.icon_cr_select_error);
                }
            } else {
                timeAnimationHelp(false);
                flSelectUser.setVisibility(VISIBLE);

                if (itemInfo.number > 5) {
                    ivSelectBg.setImageResource(R.mipmap.icon_cr_f_m_mic_select_bg_man);
                } else {
                    ivSelectBg.setImageResource(R.mipmap.icon_cr_f_m_mic_select_bg_female);
                }

                ivPrivateNumber.setVisibility(GONE);
                tvSelectNumber.setVisibility(GONE);

                if (step == 3) {
                    // In step 3 the chosen seat number is visible only to the selected user and to
                    // the host (presideCustomerId). Everyone else sees the private icon. In step 4
                    // the number is always shown.
                    if (!TextUtils.equals(LoginSession.getCustomerIdOrCode(), String.valueOf(selectUser.customerId)) && !TextUtils.equals(presideCustomerId, LoginSession.getCustomerIdOrCode())) {
                        ivPrivateNumber.setVisibility(VISIBLE);
                        ivPrivateNumber.setImageResource(R.mipmap.icon_cr_f_m_mic_select_private);
                    } else {
                        //显示数字
                        tvSelectNumber.setVisibility(VISIBLE);
                        tvSelectNumber.setText(String.valueOf(selectUser.chooseSeatNo));
                    }
                } else {
                    //显示数字
                    tvSelectNumber.setVisibility(VISIBLE);
                    tvSelectNumber.setText(String.valueOf(selectUser.chooseSeatNo));
                }
            }
        } else {
            timeAnimationHelp(false);
            ivSelectIng.setVisibility(GONE);
            flSelectUser.setVisibility(GONE);
        }
    }

    /**
     * Starts or stops the frame animation in ivSelectIng. A drawable that is not an
     * AnimationDrawable makes the cast throw, and the catch turns that into a logged stack trace.
     */
    private void timeAnimationHelp(boolean isShow) {
        try {
            //防止不是GIF导致崩溃
            if (ivSelectIng.getDrawable() == null) {
                return;
            }
            AnimationDrawable drawable = (AnimationDrawable) ivSelectIng.getDrawable();
            if (drawable != null) {
                if (isShow) {
                    // On KITKAT and lower, start is called on every show request. On newer
                    // versions it is called only when the animation is not already running.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        drawable.start();
                    } else {
                        if (!drawable.isRunning()) {
                            drawable.start();
                        }
                    }
                } else {
                    if (drawable.isRunning()) {
                        drawable.stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMicStatus(int banMicState) {
        //更新mic的INFO
        if (banMicState == 1) {
            mMicOpen.setVisibility(VISIBLE);
        } else {
            mMicOpen.setVisibility(INVISIBLE);
        }
    }

    //获取麦位置
    private void getLocationXY() {
        ViewTreeObserver vto = getViewTreeObserver();
        // The listener removes itself on the first global layout, so each registration measures
        // exactly once, after the avatar has real screen coordinates.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location = new int[2];
                mHeadView.getLocationOnScreen(location);
                if (location.length >= 2) {
                    // Moves the avatar's top-left corner to its centre: with mDp45 at 90, a corner
                    // at (100, 200) becomes (145, 245).
                    location[0] = location[0] + mDp45 / 2;
                    location[1] = location[1] + mDp45 / 2;
                    locationBack[1] = location[0];
                    locationBack[2] = location[1];
                    locationBack[0] = position + 1;
                    Logger.log("location:" + locationBack[0] + locationBack[1] + locationBack[2]);
                    // Posts the shared locationBack array itself under event code 28680, so a
                    // later measurement overwrites what receivers hold.
                    EventBus.post(28680, locationBack);
                }
            }
        });
    }

    @Override
    public void setLoveValue(CRMicListBean mic, TextView tvLoveValue, boolean switchOn) {
        // Love value is shown only from step 2 on and only for occupied seats. The icon is
        // positive for values of 0 or more and minus for negatives.
        boolean isCanSelectSing = step >= 2 ? true : false;
        if (isCanSelectSing && mic.micState == 1) {
            tvLoveValue.setVisibility(VISIBLE);
            Drawable cpLove = mic.loveValue >= 0 ? getResources().getDrawable(R.mipmap.icon_cr_positive_love)
                    : getResources().getDrawable(R.mipmap.icon_cr_minus_love);
            tvLoveValue.setCompoundDrawablesWithIntrinsicBounds(cpLove, null, null, null);
            tvLoveValue.setCompoundDrawablePadding(UIUtil.dip2px(mContext, 1));
            tvLoveValue.setText(NumberUtils.parseLoveFMNumber(mic.loveValue));
        } else {
            tvLoveValue.setVisibility(GONE);
            // When hidden, the bean's loveValue is reset to 0, so later calls to
            // addLoveValueToUser start counting from zero.
            mic.loveValue = 0;
        }

    }

    @Override
    public void addLoveValueToUser(int loveValue, boolean switchOn) {
        // Needs a prior bindData call, because itemInfo is dereferenced. The delta is added to the
        // stored value, so 5 plus 3 stores 8, and the label is then redrawn.
        itemInfo.setLoveValue(itemInfo.loveValue + loveValue);
        if (tvLoveValue != null) {
            setLoveValue(itemInfo, tvLoveValue, switchOn);
        }
    }

    @Override
    public SvgaEmojiView getTargetUserView() {
        return view_svga_emoji;
    }

    @Override
    public void stopImmediately() {
        mHeadWaveView.stopImmediately();
    }

    @Override
    public void checkVoiceWave(CRMicListBean mic) {
        // Only starts the wave: a seat that gets banned, goes empty or falls to volume 10 or below
        // keeps its running wave until fillData or stopImmediately stops it.
        if (mic.banMicState == 0 && mic.micState == 1 && mic.volume > 10) {
            mHeadWaveView.setColor(R.color.color_47D68F);
            //外圆的音浪的渐变过程的半径大小值
            mHeadWaveView.setInitialRadius(UIUtil.dip2px(mContext, 22));
            mHeadWaveView.start();
        }
    }
}
