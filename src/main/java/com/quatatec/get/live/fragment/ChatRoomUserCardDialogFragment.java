/*
 * Shows a centered dialog card for one chat-room member and lets the viewer follow, mention,
 * message, gift, report, manage or "heart" that member. newInstance packs the card and room
 * context into arguments, and onReceiveArguments copies them into fields. loadData then binds the
 * stored card or asks the presenter for one; the presenter's callbacks repaint parts of the card.
 * Most buttons post an EventBus message and dismiss the dialog. Nobility levels 7 to 9 loop a
 * frame animation through a Handler, and onDestroyView stops it together with the live-tag
 * animator and pending HTTP work.
 */
package com.quatatec.get.live.fragment;

import app.chat.EventBus;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.view.im.MessageUtils;
import com.quatatec.get.live.activity.ReportActivity;
import com.quatatec.get.live.base.BaseDialogFragment;
import com.quatatec.get.live.contract.LiveUserCardContract;
import com.quatatec.get.live.dialog.IdentityManagerPopupView;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.OperateMemberInfo;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.live.presenter.LiveUserCardPresenter;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.live.widget.SwitchButton;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

import app.chat.ImageLoader;
import app.chat.LevelIconHelper;
import app.chat.LoginSession;
import app.chat.PopupManager;
import app.chat.Router;
import app.chat.ToastUtils;
import app.chat.UserSession;

