/*
 * Shows a centred dialog card about one user in a live room: avatar, nobility decoration, badges,
 * counts and action buttons. The card data comes from the LiveUserCardBean stored by newInstance.
 * When that bean is absent, the presenter's requestUserCard is called instead and answers through
 * showUserCard. Either way the data goes through bindCardState and then bindProfile. The fan medal
 * is always fetched separately and shown by showCurrentMedal. Taps go through onViewClicked, which
 * asks for login on most buttons, then opens a screen or posts an event code with the bean and
 * usually dismisses. NobleFrameHandler loops a frame animation for nobility levels 7 to 9 until
 * onDestroyView stops it.
 */
package com.quatatec.get.live.fragment;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonservice.http.HttpHelper;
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
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import app.chat.EventMessage;
import app.chat.ImageLoader;
import app.chat.Router;
import app.chat.UserSession;
import app.chat.PopupManager;
import app.chat.LevelIconHelper;
import app.chat.LoginSession;
import app.chat.ToastUtils;

public class LiveUserCardDialogFragment extends BaseDialogFragment<LiveUserCardPresenter> implements LiveUserCardContract.View {
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.ivNobilityBg)
    ImageView ivNobilityBg;
    @BindView(R.id.ivNobilityFrame)
    ImageView ivNobilityFrame;
    @BindView(R.id.img_avatar_pendant)
    GifImageView mImgAvatarPendant;
    @BindView(R.id.txt_nickName)
    TextView txtNickName;
    @BindView(R.id.txt_id)
    TextView mTxtId;
    @BindView(R.id.txt_description)
    TextView mTxtDescription;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.icon_nobility)
    ImageView icon_nobility;
    @BindView(R.id.img_live_tag)
    ImageView mImgLiveTag;
    @BindView(R.id.img_anchor)
    ImageView mImgAnchor;
    //正在直播
    @BindView(R.id.ll_living_status)
    LinearLayout llLivingStatus;
    @BindView(R.id.img_user_identity)
    ImageView mImgUserIdentity;
    @BindView(R.id.img_noble_level)
    ImageView mImgNobleLevel;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.imgSex)
    ImageView mImgSex;
    @BindView(R.id.tv_age)
    TextView mTxtAge;
    @BindView(R.id.level_tv)
    TextView mTxtLevel;
    @BindView(R.id.ll_level)
    LinearLayout mLLLevel;
    @BindView(R.id.txt_collect_number)
    TextView mTxtCollectNumber;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.txt_chat)
    TextView mTxtToChat;
    @BindView(R.id.txt_report)
    TextView txtReport;
    @BindView(R.id.fans_tv)
    TextView mFansNumber;
    @BindView(R.id.attention_tv)
    TextView mAttentionNumber;
    @BindView(R.id.txt_manage)
    LinearLayout mTxtManage;
    @BindView(R.id.img_dv)
    ImageView img_dv;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;

    @BindView(R.id.img_fans)
    ImageView mImgFans;

    @BindView(R.id.tv_fans_name)
    TextView mTvFansName;

    @BindView(R.id.rl_fans)
    RelativeLayout mRlFans;

    @BindView(R.id.txt_like)
    TextView mTxtLike;
    @BindView(R.id.txt_letter)
    TextView mTxtLetter;

    @BindView(R.id.txt_gift)
    TextView txtGift;
    @BindView(R.id.attention_ly)
    LinearLayout attentionLy;
    @BindView(R.id.fans_ly)
    LinearLayout fansLy;
    @BindView(R.id.txt_user_page)
    TextView txtUserPage;

    /**
     * onReceiveArguments overwrites these defaults. newInstance always stores all three keys, so a
     * dialog built there never keeps the empty strings.
     */
    private String viewUid = "", viewCustomerId = "", roomId = "";
    /**
     * The manage level of the logged-in viewer. bindCardState compares it with the target's
     * cardBean.manageLevel to decide whether the manage button shows, and the manage popup
     * receives it as well.
     */
    private int loginManageLevel = 0;
    /**
     * Null until it is read from the arguments or delivered by showUserCard. Every click branch
     * checks it before use.
     */
    private LiveUserCardBean cardBean;
    /**
     * Created lazily, only when a card with nobility level 7 or higher is bound. It is reused on
     * later binds, and onDestroyView clears its queue.
     */
    private NobleFrameHandler nobleFrameHandler;
    private ObjectAnimator liveTagAnimator;

      /**
       * cardBean must not be null, because its uid and customerId are read here. customerId is
       * stored as text, so 123 becomes "123", which loadData later passes to the medal request.
       */
      public static LiveUserCardDialogFragment newInstance(LiveUserCardBean cardBean, String roomId,
              int loginManageLevel) {
        Bundle args = new Bundle();
        args.putSerializable("bean", cardBean);
        args.putString("viewUid", cardBean.uid);
        args.putString("viewCustomerId", String.valueOf(cardBean.customerId));
        args.putString("roomId", roomId);
        args.putInt("loginManageLevel", loginManageLevel);
        LiveUserCardDialogFragment fragment = new LiveUserCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


      @Override
      public void initPresenter() {
          // Registers this dialog as the contract view, so that presenter results such as
          // showUserCard, onFollowSuccess and showCurrentMedal come back here.
          mPresenter.attachView(this);
      }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_live_user_card;
    }

    @Override
    public void onReceiveArguments(Bundle bundle) {
      super.onReceiveArguments(bundle);
      // These fields feed loadData, the manage popup and the follow request, so they must be
      // filled before loadData runs.
      viewUid = bundle.getString("viewUid");
      viewCustomerId = bundle.getString("viewCustomerId");
      roomId = bundle.getString("roomId");
      loginManageLevel = bundle.getInt("loginManageLevel");
      cardBean = (LiveUserCardBean) bundle.getSerializable("bean");
    }

    @Override
    public void initializeView(View view) {
        mTxtToChat.setText("@Ta");
    }

    @Override
    public void loadData() {
        // With no bean, the presenter is asked for the card, passing the viewed user's ids, the
        // logged-in user's ids, the room and the viewer's manage level. With a bean, the card is
        // bound at once without a request.
        if (cardBean == null) {
            mPresenter.requestUserCard(viewUid, viewCustomerId, LoginSession.getUid(), LoginSession.getCustomerIdOrCode(),roomId,loginManageLevel);
        } else {
            bindCardState(cardBean);
            bindProfile(cardBean);
        }
        //获取粉丝勋章信息
        mPresenter.loadCurrentMedal("", viewCustomerId);
    }

    @Override
    public void showUserCard(LiveUserCardBean cardBean) {
        // Kept so that later clicks and follow updates use the fresh server data rather than the
        // bean passed in the arguments.
        this.cardBean = cardBean;
        bindCardState(cardBean);
        bindProfile(cardBean);
    }

    @Override
    public void onFollowSuccess(String myCustomerId) {
        //关注成功后，改变粉丝数，更改关注按钮状态
        ToastUtils.show(getString(R.string.msg_attention_successful));
        // The count is recomputed from cardBean.fansNum and the field itself is not changed, so 41
        // fans shows as 42 after every success.
        if (cardBean != null) {
            mFansNumber.setText(String.valueOf(cardBean.fansNum + 1));
        }
        mTxtLike.setVisibility(View.GONE);
        // Without a logged-in user there is no customer id to compare with, so the success event
        // is not posted.
        if (UserSession.getCurrentUser() == null) {
            return;
        }
        if (!TextUtils.equals(myCustomerId, UserSession.getCurrentUser().getCustomerId())) {
            return;
        }
        //通知关注成功
        EventBus.post(new EventMessage(60111, 1));
    }

    @Override
    public void onMicHeartResult(int totalCount, long userId) {

    }

    @Override
    public void showCurrentMedal(CurrentMedalInfo currentMedalInfo) {
        // The medal row appears only when both the image url and the name are non-empty. Otherwise
        // it is hidden.
        if (!TextUtils.isEmpty(currentMedalInfo.medalUrl) && !TextUtils.isEmpty(currentMedalInfo.name)) {
            mRlFans.setVisibility(View.VISIBLE);
            ImageLoader.load(currentMedalInfo.medalUrl, mImgFans, com.common.im.R.drawable.default_image);
            mTvFansName.setText(currentMedalInfo.name);
        }else {
            if (mRlFans != null) {
                mRlFans.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showManageLevel(int level) {

    }

    /**
     * Sets the visibility and state of the buttons, badges and status marks from the bean. A null
     * bean leaves the card untouched.
     */
    private void bindCardState(LiveUserCardBean cardBean) {
        if (cardBean == null) {
            return;
        }
        loadAvatarPendant(cardBean.headFrameUrl);
        String customerId = LoginSession.getUid();
        String loginUid = LoginSession.getUid();
        // On one's own card, the server's customerLevel is also copied into both session stores,
        // so the locally cached level matches the card.
        if (loginUid.equals(cardBean.uid)) {
            //如果是自己，隐藏关注按钮
            mTxtLike.setVisibility(View.GONE);
            YAMIUser yamiUser = LoginSession.getCurrentUser();
            yamiUser.customerLevel = cardBean.customerLevel;
            LoginSession.setCurrentUser(yamiUser);
            UserSession.getCurrentUser().setGrade(cardBean.customerLevel);
        } else {
            if (cardBean.attentionStatus == 0) {//未关注
                mTxtLike.setVisibility(View.VISIBLE);
            } else {
                mTxtLike.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.equals(cardBean.uid, cardBean.appId)) {//不相等为靓号
            mImgSpecialNumber.setVisibility(View.VISIBLE);
        } else {
            mImgSpecialNumber.setVisibility(View.GONE);
        }
        //是否显示管理按钮
        if (cardBean != null && cardBean.uid.equals(customerId)) {
            // On one's own card the manage button hides. Otherwise it shows only when the viewer
            // outranks the target: viewer 9 with any target but 9; viewer 5 with target 0 or 1;
            // viewer 1 with target 0. For example, viewer 5 with target 1 shows it, while viewer 1
            // with target 1 hides it.
            mTxtManage.setVisibility(View.GONE);
        } else if (loginManageLevel == 9 && cardBean.manageLevel != 9) {
            //当前用户是超管，对方不是超管
            mTxtManage.setVisibility(View.VISIBLE);
        } else if (loginManageLevel == 5 && cardBean.manageLevel == 0 || loginManageLevel == 5 && cardBean.manageLevel == 1) {
            //是不是运营
            mTxtManage.setVisibility(View.VISIBLE);
        } else if (loginManageLevel == 1 && cardBean.manageLevel == 0) {
            mTxtManage.setVisibility(View.VISIBLE);
        } else {
            mTxtManage.setVisibility(View.GONE);
        }
        //管理员等级 0：普通用户 1：房管 9：超管
        int manageLevel = cardBean.manageLevel;
        //直播状态 1:直播中
        int liveState = cardBean.liveState;
        //主播等级
        int anchorLevel = cardBean.anchorLevel;
        //直播中标记
        if (cardBean.anchorStatus == 2 && liveState == 1) {
            llLivingStatus.setVisibility(View.VISIBLE);
            // The alpha goes 1 to 0 and back to 1 in each 800 ms cycle. A new animator is started
            // on every bind in which the user is live.
            if (liveTagAnimator != null) {
                liveTagAnimator.cancel();
            }
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mImgLiveTag, "alpha", 1.0f, 0f, 1.0f);
            liveTagAnimator = alphaAnimator;
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setDuration(800);
            alphaAnimator.start();
        } else {
            // INVISIBLE keeps the row's space in the layout, so the rest of the card does not
            // shift when the user is not live.
            llLivingStatus.setVisibility(View.INVISIBLE);
        }
        //是否是主播 2：通过
        if (cardBean.anchorStatus == 2) {
            // anchorStatus 2 controls both the anchor icon and the anchor-level block.
            mImgAnchor.setVisibility(View.VISIBLE);
            llCollect.setVisibility(View.VISIBLE);
        } else {
            mImgAnchor.setVisibility(View.GONE);
            llCollect.setVisibility(View.GONE);
        }

        // 认证标识
        int vStatus = cardBean.vStatus;
        // The certification mark shows only for vStatus 2. Every other value hides it.
        if (vStatus == 2) {
            img_dv.setVisibility(View.VISIBLE);
        } else {
            img_dv.setVisibility(View.GONE);
        }

        // Level 5 hides the identity icon, 9 shows the root icon, 1 shows the room icon and 0
        // hides it. Any other value matches no case and leaves the icon as it was before.
        if (manageLevel == 5) {
            mImgUserIdentity.setVisibility(View.GONE);
        } else if (manageLevel == 9) {
            //超管
            mImgUserIdentity.setVisibility(View.VISIBLE);
            mImgUserIdentity.setImageResource(R.mipmap.icon_user_manage_root);
        } else {
            switch (manageLevel) {
                case 0:
                    mImgUserIdentity.setVisibility(View.GONE);
                    break;
                case 1:
                    mImgUserIdentity.setVisibility(View.VISIBLE);
                    mImgUserIdentity.setImageResource(R.mipmap.icon_user_manage_room);
                    break;
            }
        }
        // The anchor level is capped at 50 before the icon lookup, so 63 uses the icon for 50 and
        // values up to 50 pass through unchanged.
        llCollect.setBackground(mContext.getResources().getDrawable(LevelIconHelper.getLevelResId(anchorLevel>50?50:anchorLevel)));
        // On one's own card, report is made invisible and private letter is disabled and greyed.
        // On other cards both are restored, which matters when the same view is bound again.
        if (cardBean != null && cardBean.uid.equals(customerId)) {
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
     * Nobility views change only when noblewearInfo is present. With a level of 0 or below, only
     * the icon is hidden, and the background and frame keep whatever they last showed.
     */
    private void bindProfile(LiveUserCardBean cardBean) {
        if (cardBean.noblewearInfo!=null) {
            if (cardBean.noblewearInfo.getLevel() > 0) {
                icon_nobility.setVisibility(View.VISIBLE);
                ImageLoader.load(cardBean.noblewearInfo.getIcon(), icon_nobility);
                ImageLoader.load(cardBean.noblewearInfo.getCard(), ivNobilityBg);
                // Levels 7 to 9 start the frame loop, with the level as the message code and no
                // delay. The still first frame is set right away, so it shows until the handler's
                // first tick replaces it.
                if (cardBean.noblewearInfo.getLevel() >= 7) {
                    if (nobleFrameHandler == null) {
                        nobleFrameHandler = new NobleFrameHandler(ivNobilityFrame);
                    }
                    nobleFrameHandler.sendEmptyMessageDelayed(cardBean.noblewearInfo.getLevel(), 0);
                    if (cardBean.noblewearInfo.getLevel() == 7) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_king_frame00000));
                    } else if (cardBean.noblewearInfo.getLevel() == 8) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_emperor_frame00000));
                    } else if (cardBean.noblewearInfo.getLevel() == 9) {
                        ivNobilityFrame.setImageDrawable(getResources().getDrawable(R.mipmap.img_god_frame00000));
                    }
                }
                // Levels 1 to 6 get a badge picture. Higher levels fall to default and leave
                // mImgNobleLevel unchanged.
                switch (cardBean.noblewearInfo.getLevel()) {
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
                    default:
                        break;
                }
            } else {
                icon_nobility.setVisibility(View.GONE);
            }
        }
        // sex 0 picks the women placeholder and any other value the man one. The label and icon
        // below instead treat only 1 as male.
        ImageLoader.load(cardBean.headPortraitUrl, imgAvatar, cardBean.sex == 0 ? R.mipmap.ic_women : R.mipmap.ic_man);
        txtNickName.setText(cardBean.nickName);
        llGender.setBackgroundResource(cardBean.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        mImgSex.setImageResource(cardBean.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        mTxtAge.setText(String.valueOf(cardBean.age));
        mTxtLevel.setText(String.valueOf(cardBean.customerLevel));
        mLLLevel.setBackground(LevelIconHelper.getLevelIcon(cardBean.customerLevel));
        // The anchor-level block shows the anchor level as text on top of the background chosen in
        // bindCardState.
        mTxtCollectNumber.setText(String.valueOf(cardBean.anchorLevel));
        mTxtId.setText("ID:" + cardBean.appId);
        // An empty signature leaves the text the layout already holds.
        if (!TextUtils.isEmpty(cardBean.signName)){
            mTxtDescription.setText(cardBean.signName);
        }
        mAttentionNumber.setText(String.valueOf(cardBean.attentionNum));
        mFansNumber.setText(String.valueOf(cardBean.fansNum));
    }

    /**
     * 加载头像挂件
     * @param url
     */
    public void loadAvatarPendant(String url) {
        // A null or empty url hides the pendant view. Any other url makes it visible and loads the
        // image into it.
        if(TextUtils.isEmpty(url)){
            mImgAvatarPendant.setVisibility(View.GONE);
        }else{
            mImgAvatarPendant.setVisibility(View.VISIBLE);
            ImageLoader.load(url,mImgAvatarPendant);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window already exists by onStart, so its gravity, full screen width, wrapped height
        // and scale animation can be set here.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(UIUtil.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        int code = message.getCode();
        message.getData();
        switch (code) {
            case 60122:
                //直接关闭窗口
                dismissIfShowing(null);
                break;
        }
    }

    public void dismissIfShowing(Bundle stateToSave) {
        // Dismisses only when the dialog is showing, so a close event arriving after the card is
        // hidden does nothing.
        if (getDialog().isShowing()) {
            dismiss();
        }
    }

    @OnClick({R.id.ll_close, R.id.txt_gift, R.id.txt_chat, R.id.txt_report, R.id.txt_like, R.id.txt_letter,
            R.id.img_avatar, R.id.txt_manage, R.id.txt_user_page})
    public void onViewClicked(View view) {
        // Every button except close and user page needs a login. A guest is sent to the login
        // route, and the method returns without dismissing or posting the room event.
        if (view.getId() != R.id.ll_close && view.getId() != R.id.txt_user_page && !LoginSession.isLoggedIn()) {
            Router.navigate(mContext, "/login/LoginActivity", null, null, -1);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_close:
                dismiss();
            case R.id.ivNobilityFrame:
                dismiss();
                break;
            case R.id.img_avatar://跳转到个人中心
            case R.id.txt_user_page://跳转到个人中心
                // The avatar and the user-page link both open the personal centre for the viewed
                // customerId and then close the card.
                if (cardBean != null) {
                    PersonalCenterActivity.start(mContext, String.valueOf(cardBean.customerId));
                    dismiss();
                }
                break;
            case R.id.txt_chat:
                if (cardBean != null) {
                    // The card closes before the event with the bean is posted, so whatever
                    // handles 60128 runs after the dismiss has been requested.
                    dismiss();
                    EventBus.post(60128, cardBean);
                }
                break;
            case R.id.txt_gift:
                // The card closes even when no bean is loaded. The gift event is posted only when
                // one is.
                if (cardBean != null) {
                    EventBus.post(60113, cardBean);
                }
                dismiss();
                break;
            case R.id.txt_report://举报功能
                if (cardBean != null) {
                    ReportActivity.start(mContext, String.valueOf(cardBean.customerId));
                    // Dismissing while allowing state loss avoids an exception if the new activity
                    // causes this fragment's state to be saved first.
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.txt_letter://私信功能
                if (cardBean != null) {
                    EventBus.post(60106, cardBean);
                    dismiss();
                }
                break;

            case R.id.txt_like:
                if (cardBean == null) {
                    return;
                }
                String followCustomerId = String.valueOf(cardBean.customerId);
                // The logged-in user follows the viewed user by customerId. The card stays open,
                // and the result comes back through onFollowSuccess.
                mPresenter.followUser("1", LoginSession.getCustomerIdOrCode(), followCustomerId);
                break;
            case R.id.txt_manage://弹出身份管理弹窗
                if (cardBean != null) {
                    // Packs the viewer's and target's levels, ids, ban states and room status into
                    // the identity popup's input. The numeric ids become strings by concatenation
                    // with an empty string.
                    OperateMemberInfo operateMemberInfo = new OperateMemberInfo();
                    operateMemberInfo.loginManageLevel = loginManageLevel;//当前登录用户管理等级
                    operateMemberInfo.target = cardBean.manageLevel;//点击用户的管理等级
                    operateMemberInfo.roomId = roomId;
                    operateMemberInfo.viewUid = cardBean.uid;
                    operateMemberInfo.viewCustomerId = cardBean.customerId + "";
                    operateMemberInfo.loginUid = LoginSession.getUid() + "";
                    operateMemberInfo.loginCustomerId = LoginSession.getCustomerIdOrCode() + "";
                    operateMemberInfo.banState = cardBean.banState;//禁言状态
                    operateMemberInfo.globeBanState = cardBean.globeBanState;//全局禁言
                    operateMemberInfo.anchorStatus = cardBean.anchorStatus;
                    operateMemberInfo.liveState = cardBean.liveState;
                    operateMemberInfo.roomMode = cardBean.roomMode;
                    operateMemberInfo.isMic = cardBean.isMic;
                    operateMemberInfo.number = cardBean.number;
                    operateMemberInfo.voiceState = cardBean.banMicState;
                    PopupManager.show(new IdentityManagerPopupView(mContext, operateMemberInfo));
                    dismiss();
                }
                break;
        }
        // Every click that reaches this point, other than close and follow, posts a
        // LiveRoomDialogEvennt. The login-gate return skips it.
        if (view.getId() != R.id.txt_like && view.getId() != R.id.ll_close) {
            EventBus.getDefault().post(new LiveRoomDialogEvennt());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels HTTP requests tagged with this dialog and drops queued frame messages, so late
        // callbacks or ticks do not touch destroyed views.
        HttpHelper.cancelTag(this);
        if (nobleFrameHandler != null) {
            nobleFrameHandler.removeCallbacksAndMessages(null);
        }
        if (liveTagAnimator != null) {
            liveTagAnimator.cancel();
            liveTagAnimator = null;
        }
        super.onDestroyView();
    }

      /**
       * A non-static inner Handler, so it reads the fragment's resources. The message code carries
       * the nobility level (7, 8 or 9), which picks the frame sequence, and each tick posts the
       * next tick.
       */
      class NobleFrameHandler extends Handler {

        private int frameIndex = 0;
        /**
         * Held weakly, so the pending messages do not keep the image view alive on their own.
         */
        private WeakReference<ImageView> frameView;

        public NobleFrameHandler(ImageView view) {
            frameView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageView imageView = frameView.get();
            // After 19 frames (indices 0 to 18), the handler shows the still first frame, resets
            // the index and waits 3400 ms. Each cycle is about 19 × 83 ≈ 1577 ms of motion
            // followed by the pause.
            if (frameIndex >= 19) {
                if (msg.what == 7) {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.img_king_frame00000));
                } else if (msg.what == 8) {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.img_emperor_frame00000));
                } else if (msg.what == 9) {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.img_god_frame00000));
                }
                frameIndex = 0;
                //一轮播放结束，间隔后重新播放
                sendEmptyMessageDelayed(msg.what, 3400);
                return;
            }
            Drawable drawable = imageView.getDrawable();
            // The old drawable's callback is detached before it is replaced, so it no longer
            // invalidates this view.
            if (drawable != null) {
                drawable.setCallback(null);
                imageView.setBackgroundDrawable(null);
            }
            //帧图资源id连续，按下标取当前帧
            if (msg.what == 7) {
                // frameIndex, from 0 to 18, is added to a fixed base for the level, so each tick
                // loads the next of the 19 images.
                imageView.setImageDrawable(getResources().getDrawable(frameIndex + 2131559097));
            } else if (msg.what == 8) {
                imageView.setImageDrawable(getResources().getDrawable(frameIndex + 2131559058));
            } else if (msg.what == 9) {
                imageView.setImageDrawable(getResources().getDrawable(frameIndex + 2131559078));
            }
            frameIndex++;
            // An 83 ms delay between frames gives about 12 frames per second.
            sendEmptyMessageDelayed(msg.what, 83);
        }
    }
}