public class ChatRoomUserCardDialogFragment extends BaseDialogFragment<LiveUserCardPresenter>
        implements LiveUserCardContract.View {
    @BindView(R.id.attention_ly)
    LinearLayout attentionLy;
    @BindView(R.id.fans_ly)
    LinearLayout fansLy;
    @BindView(R.id.ivNobilityFrame)
    ImageView ivNobilityFrame;//用于豪华贵族爵位框
    @BindView(R.id.ivNobilityBg)
    ImageView ivNobilityBg;//贵族卡片背景
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;//用户头像
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;//收藏
    @BindView(R.id.txt_collect_number)
    TextView mTxtCollectNumber;//主播等级
    @BindView(R.id.ll_level)
    LinearLayout mLLLevel;//等级
    @BindView(R.id.level_tv)
    TextView mTxtLevel;// 用户等级
    @BindView(R.id.icon_nobility)
    ImageView icon_nobility;//用户的贵族标识
    @BindView(R.id.txt_nickName)
    TextView txtNickName;//用户昵称
    @BindView(R.id.ll_gender)
    LinearLayout llGender;//性别背景
    @BindView(R.id.imgSex)
    ImageView mImgSex;//性别图标
    @BindView(R.id.tv_age)
    TextView mTxtAge;//年龄
    @BindView(R.id.txt_id)
    TextView mTxtId;//用户id
    @BindView(R.id.txt_description)
    TextView mTxtDescription;//用户的描述
    @BindView(R.id.txt_letter)
    TextView mTxtLetter;//私信按钮
    @BindView(R.id.txt_chat)
    TextView mTxtToChat;//@按钮
    @BindView(R.id.txt_gift)
    TextView txtGift;//送礼
    @BindView(R.id.ll_living_status)
    LinearLayout llLivingStatus;//正在直播的标识
    @BindView(R.id.attention_tv)
    TextView mAttentionNumber;//关注的数量
    @BindView(R.id.fans_tv)
    TextView mFansNumber;//粉丝的数量
    @BindView(R.id.img_live_tag)
    ImageView mImgLiveTag;//直播动画
    @BindView(R.id.img_anchor)
    ImageView mImgAnchor;//主播标识
    @BindView(R.id.img_dv)
    ImageView img_dv;//认证icon标识
    @BindView(R.id.txt_report)
    TextView txtReport;//举报
    @BindView(R.id.ll_close)
     LinearLayout llClose;
    @BindView(R.id.img_user_identity)
     ImageView mImgUserIdentity;//用户身份 超级爱管理 或者普通的房间管理
    @BindView(R.id.view_holder)
    View mViewHolder;//占位view
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;//管理麦位开关
    @BindView(R.id.view_line)
    View mViewLine;//分割线
    @BindView(R.id.txt_manage)
    LinearLayout mTxtManage;//管理
    @BindView(R.id.txt_like)
    TextView mTxtLike;//关注按钮
    @BindView(R.id.txt_user_page)
    TextView txtUserPage;//用户主页
    @BindView(R.id.ll_switch_button)
    LinearLayout mLLSwicthButton;//连麦开关
    /**
     * Null until the arguments carry a card or showUserCard delivers one; click handlers check it
     * before use, and the mic switch listener is only attached after a non-null card has been
     * bound.
     */
    private LiveUserCardBean userCard;//用户信息
    //用于用户贵族等级标识的定时任务处理
    private NobilityFrameHandler nobilityFrameHandler;
    /**
     * Kept so onDestroyView can cancel the infinitely repeating alpha animation started in
     * updateUserCardState.
     */
    private ObjectAnimator liveTagAnimator;//直播标识动画

    private String viewUid = "";//用户id
    private String viewCustomerId = "";//用户编号
    private String roomId = "";//房间id
    /**
     * Viewer's room role on the scale used below: 0 member, 1 room admin, 5 live admin, 9 super
     * admin; it decides who may see the manage entry and the mic switch.
     */
    private int loginManageLevel = 0;//操作用户的等级
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;
    @BindView(R.id.img_noble_level)
    ImageView mImgNobleLevel;
    @BindView(R.id.img_avatar_pendant)
     GifImageView mImgAvatarPendant;

    @BindView(R.id.tv_heart)
    TextView mTvHeart;
    @BindView(R.id.rl_fans)
    RelativeLayout mRlFans;
    @BindView(R.id.img_fans)
    ImageView mImgFans;
    @BindView(R.id.tv_fans_name)
    TextView mTvFansName;

    /**
     * Defaults to true when the argument is missing; it is only forwarded to the manage popup.
     */
    private boolean micPermission;//是否有上麦权限
    /**
     * Defaults to 0 when missing; like micPermission it is only copied into the manage message.
     */
    private int linkMicMode;//连麦模式


    /**
     * Reads card.uid and card.customerId directly, so card must be non-null; the customer id is
     * turned into a string because every later request and message takes it as text.
     */
    public static ChatRoomUserCardDialogFragment newInstance(LiveUserCardBean card, String roomId, int roomManagerLevel,
                                                              boolean heartShow, boolean micPermission, int linkMicMode) {
        Bundle args = new Bundle();
        args.putSerializable("bean", card);
        args.putString("viewUid", card.uid);
        args.putString("viewCustomerId", String.valueOf(card.customerId));
        args.putString("roomId", roomId);
        args.putInt("loginManageLevel", roomManagerLevel);
        args.putBoolean("isHeartShow", heartShow);
        args.putBoolean("micPermission", micPermission);
        args.putInt("linkMicMode", linkMicMode);
        ChatRoomUserCardDialogFragment fragment = new ChatRoomUserCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers this fragment with the presenter so the LiveUserCardContract.View callbacks below
     * can reach it.
     */
    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }


    /**
     * Missing keys fall back to defaults: heartShow false, micPermission true, linkMicMode 0.
     */
    @Override
    public void onReceiveArguments(Bundle arguments) {
        super.onReceiveArguments(arguments);
        viewUid = arguments.getString("viewUid");
        viewCustomerId = arguments.getString("viewCustomerId");
        roomId = arguments.getString("roomId");
        loginManageLevel = arguments.getInt("loginManageLevel");
        userCard = (LiveUserCardBean) arguments.getSerializable("bean");
        this.heartShow = arguments.getBoolean("isHeartShow", false);
        this.micPermission = arguments.getBoolean("micPermission", true);
        this.linkMicMode = arguments.getInt("linkMicMode", 0);
    }

    /**
     * Only the mention button's label is set here; all data-driven binding waits for loadData.
     */
    @Override
    public void initializeView(View mContentView) {
        mTxtToChat.setText("@Ta");
    }

    /**
     * Stops the three sources of work that could still touch views after they are destroyed:
     * queued nobility frames, the looping live-tag animator, and HTTP calls tagged with this
     * fragment.
     */
    @Override
    public void onDestroyView() {
        if (nobilityFrameHandler != null) {
            //防止内存泄漏
            nobilityFrameHandler.removeCallbacksAndMessages(null);
        }
        if (liveTagAnimator != null) {
            liveTagAnimator.cancel();
            liveTagAnimator = null;
        }
        HttpHelper.cancelTag(this);
        super.onDestroyView();
    }

    /**
     * With a stored card the view is bound at once with no request; otherwise the presenter
     * fetches it and the result comes back through showUserCard.
     */
    @Override
    public void loadData() {
        if (userCard != null) {
            updateUserCardState(userCard);
            bindUserInfo(userCard);
        }else {
            mPresenter.requestUserCard(viewUid, viewCustomerId, LoginSession.getUid(), LoginSession.getCustomerIdOrCode(), roomId, loginManageLevel);
        }

        // The medal request always runs, whichever branch loaded the card; its result goes to
        // showCurrentMedal.
        this.mPresenter.loadCurrentMedal("", this.viewCustomerId);
        // The heart button is shown only when the caller asked for it, and only then is the
        // current heart state fetched so its label can be set.
        if (this.heartShow) {
            this.mPresenter.fetchManageLevel(roomId, LoginSession.getCustomerIdOrCode(), this.viewCustomerId);
            mTvHeart.setVisibility(View.VISIBLE);
        } else {
            mTvHeart.setVisibility(View.GONE);
        }

    }


    /**
     * Replaces the stored card first, so later clicks and the mic switch use the fresh data.
     */
    @Override
    public void showUserCard(LiveUserCardBean result) {
        this.userCard = result;
        updateUserCardState(result);
        bindUserInfo(userCard);
    }

    /**
     * The fan count is raised locally from the stored card rather than re-fetched, e.g. fansNum 41
     * shows "42"; the follow button is hidden so it cannot be pressed again.
     */
    @Override
    public void onFollowSuccess(String attendedId) {
        if (userCard != null) {
            mFansNumber.setText(String.valueOf(userCard.fansNum + 1));
        }
        ToastUtils.show(getString(R.string.msg_attention_successful));
        mTxtLike.setVisibility(View.GONE);
        // Posts event 60111 only when the followed id matches the attended id held by the media
        // engine's RTC info.
        if (TextUtils.equals(attendedId, MediaEngine.getInstance().getRtcInfo().getMAttendedId())) {
            EventBus.post(60111, 1);
        }
    }


    /**
     * 0 means the member is not chosen; the heart click sends the opposite value and the result
     * arrives in onMicHeartResult.
     */
    private int heartState;
    private boolean heartShow;

    /**
     * Despite its name this receives a heart state: 0 shows the "choose" label, and any other
     * value shows the "cancel" label.
     */
    @Override
    public void showManageLevel(int heartState) {
        this.heartState = heartState;
        if (heartState == 0) {
            mTvHeart.setText(getString(R.string.txt_chat_room_heart_choose));
        } else {
            mTvHeart.setText(getString(R.string.txt_chat_room_heart_choose_cancel));
        }
    }

    /**
     * Applies the same label rule as showManageLevel, then passes the new state and count to
     * MessageUtils.sendChooseUserMessage for the member being viewed.
     */
    @Override
    public void onMicHeartResult(int heartState, long heartCount) {
        this.heartState = heartState;
        if (heartState == 0) {
            mTvHeart.setText(getString(R.string.txt_chat_room_heart_choose));
        } else {
            mTvHeart.setText(getString(R.string.txt_chat_room_heart_choose_cancel));
        }
        MessageUtils.sendChooseUserMessage(this.viewCustomerId, heartState, heartCount);
    }

    /**
     * The badge row is shown only when both the medal URL and the name are non-empty; otherwise it
     * stays hidden. info itself must be non-null.
     */
    @Override
    public void showCurrentMedal(CurrentMedalInfo info) {
        if (TextUtils.isEmpty(info.medalUrl) || TextUtils.isEmpty(info.name)) {
            this.mRlFans.setVisibility(View.GONE);
        } else {
            this.mRlFans.setVisibility(View.VISIBLE);
            ImageLoader.load(info.medalUrl, this.mImgFans);
            this.mTvFansName.setText(info.name);
        }
    }


    /**
     * 更新是否支持切换开关连麦
     */
    private void updateManageSwitch(LiveUserCardBean data) {
        if (data == null) {
            return;
        }
        if (data.isMic == 1 && loginManageLevel == 9 &&
                (data.manageLevel == 5 || data.manageLevel == 1 || data.manageLevel == 0)) {
            mLLSwicthButton.setVisibility(View.VISIBLE);
        } else if (data.isMic == 1 && loginManageLevel == 5 &&
                (data.manageLevel == 1 || data.manageLevel == 0)) {
            mLLSwicthButton.setVisibility(View.VISIBLE);
        } else if (data.isMic == 1 && loginManageLevel == 1 && data.manageLevel == 0) {
            //房间管理员
            mLLSwicthButton.setVisibility(View.VISIBLE);
        } else {
            mLLSwicthButton.setVisibility(View.GONE);
        }

        // A visible switch swaps the placeholder for the divider; banMicState 0 means the mic is
        // open, so the switch is checked and gets the open thumb.
        if (mLLSwicthButton.getVisibility() == View.VISIBLE) {
            mViewLine.setVisibility(View.VISIBLE);
            mViewHolder.setVisibility(View.GONE);
            if (data.banMicState == 0) {
                mSwitchButton.setChecked(true);
                mSwitchButton.setThumbDrawableRes(R.mipmap.bg_btn_switch_voice_open);
            } else {
                mSwitchButton.setChecked(false);
                mSwitchButton.setThumbDrawableRes(R.mipmap.bg_btn_switch_voice_close);
            }
            // The listener is attached after the checked state is applied, so on the first binding
            // restoring banMicState does not post a toggle event.
            bindSwitchListener();
        } else {
            mViewLine.setVisibility(View.GONE);
            mViewHolder.setVisibility(View.VISIBLE);
        }
    }

    private void bindSwitchListener() {
        mSwitchButton.setOnCheckedChangeListener((button, isChecked) -> onSwitchChanged(button, isChecked));
    }

    /**
     * The window is configured after super.onStart, once the dialog window exists: centered, full
     * width, height wrapping the content, with the scale animation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);
    }

    /**
     * @param checkBox 开关
     * @param isChecked 是否选中
     */
    private void onSwitchChanged(CompoundButton checkBox, boolean isChecked) {
        OperateMemberInfo operateMemberInfo = new OperateMemberInfo();
        operateMemberInfo.viewCustomerId = viewCustomerId;
        operateMemberInfo.viewUid = viewUid;
        operateMemberInfo.number = userCard.number;
        //管理员身份 18:开启麦位
        if (isChecked) {
            operateMemberInfo.type = 18;
            mSwitchButton.setThumbDrawableRes(R.mipmap.bg_btn_switch_voice_open);
        } else {
            operateMemberInfo.type = 17; //管理员身份 17:关闭麦位
            mSwitchButton.setThumbDrawableRes(R.mipmap.bg_btn_switch_voice_close);
        }
        EventBus.post(60115, operateMemberInfo);
    }


    /**
     * Sets every visibility rule that depends on who the card shows and who is looking; it returns
     * early on null and assumes item.uid is non-null.
     */
    private void updateUserCardState(LiveUserCardBean item) {
        if (null == item) return;
        updateManageSwitch(item);
        showAvatarPendant(item.headFrameUrl);
        String loginUid = LoginSession.getUid();
        String currentUid = LoginSession.getUid();
        // On one's own card the follow button is hidden, and the card's customerLevel is copied
        // into both LoginSession and UserSession so the local level matches the fetched one.
        if (loginUid.equals(item.uid)){
            mTxtLike.setVisibility(View.GONE);
            YAMIUser yamiUser = LoginSession.getCurrentUser();
            yamiUser.customerLevel = item.customerLevel;
            LoginSession.setCurrentUser(yamiUser);
            UserSession.getCurrentUser().setGrade(item.customerLevel);
        } else if (0 == item.attentionStatus) {// 未关注用户
            mTxtLike.setVisibility(View.VISIBLE);
        } else {
            mTxtLike.setVisibility(View.GONE);
        }
        // The special-number icon appears whenever uid differs from appId, the value shown as
        // "ID:".
        if (!TextUtils.equals(item.uid, item.appId)){
            mImgSpecialNumber.setVisibility(View.VISIBLE);
        } else {
            mImgSpecialNumber.setVisibility(View.GONE);
        }
        if (item != null && item.uid.equals(currentUid)) {
            //如果是自己，就不显示管理
            mTxtManage.setVisibility(View.GONE);
        } else {
            // Manage rules differ slightly from the mic switch: 9 may manage anyone who is not 9,
            // 5 may manage 0 and 1, and 1 may manage 0 and 1. For example, viewer 1 looking at
            // target 1 sees manage but no mic switch.
            if (loginManageLevel == 9 && item.manageLevel != 9) {
                mTxtManage.setVisibility(View.VISIBLE);
            } else if ((loginManageLevel == 5 && item.manageLevel == 0)
                    || loginManageLevel == 5 && item.manageLevel == 1) {
                mTxtManage.setVisibility(View.VISIBLE);
            } else if (loginManageLevel == 1 && (item.manageLevel == 0 || item.manageLevel == 1)) {
                mTxtManage.setVisibility(View.VISIBLE);
            } else {
                mTxtManage.setVisibility(View.GONE);
            }
        }
        int identity = item.manageLevel;
        int liveStatus = item.liveState;  // 1 直播中
        /**
         * 主播等级最大50级
         */
        int commentlevel = (item.anchorLevel <= 50 ? item.anchorLevel : 50);
        //判断是否是主播
        if (item.anchorStatus == 2 && (liveStatus == 1)) {
            llLivingStatus.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mImgLiveTag, "alpha", 1.0f, 0.0f, 1.0f);
            //设置一直循环
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            //间隔时间
            animator.setDuration(800);
            //开始动画
            animator.start();
            liveTagAnimator = animator;
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so the layout does not shift
            // between live and not live.
            llLivingStatus.setVisibility(View.INVISIBLE);
        }

        if (item.anchorStatus == 2) {
            mImgAnchor.setVisibility(View.VISIBLE);
            llCollect.setVisibility(View.VISIBLE);
        } else {
            llCollect.setVisibility(View.GONE);
            mImgAnchor.setVisibility(View.GONE);
        }

        if (item.vStatus == 2) {
            img_dv.setVisibility(View.VISIBLE);
        } else {
            img_dv.setVisibility(View.GONE);
        }

        //判断身份  0 普通会员  1 房间管理员  5 直播管理员  9 超级爱管理
        switch (identity) {
            case 0:
                mImgUserIdentity.setVisibility(View.GONE);
                break;
            case 1:
                //房间管理员
                mImgUserIdentity.setVisibility(View.VISIBLE);
                mImgUserIdentity.setImageResource(R.mipmap.icon_user_manage_room);
                break;
            case 5:
                //直播管理员
                mImgUserIdentity.setVisibility(View.GONE);
                break;
            case 9:
                //超级爱管理
                mImgUserIdentity.setVisibility(View.VISIBLE);
                mImgUserIdentity.setImageResource(R.mipmap.icon_user_manage_root);
                break;
        }
        //设置主播等级背景
        llCollect.setBackground(mContext.getResources().getDrawable(LevelIconHelper.getLevelResId(commentlevel)));
        // On one's own card reporting is hidden and private messaging is disabled and greyed.
        if (item != null && item.uid.equals(currentUid)) {
            //如果是自己，就不显示举报
            txtReport.setVisibility(View.INVISIBLE);
            mTxtLetter.setEnabled(false);
            mTxtLetter.setTextColor(mContext.getResources().getColor(com.common.im.R.color.color_AEB0B3));
        } else {
            txtReport.setVisibility(View.VISIBLE);
            mTxtLetter.setEnabled(true);
            mTxtLetter.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Fills the data-only views; item must be non-null. When noblewearInfo is null the nobility
     * views keep their layout defaults.
     */
    private void bindUserInfo(LiveUserCardBean item) {
        if (item.noblewearInfo != null) {
            if (item.noblewearInfo.getLevel() > 0) {
                icon_nobility.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(icon_nobility, item.noblewearInfo.getIcon());
                GlideUtils.loadArtworkImage(ivNobilityBg, item.noblewearInfo.getCard(), 0, 0);
                //根据不同的等级显示不同的爵位框
                if (item.noblewearInfo.getLevel() >= 7) {
                    if (null == nobilityFrameHandler) {
                        //构建handler
                        nobilityFrameHandler = new NobilityFrameHandler(ivNobilityFrame);
                    }
                    //播放动画
                    nobilityFrameHandler.sendEmptyMessageDelayed(item.noblewearInfo.getLevel(), 0);
                    if (item.noblewearInfo.getLevel() == 7) {//默认显示的爵位框
                        ivNobilityFrame.setImageDrawable(getResources()
                                .getDrawable(R.mipmap.img_king_frame00000));
                    } else if (item.noblewearInfo.getLevel() == 8) {
                        ivNobilityFrame.setImageDrawable(getResources()
                                .getDrawable(R.mipmap.img_emperor_frame00000));
                    } else if (item.noblewearInfo.getLevel() == 9) {
                        ivNobilityFrame.setImageDrawable(getResources()
                                .getDrawable(R.mipmap.img_god_frame00000));
                    }
                }
                // Levels 1 to 6 pick a level background; levels 7 and above leave mImgNobleLevel
                // as it was.
                switch (item.noblewearInfo.getLevel()) {
                    case 0:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(com.common.im.R.color.white));
                        break;
                    case 1:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level01));
                        break;
                    case 2:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level02));
                        break;
                    case 3:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level03));
                        break;
                    case 4:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level04));
                        break;
                    case 5:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level05));
                        break;
                    case 6:
                        mImgNobleLevel.setImageDrawable(getResources().getDrawable(R.mipmap.bg_card_level06));
                        break;
                }
            } else {
                icon_nobility.setVisibility(View.GONE);
            }
        }
        //根据性别加载默认的头像
        int defaultImg = item.sex == 0 ? R.mipmap.ic_women : R.mipmap.ic_man;
        ImageLoader.load(item.headPortraitUrl, imgAvatar, defaultImg);
        txtNickName.setText(item.nickName);
        llGender.setBackgroundResource(item.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        mImgSex.setImageResource(item.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        mTxtAge.setText(String.valueOf(item.age));
        mTxtLevel.setText(String.valueOf(item.customerLevel));
        mLLLevel.setBackground(LevelIconHelper.getLevelIcon(item.customerLevel));
        mTxtCollectNumber.setText(String.valueOf(item.anchorLevel));
        mTxtId.setText("ID:" + item.appId);
        // An empty signature leaves the layout's default description text in place.
        if (!TextUtils.isEmpty(item.signName)) {
            mTxtDescription.setText(item.signName);
        }
        mAttentionNumber.setText(String.valueOf(item.attentionNum));
        mFansNumber.setText(String.valueOf(item.fansNum));
    }

    /**
     * A null or empty URL hides the pendant view; otherwise the view is shown and the image is
     * loaded into it.
     */
    public void showAvatarPendant(String url) {
        if (TextUtils.isEmpty(url)) {
            mImgAvatarPendant.setVisibility(View.GONE);
        } else {
            mImgAvatarPendant.setVisibility(View.VISIBLE);
            ImageLoader.load(url, this.mImgAvatarPendant);
        }
    }


    /**
     * @param view click
     */
    @OnClick({R.id.img_avatar, R.id.ll_close, R.id.txt_chat, R.id.txt_gift,
            R.id.txt_letter, R.id.txt_like, R.id.txt_manage, R.id.txt_report, R.id.txt_user_page,
            R.id.ivNobilityFrame, R.id.tv_heart})
    public void onViewClicked(View view) {
        // Logged-out users may only close or open the user page; any other click opens the login
        // screen and returns before the dismiss-event post at the end. The avatar is not exempt,
        // so a logged-out avatar tap goes to login while "user page" does not.
        if ((view.getId() == R.id.ll_close || view.getId() == R.id.txt_user_page || LoginSession.isLoggedIn()) == false) {
            Router.navigate(mContext, "/login/LoginActivity", null, null, -1);
            return;
        }
        switch (view.getId()) {
            // Falls through, so the avatar opens the member's personal center the same way the
            // page button does.
            case R.id.img_avatar:
                //添加进入用户主页
            case R.id.txt_user_page:
                if (userCard != null) {
                    PersonalCenterActivity.start(mContext, String.valueOf(userCard.customerId));
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.ll_close:
                dismissAllowingStateLoss();
                break;
            case R.id.txt_chat:             //@
                if (userCard != null) {
                    dismissAllowingStateLoss();
                    EventBus.post(60128, userCard);
                }
                break;
            // Dismisses even without a card, unlike the mention and message buttons.
            case R.id.txt_gift:  //送礼
                if (userCard != null) {
                    EventBus.post(60113, userCard);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.txt_letter:
                if (userCard != null) {
                    EventBus.post(60106, userCard);
                    dismissAllowingStateLoss();
                }
                break;
            // Following does not dismiss the dialog; the result returns through onFollowSuccess,
            // which updates the fan count in place.
            case R.id.txt_like:
                if (userCard == null) {
                    return;
                }
                String customerId = String.valueOf(userCard.customerId);
                mPresenter.followUser("1", LoginSession.getCustomerIdOrCode(), customerId);
                break;
            case R.id.txt_manage:
                // Copies the card's moderation state together with the viewer's role and room
                // context into one OperateMemberInfo, so the popup works from that copy after this
                // dialog is gone.
                if (userCard != null) {
                    OperateMemberInfo message = new OperateMemberInfo();
                    message.loginManageLevel = loginManageLevel;
                    message.target = userCard.manageLevel;
                    message.roomId = roomId;
                    message.viewUid = userCard.uid;
                    message.viewCustomerId = userCard.customerId+"";
                    message.loginUid = LoginSession.getUid()+"";
                    message.loginCustomerId = LoginSession.getCustomerIdOrCode()+"";
                    message.banState = userCard.banState;
                    message.globeBanState = userCard.globeBanState;
                    message.anchorStatus = userCard.anchorStatus;
                    message.liveState = userCard.liveState;
                    message.roomMode = userCard.roomMode;
                    message.isMic = userCard.isMic;
                    message.number = userCard.number;
                    message.voiceState = userCard.banMicState;
                    message.blackState = userCard.blackState;
                    message.kickState = userCard.kickState;
                    message.mMicPermission = micPermission;
                    message.canReleaseBlack = userCard.canReleaseBlack;
                    message.canReleaseKick = userCard.canReleaseKick;
                    message.linkMicMode = linkMicMode;
                    PopupManager.show(new IdentityManagerPopupView(mContext,message));
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.txt_report:   //举报
                if (userCard != null) {
                    ReportActivity.start(mContext, String.valueOf(userCard.customerId));
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.ivNobilityFrame:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_heart:
                // Sends the toggled state: 0 becomes 1 and any other value becomes 0; the dialog
                // stays open for the result.
                this.mPresenter.sendMicHeart(this.roomId, LoginSession.getCustomerIdOrCode(), this.viewCustomerId, this.heartState == 0 ? 1 : 0);
                break;
        }

        // Every handled click except follow and close posts LiveRoomDialogEvennt on the default
        // bus; follow with no card returned earlier and posts nothing.
        if (view.getId() != R.id.txt_like && view.getId() != R.id.ll_close) {
            EventBus.getDefault().post(new LiveRoomDialogEvennt());
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_chat_room_user_card;
    }

    /**
     * 爵位框蒙版 动画播放处理
     */
    class NobilityFrameHandler extends Handler {
        private WeakReference<ImageView> frameViewRef;
        /**
         * Counts frames 0 to 18 within one round; reaching 19 ends the round.
         */
        private int frameIndex = 0;

        public NobilityFrameHandler(ImageView ivNobilityFrame) {
            frameViewRef = new WeakReference<>(ivNobilityFrame);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageView nobilityFrame = frameViewRef.get();
            if (frameIndex >= 19) {
                if (msg.what == 7) {
                    nobilityFrame.setImageDrawable(getResources()
                            .getDrawable(R.mipmap.img_king_frame00000));
                } else if (msg.what == 8) {//皇帝
                    nobilityFrame.setImageDrawable(getResources()
                            .getDrawable(R.mipmap.img_emperor_frame00000));
                } else if (msg.what == 9) {//上帝
                    nobilityFrame.setImageDrawable(getResources()
                            .getDrawable(R.mipmap.img_god_frame00000));
                }
                frameIndex = 0;
                //一轮播放结束，间隔3400ms后重新播放
                sendEmptyMessageDelayed(msg.what, 3400);
                return;
            }
            // The previous frame's callback and the view background are cleared before the next
            // frame replaces it.
            Drawable drawable = nobilityFrame.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);//清理动图资源
                nobilityFrame.setBackgroundDrawable(null);
            }
            // 帧图片的资源id是连续的，按起始id加帧序号取图
            if (msg.what == 7) {
                nobilityFrame.setImageDrawable(getResources()
                        .getDrawable(2131559097 + frameIndex));
            } else if (msg.what == 8) {//皇帝
                nobilityFrame.setImageDrawable(getResources()
                        .getDrawable(2131559058 + frameIndex));
            } else if (msg.what == 9) {//上帝
                nobilityFrame.setImageDrawable(getResources()
                        .getDrawable(2131559078 + frameIndex));
            }
            ++frameIndex;
            //83ms更新一帧蒙版
            sendEmptyMessageDelayed(msg.what, 83);
        }
    }
}
