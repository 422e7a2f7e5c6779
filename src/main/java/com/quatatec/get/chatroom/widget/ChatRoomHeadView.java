/*
 * Drives the header of a voice chat room: room title, heat, topic bubble, follow button, rank
 * entry and a grid of mic seats. Seat state lives in mMicDataList and starts as nine beans. Index
 * i holds seat number i + 1 and is drawn by mMicViewUser.get(i): the preside seat first, then
 * user1..user8. Incoming room messages arrive through the HeadViewMessage methods, which change
 * the beans and then refresh the seat views and usually report the list to the fragment through
 * mView. Taps call the presenter or post EventBus codes. setRoomInfo must supply mCRBean before
 * messages or taps are handled, and onDestroy unregisters from EventBus.
 */
package com.quatatec.get.chatroom.widget;

import io.reactivex.functions.Consumer;
import app.chat.Logger;
import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.get.chatroom.contact.HeadViewMessage;
import com.quatatec.get.chatroom.contact.ICRFriendsMicUser;
import com.quatatec.get.chatroom.contact.ICRMicUser;
import com.quatatec.get.chatroom.contact.SingeCRContract;
import com.quatatec.get.chatroom.fragment.ChatRoomFragment;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.chatroom.model.CRMicLoveInfoBean;
import com.quatatec.get.chatroom.model.CRMicLoveResultBean;
import com.quatatec.get.chatroom.model.CRSelectResultBean;
import com.quatatec.get.chatroom.model.CRStepResultBean;
import com.quatatec.get.chatroom.model.GiftHighestUserBean;
import com.quatatec.get.chatroom.presenter.SingeCRPresenter;
import com.quatatec.get.chatroom.utils.ChatRoomCommonUtils;
import com.quatatec.get.chatroom.utils.CommonRefreshUtils;
import com.quatatec.get.chatroom.view.SvgaEmojiView;
import com.quatatec.get.chatroom.view.im.MessageUtils;
import com.quatatec.get.chatroom.view.im.model.MessageAnchorMicBean;
import com.quatatec.get.chatroom.view.im.model.MessageCardImgBean;
import com.quatatec.get.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.quatatec.get.chatroom.view.im.model.MessageUserMicBean;
import com.quatatec.get.live.liveim.messagebean.MessageADBean;
import com.quatatec.get.live.liveim.messagebean.MessageChooseUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageKickOutMicListBean;
import com.quatatec.get.live.liveim.messagebean.MessageLikeValueBean;
import com.quatatec.get.live.liveim.messagebean.MessageRoomHotBean;
import com.quatatec.get.live.liveim.messagebean.MessageSwitchRoomTypeBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserMateBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.model.CRSelectInfoBean;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.live.widget.ChangeTextView;
import com.quatatec.get.live.widget.NumberRunningTextView;
import com.quatatec.get.utils.CallbackUtils;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.PermissionChecker;
import app.chat.EventMessage;
import app.chat.Router;
import app.chat.ToastUtils;
import app.chat.SimpleAnimationListener;
import app.chat.DialogUtils;
import app.chat.PageEventReporter;
import app.chat.ImageUrlUtil;
import app.chat.LoginSession;

/**
 * Serves as click listener for the header buttons and as the message sink for room IM events,
 * holding the activity, the fragment view and the presenter it forwards work to.
 */
public class ChatRoomHeadView implements View.OnClickListener, HeadViewMessage {

    @BindView(R.id.clHeadView)
    ConstraintLayout clHeadView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_liveId)
    TextView tvLiveId;
    @BindView(R.id.tv_hot_number)
    TextView tvHotNumber;
    @BindView(R.id.iv_chat_room_share)
    ImageView ivShare;
    @BindView(R.id.fl_user_list_container)
    FrameLayout flUserListContainer;
    @BindView(R.id.follows)
    TextView follows;
    @BindView(R.id.ll_rank)
    RoomRankView rrRank;
    @BindView(R.id.v_liveId)
    View vLiveId;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;
    @BindView(R.id.v_statue)
    ImageView vStatue;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.vTopicBg)
    View vTopicBg;
    @BindView(R.id.tv_topic_type)
    TextView tvTopicType;
    @BindView(R.id.live_bg)
    View roomInfoView;//background 占位
    @BindView(R.id.tv_lh_number)
    NumberRunningTextView tvLhNumber;
    @BindView(R.id.tv_dy_lh_hint)
    ChangeTextView tvDyLhHint;
    @BindView(R.id.iv_shimmer)
    ImageView ivShimmer;
    @BindView(R.id.ll_waves)
    LinearLayout llWaves;
    @BindView(R.id.shimmer_waves_view)
    FrameLayout mShimmerWavesView;
    @BindView(R.id.crStepView)
    CRStepView crStepView;
    @BindView(R.id.iv_user_headFrameUrl)
    ImageView ivUserHeadFrameUrl;

    private Activity mActivity;
    View mRootView;
    private Dialog mUpMicDialog;
    private Dialog mLeaveMicDialog;
    private SelectLoveUserDialog mSelectLoveUserDialog;
    /**
     * The fragment, seen through the contract view; it receives the updated seat list and the ban,
     * love-value, match and advertising callbacks.
     */
    SingeCRContract.View mView;
    SingeCRPresenter mPresenter;
    /**
     * Room info from setRoomInfo; most message handlers and tap handlers read its fields without a
     * null check, so it must be set before they run.
     */
    private CRBean mCRBean;
    /**
     * Top gift sender, handed to each non-friends seat view on every item refresh; cleared by
     * clearHeightConsumeUser.
     */
    private GiftHighestUserBean mGiftHighestUserBean;
    private String sourcePage;
    private RelativeLayout topicView;
    /**
     * Screen position of vTopicBg, captured once after the first layout; showTopic does nothing
     * while it is still null.
     */
    private int[] mTopiclocation;
    /**
     * Customer id to timestamp of the last accepted user mic message, so an older message for the
     * same person is dropped; both validMessage overloads read it.
     */
    private volatile HashMap<String, Double> validMessage = new HashMap<>();

    //麦位信息
    private volatile List<CRMicListBean> mMicDataList = new ArrayList<>();
    @BindView(R.id.micPresideUser)
    CRMicUserView micPresideUser;
    /**
     * Seat grid found inside flUserListContainer; it is looked up again in initMicInfo because
     * setRoomInfo may swap the template inside the container.
     */
    ConstraintLayout cLUserList;
    /**
     * Seat views parallel to mMicDataList: position 0 is micPresideUser, positions 1 to 8 are
     * user1..user8 of the current template.
     */
    ArrayList<ICRMicUser> mMicViewUser;

    /**
     * Runs the hourly rank shimmer on the bound views; started by updateVoiceNumber and destroyed
     * in onDestroy.
     */
    private final HourRankShimmer mHourRankShimmer;

    /**
     * The what code mHandler uses for the delayed topic dismissal, so it can be cancelled and
     * re-posted.
     */
    private int DISMISS_TOPIC = 125;

    /**
     * Last visibility passed to setImgSpecialNumber, kept so it can be read back even when the
     * image view is absent.
     */
    private int mSpecialNumberVisibity = View.GONE;

    public ChatRoomHeadView(Activity activity, View view, ChatRoomFragment fragment, SingeCRPresenter presenter
    ) {
        // Registers first so EventBus delivery is set up before the rest of construction;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        mActivity = activity;
        mRootView = view;
        mView = fragment;
        mPresenter = presenter;


        // Binding must come before any use of the @BindView fields below, or every view field
        // would still be null.
        ButterKnife.bind(this, mRootView);

        // Pushes the header content below the status bar by padding the top by the status bar
        // height.
        vStatue.setPadding(0, UIUtil.getStatusBarHeight(activity), 0, 0);

        // The shimmer object keeps the views it is given, so it is built only after binding.
        mHourRankShimmer = new HourRankShimmer(mShimmerWavesView, tvDyLhHint, ivShimmer, llWaves, tvLhNumber, activity);

        initMicInfo();
        setOnClickListener();
    }

    /**
     * Resets seat data and rebuilds the seat view list. setRoomInfo calls it again after swapping
     * templates, so it must look up the seat views fresh and drop any seat data already held.
     */
    private void initMicInfo() {
        // Fills the list with default empty seats; any seats received earlier are lost, so
        // setChatRoomList must follow a template swap.
        generateDefList();

        // Searched inside the container because the common and friends templates each bring their
        // own rv_user_list.
        cLUserList = flUserListContainer.findViewById(R.id.rv_user_list);

        mMicViewUser = new ArrayList<>();
        mMicViewUser.add(micPresideUser);
        mMicViewUser.add(cLUserList.findViewById(R.id.user1));
        mMicViewUser.add(cLUserList.findViewById(R.id.user2));
        mMicViewUser.add(cLUserList.findViewById(R.id.user3));
        mMicViewUser.add(cLUserList.findViewById(R.id.user4));
        mMicViewUser.add(cLUserList.findViewById(R.id.user5));
        mMicViewUser.add(cLUserList.findViewById(R.id.user6));
        mMicViewUser.add(cLUserList.findViewById(R.id.user7));
        mMicViewUser.add(cLUserList.findViewById(R.id.user8));

        // Does nothing during construction because mCRBean is still null at that point.
        notifyDataSetChanged();

        setMicInfoListener();

        // The location of vTopicBg is only known after layout, so it is read in a one-shot global
        // layout listener.
        vTopicBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //此处一定要移除布局监听，否则会被多次调用
                vTopicBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //此处就可以获取到控件的位置
                mTopiclocation = new int[2];
                vTopicBg.getLocationOnScreen(mTopiclocation);
            }
        });
    }

    /**
     * Each seat view maps to a 1-based seat number equal to its index + 1, which is what
     * onItemClick and the presenter calls expect.
     */
    private void setMicInfoListener() {
        for (int i = 0; i < mMicViewUser.size(); i++) {
            // A copy is needed because the lambda can only capture an effectively final value.
            int finalI = i;
            mMicViewUser.get(i).setOnClickListener(v -> {
                // The guard covers a shorter server list: with five entries, tapping the view at
                // index 7 does nothing.
                if (mMicDataList.size() > finalI) {
                    onItemClick(mMicDataList.get(finalI), finalI + 1);
                }
            });
        }
    }

    /**
     * Redraws every seat with data. It returns at once without room info, because binding reads
     * mCRBean fields.
     */
    public void notifyDataSetChanged() {

        if (mCRBean == null) {
            return;
        }

        // The loop is handed to CommonRefreshUtils.refreshUi with 150L instead of running inline;
        // onDestroy calls CommonRefreshUtils.stop.
        CommonRefreshUtils.refreshUi(150L, new CallbackUtils.Callback() {
            @Override
            public void callback() {
                for (int i = 0; i < mMicDataList.size(); i++) {
                    notifyItemDataSetChanged(i);
                }
            }
        });
    }

    /**
     * Binds one seat bean to its view. Friends-mode seat views get the preside customer id and the
     * current step; other seat views get the top gift sender, the link mode and the love-value
     * switch. Any exception, such as a position past either list, is caught and leaves the view as
     * it was.
     */
    public void notifyItemDataSetChanged(int position) {
        try {
            CRMicListBean micInfo = mMicDataList.get(position);
            ICRMicUser cRMicUser = mMicViewUser.get(position);
            if (cRMicUser instanceof ICRFriendsMicUser) {
                // Computed from the whole list with argument 1, the same call crStepView's click
                // and initStepIsShow use to decide who leads.
                String presideCustomerId = ChatRoomCommonUtils.pickPresideCustomerId(mMicDataList, 1);
                ((ICRFriendsMicUser) cRMicUser).bindData(micInfo, presideCustomerId, crStepView.getStep());
            } else {
                cRMicUser.setGiftHighestUser(mGiftHighestUserBean);
                cRMicUser.bindData(micInfo, mCRBean.linkMicMode, mCRBean.loveValueSwitch);
            }


        } catch (Exception e) {
            ;
        }
    }

    /**
     * Routes the six header views to onClick below; the seat views get their own listeners in
     * setMicInfoListener.
     */
    private void setOnClickListener() {
        ivClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rrRank.setOnClickListener(this);
        follows.setOnClickListener(this);
        tvTopic.setOnClickListener(this);
        roomInfoView.setOnClickListener(this);
    }

    /**
     * Every header tap is rate-limited and first closes an open topic bubble. The tvTopic branch
     * then reopens it with a fresh five-second timer.
     */
    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) return;
        onCloseWindow();
        if (view == ivClose) {
            if (mCRBean != null) {
                // Reports the close only when room info exists; the activity is finished either
                // way.
                PageEventReporter.reportPageEventWithMap("party_room_close_click", "关闭按钮点击",
                        sourcePage, "party_room_page", NSMap.create().put("room_id", mCRBean.roomId + "").get());
            }
            mActivity.finish();
        } else if (view == ivShare) {
            // Share, rank and follow are handled separately: share and follow need a login, rank
            // needs room info only.
            if (!LoginSession.isLoggedIn()) {
                toLoginActivity();
                return;
            }
            // Posts event code 28677 with 0; the share itself happens in whatever subscribes to
            // that code.
            EventBus.post(28677, 0);
        } else if (view == rrRank) {
            if (mCRBean != null) {
                PageEventReporter.reportPageEventWithMap("party_room_wealth_charm_ranking_click", "财富榜、魅力榜小图标点击",
                        sourcePage, "party_room_page", NSMap.create().put("room_id", mCRBean.roomId + "").get());
                // Passes the room id with code 60108 so the subscriber can open the ranking for
                // this room.
                EventBus.post(60108, mCRBean.roomId);
            }
        } else if (view == follows) {
            if (!LoginSession.isLoggedIn()) {
                toLoginActivity();
                return;
            }
            if (mPresenter != null && mCRBean != null) {
                PageEventReporter.reportPageEventWithMap("party_room_concern_click", "关注按钮点击",
                        sourcePage,
                        "party_room_page",
                        NSMap.create().put("room_id", mCRBean.roomId + "")
                                .put("anchor_user_id", mCRBean.customerId + "").get());
                // Collects the room with flag "1"; the button animation below runs regardless of
                // the request's outcome.
                mPresenter.addOrCancelCollect(mCRBean.roomId, "1");
            }
            showFollowing();
        } else if (view == tvTopic) {
            showTopic(false);
        } else if (view == roomInfoView) {

        }
    }

    @BindView(R.id.followAnimation)
    ImageView followAnimation;

    /**
     * Spins the follow icon in place of the label for 300 ms, then switches to the done state. The
     * rotation takes 500 ms per turn and repeats without end, so showFollowComplete must cancel
     * it.
     */
    public void showFollowing() {
        follows.setText("");
        followAnimation.setImageResource(R.mipmap.icon_rotate_collectioning);
        followAnimation.setVisibility(View.VISIBLE);

        // Pivots at 0.5/0.5 of the icon's own size, so it turns around its center.
        Animation anim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        followAnimation.startAnimation(anim);

        follows.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFollowComplete();

            }
        }, 300);
    }

    /**
     * Stops the spin, shows the done icon for 500 ms, then hides the icon and the follow label.
     * From the tap the whole sequence takes about 800 ms.
     */
    public void showFollowComplete() {
        if (followAnimation.getAnimation() != null) {
            followAnimation.getAnimation().cancel();
        }
        followAnimation.setImageResource(R.mipmap.icon_collection_complete);
        followAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked because the runnable runs half a second after it was posted.
                if (followAnimation != null) {
                    followAnimation.setVisibility(View.INVISIBLE);
                }
                if (follows != null) {
                    follows.setVisibility(View.GONE);
                    // The label text is restored for a later call to followChatRoom(false), which
                    // shows the button again.
                    follows.setText("收藏");
                }
            }
        }, 500);

    }

    /**
     * 在话题栏下方显示话题气泡，并定时自动关闭
     */
    public void showTopic(boolean autoDestroy) {
        // Needs room info for the text and the recorded topic bar position for placement;
        // otherwise the bubble is not shown.
        if (mCRBean == null || mTopiclocation == null) {
            return;
        }
        // Starts or restarts the five-second auto-close, so reopening the bubble gives it a full
        // five seconds again.
        autoCloseTopic();

        // The bubble's top margin becomes the topic bar's screen y plus 16 dp; with y = 200 px and
        // 3 px per dp the margin is 248 px.
        int i = mTopiclocation[1];
        int height = i;
        ((RelativeLayout.LayoutParams) topicView.getLayoutParams()).topMargin = height + UIUtil.dip2px(mActivity, 16);
        topicView.setVisibility(View.VISIBLE);

        NestedScrollView nScrollView = (NestedScrollView) topicView.findViewById(R.id.nScrollView);

        TextView tvTopicTitle = (TextView) topicView.findViewById(R.id.tv_topic_title);
        TextView tvTopicContent = (TextView) topicView.findViewById(R.id.tv_topic_content);
        // The title row is shown only when a notice title exists; the content always shows,
        // falling back to a default text.
        if (!TextUtils.isEmpty(mCRBean.roomNoticeTitle)) {
            tvTopicTitle.setVisibility(View.VISIBLE);
            tvTopicTitle.setText(mCRBean.roomNoticeTitle);
        } else {
            tvTopicTitle.setVisibility(View.GONE);
        }
        tvTopicContent.setText(!TextUtils.isEmpty(mCRBean.roomNotice) ? mCRBean.roomNotice : "今天没有话题，敞开聊...");


        // Any touch in the scroll area restarts the five-second timer; returning false leaves
        // scrolling to the scroll view.
        nScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoCloseTopic();
                return false;
            }
        });

        // Caps the scroll area at 160 dp. The real height is only known after measure, so the
        // check runs in a one-shot pre-draw listener.
        int maxHeight = UIUtil.dip2px(mActivity, 160);
        FrameLayout.LayoutParams nScrollViewLayoutParams = (FrameLayout.LayoutParams) nScrollView.getLayoutParams();
        topicView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int measuredHeight = nScrollView.getMeasuredHeight();
                // A shorter text keeps its wrapped height; a longer one is clipped to 160 dp and
                // scrolls.
                if (measuredHeight > maxHeight) {
                    nScrollViewLayoutParams.height = maxHeight;
                    nScrollView.setLayoutParams(nScrollViewLayoutParams);
                }
                topicView.getViewTreeObserver().removeOnPreDrawListener(this);
                //在绘制之前如果返回true, 会继续绘制, 否则的话取消本次绘制
                return false;
            }
        });
    }


    /**
     * Replaces any pending dismissal with one due in 5000 ms, so at most one is queued.
     */
    private void autoCloseTopic() {
        if (mHandler.hasMessages(DISMISS_TOPIC)) {
            mHandler.removeMessages(DISMISS_TOPIC);
        }
        mHandler.sendEmptyMessageDelayed(DISMISS_TOPIC, 5000);
    }


    /**
     * Runs on the main looper so the animation and the hide happen on the UI thread. DISMISS_TOPIC
     * shrinks the bubble toward a point at 50 % width and 10 % height over 200 ms and then hides
     * it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISMISS_TOPIC) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.10f);
                scaleAnimation.setDuration(200);
                // Without fill-after the view snaps back to full scale once the animation ends,
                // which is hidden by onCloseWindow right then.
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setRepeatCount(0);
                if (topicView != null) {
                    topicView.startAnimation(scaleAnimation);
                    scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            onCloseWindow();
                        }
                    });
                }
            }

        }
    };


    /**
     * Dispatches a seat tap by micState: 0 is free, 1 is occupied, 2 is locked; any other state
     * does nothing. micPosition is the 1-based seat number.
     */
    private void onItemClick(CRMicListBean item, int micPosition) {
        if (mCRBean == null || item == null) {
            return;
        }
        // Also covers quick taps on two different seats, since the check is not per view.
        if (CommonUtils.isFastDoubleClick()) {//防止连点
            return;
        }

        if (item.micState == 0) {
            PageEventReporter.reportPageEventWithMap("party_room_free_microphone_click", "”空闲麦位点击",
                    sourcePage, "party_room_page",
                    NSMap.create().put("room_id", mCRBean.roomId + "").get());
            //弹起
            onClickEmptyMic(micPosition);
        } else if (item.micState == 1) {
            //弹出麦人信息窗口
            PageEventReporter.reportPageEventWithMap("party_room_held_microphone_person_click", "”占用麦位的人“按钮点击",
                    sourcePage, "party_room_page",
                    NSMap.create().put("content_position_id", micPosition + "")
                            .put("held_microphone_person_user_id", item.customerId + "").get());
            onClickMicUser(item, micPosition);
        } else if (item.micState == 2) {
            onClickLockedMic(micPosition);
        }


    }

    /**
     * On a locked seat, only loginManageLevel 1 or 5 gets the unlock dialog; everyone else gets a
     * toast.
     */
    private void onClickLockedMic(int micPosition) {
        if (!LoginSession.isLoggedIn()) {
            toLoginActivity();
            return;
        }
        if (mCRBean.loginManageLevel == 1 || mCRBean.loginManageLevel == 5) {
            showManageRemoveMicSureDialog(micPosition);
        } else {
            ToastUtils.show("该位置当前不允许上麦");
        }
    }

    /**
     * Opens the login screen by route path with no extras and request code -1.
     */
    private void toLoginActivity() {
        Router.navigate(mActivity, "/login/LoginActivity", null, null, -1);
    }

    /**
     * A tap on one's own seat offers to leave it. A tap on anyone else's seat asks the presenter
     * for that user's card, passing both parties' ids and the viewer's manage level.
     */
    private void onClickMicUser(CRMicListBean item, int micPosition) {
        if (TextUtils.equals(item.customerId, LoginSession.getCustomerId())) {
            if (!LoginSession.isLoggedIn()) {
                toLoginActivity();
                return;
            }
            leaveMicHint(micPosition);
        } else {
            mPresenter.getUserCard(item.uid, item.customerId, LoginSession.getUid(), LoginSession.getCustomerId(), mCRBean.roomId, mCRBean.loginManageLevel
            );
        }
    }


    /**
     * Decides what tapping a free seat does. In common mode (linkMicMode 0), managers pick join or
     * lock in a dialog, and others join by micMode. In friends mode the step limits moves. At step
     * 1 a manager already on a seat may only move between seat 1 and the others: on seat 1 and
     * tapping seat 4 opens the dialog, on seat 4 and tapping seat 7 gives a toast. At later steps
     * managers may only take seat 1. A non-manager who holds no seat posts 28674; one who does
     * gets a toast.
     */
    private void onClickEmptyMic(int micPosition) {
        if (!LoginSession.isLoggedIn()) {
            toLoginActivity();
            return;
        }
        if (mCRBean.linkMicMode == 0) {
            if (mCRBean.loginManageLevel == 1 || mCRBean.loginManageLevel == 5) {
                showManageUpMicSureDialog(micPosition);
            } else {// 正常弹起
                // micMode 0 joins after the audio permission check; in other modes a user without
                // a seat posts 28674, and one already seated moves by calling the presenter
                // directly, with no permission prompt.
                if (mCRBean.micMode == 0) {//自由上麦模式
                    apiJoinMic(micPosition);
                } else {
                    // Looks the user up by agoraUserId from the room info; null means the user
                    // holds no seat.
                    CRMicListBean user = pickMicUser(mCRBean.agoraUserId);
                    if (user == null) {
                        EventBus.post(28674, 0);
                    } else {
                        mPresenter.getChatMicUserOperate(mCRBean.roomId, micPosition, 1);
                    }
                }
            }
        } else {
            if (crStepView.getStep() == 1) {
                if (mCRBean.loginManageLevel == 1 || mCRBean.loginManageLevel == 5) {
                    CRMicListBean user = pickMicUser(LoginSession.getCustomerId());
                    if (user != null) {
                        if (user.number == 1) {
                            if (micPosition != 1) {
                                showManageUpMicSureDialog(micPosition);
                            } else {
                                ToastUtils.show("参加心动派对过程中不能切麦哦~");
                            }
                        } else {
                            if (micPosition == 1) {
                                showManageUpMicSureDialog(micPosition);
                            } else {
                                ToastUtils.show("参加心动派对过程中不能切麦哦~");
                            }
                        }
                    } else {
                        showManageUpMicSureDialog(micPosition);
                    }
                } else {
                    CRMicListBean user = pickMicUser(mCRBean.agoraUserId);
                    if (user == null) {
                        EventBus.post(28674, 0);
                    } else {
                        ToastUtils.show("参加心动派对过程中不能切麦哦~");
                    }

                }
            } else {
                if (mCRBean.loginManageLevel == 1 || mCRBean.loginManageLevel == 5) {
                    if (micPosition == 1) {
                        showManageUpMicSureDialog(micPosition);
                    } else {
                        ToastUtils.show("游戏正在进行中,不能上麦哦~");
                    }
                } else {
                    CRMicListBean user = pickMicUser(mCRBean.agoraUserId);
                    if (user == null) {
                        EventBus.post(28674, 0);
                    } else {
                        ToastUtils.show("参加心动派对过程中不能切麦哦~");
                    }

                }
            }
        }
    }


    /**
     * Asks for RECORD_AUDIO first and sends the join operation (type 1) only when it is granted. A
     * refusal posts code 28679 with a message text.
     */
    private void apiJoinMic(int micPosition) {
        // 先申请录音权限再上麦
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        new PermissionChecker(mActivity).request(permissions).subscribe((Consumer<Boolean>) granted -> {
            if (granted) {
                mPresenter.getChatMicUserOperate(mCRBean.roomId, micPosition, 1);
            } else {
                EventBus.post(28679, "Yami需要获您的录音权限");
            }
        });
    }

    /**
     * Applies a mute change given as {agoraUserId, micSwitch}. It works only on a full nine-seat
     * list and a two-element array. Seat 1 updates the preside view; any other seat updates the
     * grid child at its list index minus one, so seat 4 (index 3) maps to child 2.
     */
    public void updateMuteAudio(int[] data) {
        if (mMicDataList == null || mMicDataList.size() != 9) {
            return;
        }
        if (data == null || data.length != 2) {
            return;
        }

        CRMicListBean micInfo = pickMicUser(data[0]);
        if (micInfo != null) {
            // The bean is updated even when no view change follows, so later binds see the new
            // switch.
            micInfo.micSwitch = data[1];//1 开麦 0闭麦
            if (micInfo.number == 1) {
                // Switching off stops the voice wave at once instead of letting it fade.
                if (data[1] == 0) {
                    if (micPresideUser != null)
                        micPresideUser.stopImmediately();
                }
                micPresideUser.updateMicStatus(micInfo.banMicState);
            } else {
                if (cLUserList != null) {
                    // Minus one because the preside view is not in cLUserList; this relies on the
                    // grid's children being in user1..user8 order.
                    View view = cLUserList.getChildAt(mMicDataList.indexOf(micInfo) - 1);
                    View ivMicStatue = view.findViewById(R.id.iv_mic_statue);
                    HeadWaveView hwvMicVoice = (HeadWaveView) view.findViewById(R.id.hwv_mic_voice);
                    if (data[1] == 0) {
                        if (hwvMicVoice != null)
                            hwvMicVoice.stopImmediately();
                    }

                    updateMicStatus(micInfo, ivMicStatue);
                }
            }
        }
    }

    /**
     * banMicState 1 shows the banned icon; INVISIBLE keeps its space so the seat layout does not
     * shift.
     */
    private void updateMicStatus(CRMicListBean micInfo, View ivMicStatue) {
        if (micInfo.banMicState == 1) {
            ivMicStatue.setVisibility(View.VISIBLE);
        } else {
            ivMicStatue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the first seat whose bean matches the RTC user id through equalsId with the id as a
     * string; null if none.
     */
    public CRMicListBean pickMicUser(int agoraUserId) {
        if (mMicDataList == null) {
            return null;
        }
        CRMicListBean selectedMicUser = null;
        for (CRMicListBean microphone : mMicDataList) {
            if (microphone.equalsId(String.valueOf(agoraUserId))) {
                selectedMicUser = microphone;
                break;
            }
        }
        return selectedMicUser;
    }


    /**
     * Finds the first seat held by the given customer id; an empty id matches nothing, so free
     * seats with empty ids are never returned.
     */
    public CRMicListBean pickMicUser(String uid) {
        if (mMicDataList == null) {
            return null;
        }
        CRMicListBean selectedMicUser = null;
        if (TextUtils.isEmpty(uid)) return null;
        for (CRMicListBean microphone : mMicDataList) {
            if (TextUtils.equals(microphone.customerId, uid)) {
                selectedMicUser = microphone;
                break;
            }
        }
        return selectedMicUser;
    }

    /**
     * Replaces the list with nine beans built from 1..9 and 0, giving the seat numbers that index
     * + 1 relies on.
     */
    private void generateDefList() {
        mMicDataList.clear();
        for (int i = 0; i < 9; i++) {
            mMicDataList.add(new CRMicListBean(i + 1, 0));
        }
    }

    //管理员点击已锁定麦位时的操作弹窗
    private void showManageRemoveMicSureDialog(int micPosition) {
        // OK sends host operation 6 with an extra 1, cancel sends 6 alone; 6 is the code
        // anchorMicMessage treats as an unlock. Any exception while showing the dialog is caught,
        // so no dialog appears.
        try {
            DialogUtils.showVerticalDialog(mActivity, "选择你要进行的操作", "解锁并上麦", "解锁", new DialogUtils.DialogClickListener() {
                @Override
                public void clickOKBtn() {
                    mPresenter.getChatMicHostOperate(mCRBean.roomId, micPosition, "", "", 6, 1);
                }

                @Override
                public void cancelBtn() {
                    mPresenter.getChatMicHostOperate(mCRBean.roomId, micPosition, "", "", 6);
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void showManageUpMicSureDialog(int micPosition) {
        try {
            // OK joins through apiJoinMic with its permission check; cancel sends host operation
            // 5, the lock code in anchorMicMessage.
            DialogUtils.showVerticalDialog(mActivity, "选择你要进行的操作", "上麦", "锁定麦位", new DialogUtils.DialogClickListener() {
                @Override
                public void clickOKBtn() {
                    apiJoinMic(micPosition);
                }

                @Override
                public void cancelBtn() {
                    mPresenter.getChatMicHostOperate(mCRBean.roomId, micPosition, "", "", 5);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores room info and fills the header. The container's tag holds the linkMicMode of the
     * template in place. A different mode swaps the template, hides the step view and re-runs
     * initMicInfo; the same mode keeps the current seats. On the first call (no tag) only mode 1
     * inflates the friends template, and initMicInfo runs in every case.
     */
    public void setRoomInfo(CRBean bean) {
        mCRBean = bean;
        if (mCRBean != null) {


            if (flUserListContainer.getTag() != null) {
                int tag = (int) flUserListContainer.getTag();
                // Tag 0 with a new mode 1 inflates the friends template; tag 1 with mode 1 changes
                // nothing.
                if (mCRBean.linkMicMode != tag) {
                    if (mCRBean.linkMicMode == 1) {
                        flUserListContainer.removeAllViews();

                        flUserListContainer.addView(View.inflate(mActivity, R.layout.view_friends_templates, null));

                        crStepView.setVisibility(View.GONE);
                        // Must run after addView, because it looks up the friends template's views
                        // inside the container.
                        setFriendsView();
                    } else {
                        flUserListContainer.removeAllViews();
                        flUserListContainer.addView(View.inflate(mActivity, R.layout.view_common_templates, null));

                        crStepView.setVisibility(View.GONE);
                    }
                    initMicInfo();
                }
            } else {
                if (mCRBean.linkMicMode == 1) {
                    flUserListContainer.removeAllViews();

                    flUserListContainer.addView(View.inflate(mActivity, R.layout.view_friends_templates, null));

                    crStepView.setVisibility(View.GONE);
                    setFriendsView();
                }
                initMicInfo();
            }

            // Saved after any swap so the next call compares against the template now in place.
            flUserListContainer.setTag(mCRBean.linkMicMode);

            tvLhNumber.setContent(mCRBean.volumn + "");

            // Title cut to 10 characters and topic to 14 by ellipsize; an empty topic falls back
            // to the default text.
            String nick = ImageUrlUtil.ellipsize(mCRBean.roomTitle, 10);
            tvUserName.setText(nick);
            tvLiveId.setText(mCRBean.chatRoomId);
            tvHotNumber.setText("热度: " + NumberUtils.parseNumber(mCRBean.hotValue));
            String topic = ImageUrlUtil.ellipsize(mCRBean.roomNoticeTitle, 14);
            if (TextUtils.isEmpty(topic)) {
                topic = "今天没有话题，敞开聊...";
            }
            tvTopic.setText(topic);
            tvTopicType.setText(mCRBean.chatTypeName + "");
            GlideUtils.loadImage(ivCover, mCRBean.cover, R.mipmap.ic_man, R.mipmap.ic_man, 60);

        }


    }


    /**
     * Wires the friends template: the banner opens a referral dialog, the join label posts 28674,
     * and the step view advances the stage only when the current user is the one
     * pickPresideCustomerId returns.
     */
    private void setFriendsView() {
        TextView tvJoin = (TextView) flUserListContainer.findViewById(R.id.tv_join);
        ImageView ivBanner = (ImageView) flUserListContainer.findViewById(R.id.iv_banner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog builder = new Dialog(mActivity, R.style.custom_dialog);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_chat_room_game_referral, null);
                builder.setCancelable(true);
                builder.setCanceledOnTouchOutside(true);
                builder.setContentView(view);
                builder.show();
            }
        });
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.post(28674, 0);
            }
        });
        crStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String presideCustomerId = ChatRoomCommonUtils.pickPresideCustomerId(mMicDataList, 1);
                // An empty preside id never matches, so with no preside no one can advance.
                if (!TextUtils.isEmpty(presideCustomerId) && TextUtils.equals(presideCustomerId, LoginSession.getCustomerId())) {
                    if (CommonUtils.isFastDoubleClick())
                        return;
                    startNextStep();
                } else {
                    ToastUtils.show("主持人才能切换下一阶段~");
                }
            }
        });
    }

    /**
     * Asks the server to advance the stage; only a successful reply moves the local step, and a
     * failure shows the server's message.
     */
    private void startNextStep() {
        mPresenter.palNext(mCRBean.roomId, new ApiCallback<CRStepResultBean>() {
            @Override
            public void onFailure(ApiException ex, String errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(CRStepResultBean data) {
                setNextStep();
            }
        });
    }

    /**
     * Moves the step view on by one and then applies the effects of the new step.
     */
    private void setNextStep() {
        crStepView.nextStep();
        handSwitchStep();
    }

    /**
     * Updates the banner hint and the selection state for the current step. Step 3 gives every
     * seat a fresh empty selection; steps 1 and 2 clear it; step 4 keeps the picks so the results
     * can show them. Then every seat is redrawn.
     */
    private void handSwitchStep() {
        String stepStr = getStepStr(crStepView.getStep());
        TextView tvMatchingNo = (TextView) flUserListContainer.findViewById(R.id.iv_banner_hint);
        if (tvMatchingNo != null) {
            tvMatchingNo.setText(stepStr);
        }

        if (crStepView.getStep() == 3) {
            for (CRMicListBean microphone : mMicDataList) {
                microphone.selectUser = new CRSelectInfoBean();
            }
        } else if (crStepView.getStep() == 1 || crStepView.getStep() == 2) {
            for (CRMicListBean microphone : mMicDataList) {
                microphone.selectUser = null;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the step and hint text only; unlike handSwitchStep it leaves selections alone and does
     * not redraw seats.
     */
    public void setStep(int step) {
        crStepView.setStep(step);
        String stepStr = getStepStr(step);
        TextView tvMatchingNo = (TextView) flUserListContainer.findViewById(R.id.iv_banner_hint);
        if (tvMatchingNo != null) {
            tvMatchingNo.setText(stepStr);
        }
    }

    /**
     * Opens the pick dialog only if the other group has someone seated. Seats 2–5 and 6–9 are the
     * two groups: a user on seat 7 needs an occupied seat among 2–5, a user on seat 3 one among
     * 6–9. Otherwise a one-button notice explains there is no one to pick.
     */
    private void showSelectDialog(CRMicListBean bean) {
        boolean hasUserMessage = false;
        for (CRMicListBean microphone : mMicDataList) {
            if (bean.number > 5) {
                if (microphone.number > 1 && microphone.number <= 5 && !TextUtils.isEmpty(microphone.customerId)) {
                    hasUserMessage = true;
                }
            } else {
                if (microphone.number > 5 && microphone.number <= 9 && !TextUtils.isEmpty(microphone.customerId)) {
                    hasUserMessage = true;
                }
            }

        }
        if (hasUserMessage) {
            // Keeps a single pick dialog; a second call while it is showing is ignored.
            if (mSelectLoveUserDialog != null && mSelectLoveUserDialog.isShowing()) {
                return;
            }
            mSelectLoveUserDialog = new SelectLoveUserDialog(mActivity, R.style.custom_dialog, mMicDataList, new SelectLoveUserDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, String customerId, boolean confirm) {
                    // An empty pick keeps the dialog open with a toast; the choice is only sent in
                    // friends mode.
                    if (confirm) {
                        if (!TextUtils.isEmpty(customerId)) {
                            dialog.dismiss();
                            if (mCRBean.linkMicMode == 1) {
                                mPresenter.choosePal(mCRBean.roomId, customerId, "1");
                            }
                        } else {
                            ToastUtils.show("请选中一位心动对象");
                        }
                    } else {
                        dialog.dismiss();
                    }

                }
            });
            mSelectLoveUserDialog.show();
        } else {
            if (bean.number > 5) {
                DialogUtils.showSingleButtonDialog(mActivity, "目前没有女生在麦上，无法选择心动对象", "我知道了", null);

            } else {
                DialogUtils.showSingleButtonDialog(mActivity, "目前没有男生在麦上，无法选择心动对象", "我知道了", null);
            }
        }
    }

    /**
     * A null list is ignored. Otherwise the list is copied into the existing object, so the click
     * lambdas and other readers keep the same reference. Requires mCRBean, since initStepIsShow
     * reads it.
     */
    public void setChatRoomList(List<CRMicListBean> list) {
        if (list == null) {
            return;
        }
        mMicDataList.clear();
        mMicDataList.addAll(list);

        initStepIsShow();
        notifyDataSetChanged();
    }

    /**
     * The step view shows only in friends mode and only to the user returned as preside; in every
     * other case it is hidden.
     */
    private void initStepIsShow() {
        if (mCRBean.linkMicMode == 1) {
            String uid = ChatRoomCommonUtils.pickPresideCustomerId(mMicDataList, 1);

            if (!TextUtils.isEmpty(uid) && TextUtils.equals(uid, LoginSession.getCustomerId())) {
                crStepView.setVisibility(View.VISIBLE);

            } else {
                crStepView.setVisibility(View.GONE);
            }
        } else {
            crStepView.setVisibility(View.GONE);
        }
    }

    /**
     * 消息回调
     * <p>
     * user update
     *
     * @param message model
     */
    @Override
    public void userMicMessage(MessageUserMicBean message) {
        // Drops messages for other rooms. Join, leave and move actions (1, 2, 3) must pass the
        // staleness check and then record their timestamp. After the room check the current list
        // is reported to the fragment for every action type, handled or not.
        if (message == null) {
            return;
        }
        if (!TextUtils.equals(message.getTargetId(), mCRBean.roomId)) {
            return;
        }


        if (
                message.getActionType() == 1
                        || message.getActionType() == 2
                        || message.getActionType() == 3
        ) {
            if (!validMessage(message)) return;

            // Recorded under the sender's id, so a later message from that user with an older
            // timestamp is refused.
            validMessage.put(message.getLoginCustomerId(), message.timestamp);
        }


        switch (message.getActionType()) {
            case 1:
                //更新sendUser相关信息以及updateRoom相关信息
                onUserJoinMic(message);
                break;
            case 2:
                //更新用户下麦
                onUserLeaveMic(message);
                break;
            case 3:
                onUserJoinMic(message);
                break;
            case 7:
                // Action 7 is the reply built in onReceiveMicInvite when an invite is declined;
                // its customer id is the inviter, so only that client shows the toast.
                if (!TextUtils.isEmpty(message.getCustomerId()) && message.getCustomerId().equals(LoginSession.getCustomerId())) {
                    //上麦失败
                    ToastUtils.show("用户当前不想上麦");
                }
                break;
        }

        mView.getChatMicListSuccess(mMicDataList, false);

    }

    /**
     * A zero timestamp skips all checks. Otherwise the message fails if this sender has a newer
     * recorded timestamp, or if the target seat's bean carries a newer one. With 1000 recorded,
     * 900 is refused and 1000 is accepted.
     */
    private boolean validMessage(MessageUserMicBean message) {

        if (message.timestamp == 0)
            return true;

        boolean isValid = true;
        Double validMessage = this.validMessage.get(message.getLoginCustomerId());
        if (validMessage != null && validMessage > message.timestamp) {
            isValid = false;
        }
        if (isValid && mMicDataList != null) {

            for (CRMicListBean micInfo : mMicDataList) {
                if (micInfo.number == message.getNumber()) {
                    if (message.timestamp < micInfo.timestamp) {
                        isValid = false;
                    }
                }
            }

        }
        return isValid;
    }

    /**
     * Same rules as the user overload, but keyed by the message's customer id, which is the one
     * anchorMicMessage records.
     */
    private boolean validMessage(MessageAnchorMicBean message) {
        if (message.timestamp == 0)
            return true;

        boolean isValid = true;
        Double validMessage = this.validMessage.get(message.getCustomerId());
        if (validMessage != null && validMessage > message.timestamp) {
            isValid = false;
        }
        if (isValid && mMicDataList != null) {
            for (CRMicListBean micInfo : mMicDataList) {
                if (micInfo.number == message.getNumber()) {
                    if (message.timestamp < micInfo.timestamp) {
                        isValid = false;
                    }
                }
            }
        }

        return isValid;
    }

    /**
     * 消息回调
     * <p>
     * micro update
     *
     * @param message model
     */
    @Override
    public void anchorMicMessage(MessageAnchorMicBean message) {
        // Host-side seat changes: 1 invite, 2 kick, 3/4 ban on/off, 5/6 lock/unlock, 7 a user
        // seated by the host. Only kicks and host seatings go through the staleness check. The
        // list is reported afterwards for every type.
        if (message == null) {
            return;
        }
        if (!TextUtils.equals(message.getTargetId(), mCRBean.roomId)) {
            return;
        }
        if (message.getActionType() == 2 ||
                message.getActionType() == 7
        ) {
            if (!validMessage(message)) return;

            validMessage.put(message.getCustomerId(), message.timestamp);
        }


        switch (message.getActionType()) {
            case 1:
                //接收到邀请上麦
                onReceiveMicInvite(message);
                break;
            case 2:
                //接收被踢下麦通知
                onReceiveMicKick(message);
                break;
            case 3:
            case 4:
                if (message != null) {
                    // Passed as banMicState with -1 for the switch, so only the ban flag changes:
                    // action 3 gives 1 and action 4 gives 0.
                    int micSwitch = message.getActionType() == 3 ? 1 : 0;
                    onUserSwitchMic(message.getCustomerId(), -1, micSwitch);
                }

                break;
            case 5:
            case 6:
                //锁定或解锁麦位
                if (message != null) {
                    // Lock sets micState 2, which onItemClick treats as locked; unlock sets 0, a
                    // free seat.
                    int banmic = message.getActionType() == 5 ? 2 : 0;
                    onMicLockStatus(message.getNumber(), banmic);
                }
                break;
            case 7://由用户上麦后主播更新麦位信息
                onUserJoinMicForHost(message);
                break;
        }
        mView.getChatMicListSuccess(mMicDataList, false);
    }

    /**
     * Called with RTC volume reports; synchronized because the reports may come from another
     * thread. Every seat's volume is zeroed first, so a seat missing from a report counts as
     * silent. A single entry with uid 0 is the local speaker in the RTC library's reports.
     */
    public void starVolumeAnima(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        synchronized (this) {
            if (mMicDataList == null || cLUserList == null)
                return;
            if (speakers != null) {
                for (CRMicListBean microphone : mMicDataList) {
                    microphone.volume = 0;
                }

                if (speakers.length == 1 && speakers[0].uid == 0) {
                    starVolumeLocal(speakers);
                } else {
                    starVolumeRemote(speakers);
                }
            }
        }
    }

    /**
     * Stores the top gift sender and pushes it to every seat view; if the lists differ in length,
     * the first bad index throws, which is caught.
     */
    public void setHeightConsumeUser(GiftHighestUserBean model) {
        try {
            mGiftHighestUserBean = model;
            for (int i = 0; i < mMicDataList.size(); i++) {
                mMicViewUser.get(i).setHeightConsumeUser(model);
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Rewrites the local report's uid to the user's own RTC id and gives that volume to the user's
     * seat, then lets every seat view decide whether to show its wave.
     */
    private void starVolumeLocal(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (mCRBean == null || mMicDataList == null || mMicViewUser == null)
            return;

        IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo = speakers[0];
        audioVolumeInfo.uid = mCRBean.agoraUserId;
        // Looked up twice; with no seat for the local user, the volume is dropped.
        if (pickMicUser(mCRBean.agoraUserId) != null)
            pickMicUser(mCRBean.agoraUserId).volume = audioVolumeInfo.volume;


        for (int i = 0; i < mMicDataList.size(); i++) {
            try {
                CRMicListBean micInfo = mMicDataList.get(i);
                ICRMicUser cRMicUser = mMicViewUser.get(i);
                if (cRMicUser != null) {
                    cRMicUser.checkVoiceWave(micInfo);
                }
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Matches each report to seats by RTC uid, so a speaker with no seat is ignored; then every
     * seat view decides whether to show its wave.
     */
    private void starVolumeRemote(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : speakers) {
            for (CRMicListBean micInfo : mMicDataList) {
                if (audioVolumeInfo.uid == micInfo.agoraUserId) {
                    micInfo.volume = audioVolumeInfo.volume;
                }
            }
        }

        for (int i = 0; i < mMicDataList.size(); i++) {
            try {
                CRMicListBean micInfo = mMicDataList.get(i);
                ICRMicUser cRMicUser = mMicViewUser.get(i);
                if (cRMicUser != null) {
                    cRMicUser.checkVoiceWave(micInfo);
                }
            } catch (Exception e) {
                ;
            }
        }
    }

    public void refreshCourseRank(List<String> mCourseList) {
        rrRank.refreshCourseRank(mCourseList);
    }

    /**
     * 用户原麦位先释放，再按麦位号写入用户信息
     * <p>
     * 更新 customer Uid 头像 昵称 头像框
     *
     * @param message 麦上用户信息
     */
    public void onUserJoinMicForHost(MessageAnchorMicBean message) {
        // A seat that held this customer and a seat that matches the target number are both
        // released, so moving from seat 3 to seat 6 frees seat 3 and fills seat 6. When the
        // message is about the current user, it also posts code 28678 with the seat number and
        // requests the wait list.
        if (mMicDataList == null) {
            return;
        }
        if (message == null) {
            return;
        }
        for (CRMicListBean microphone : mMicDataList) {
            if (!TextUtils.isEmpty(microphone.customerId) && microphone.customerId.equals(message.getCustomerId())) {
                microphone.release();
            }
            if (microphone.number == message.getNumber()) {
                microphone.release();
                microphone.uid = message.getUid();
                microphone.customerId = message.getCustomerId();
                microphone.headPortraitUrl = message.getHeadPortraitUrl();
                microphone.nickName = message.getNickName();
                microphone.headFrameUrl = message.getHeadFrameUrl();
                microphone.banMicState = message.getBanMicState();
                microphone.agoraUserId = message.getAgoraUserId();
                microphone.micState = 1;
                microphone.cardUrl = message.getHeadPortraitHoverUrl();
                microphone.loveValue = message.getLoveValue();
                // Refreshes only the filled seat, and only this one; a seat freed in the same loop
                // is not redrawn here.
                notifyItemDataSetChanged(microphone.number - 1);


                // 自己上麦设置自己状态
                if (TextUtils.equals(message.getCustomerId(), LoginSession.getCustomerId())) {
                    EventBus.post(28678, message.getNumber());
                }
            }
        }
        //自己 上麦请求麦序列表数据
        if (TextUtils.equals(message.getCustomerId(), LoginSession.getCustomerId())) {
            if (mCRBean != null) {
                mPresenter.getChatMicWaitList(mCRBean.roomId);
            }
        }
    }

    /**
     * 用户原麦位先释放，再按麦位号写入用户信息
     * <p>
     * 更新 customer Uid 头像 昵称 头像框
     *
     * @param message 麦上用户信息
     */
    public void onUserJoinMic(MessageUserMicBean message) {
        // Seat number 0 is ignored. The loop skips everything if the sender has no uid, and relies
        // on getSendUser being non-null. The old seat is freed and its selection cleared before
        // the target seat is filled; one full refresh follows.
        if (mMicDataList == null) {
            return;
        }
        if (message == null) {
            return;
        }
        if (message.getNumber() == 0) {
            return;
        }
        for (CRMicListBean microphone : mMicDataList) {
            if (message.getSendUser().getUid() == null) {
                continue;
            }
            if (!TextUtils.isEmpty(microphone.customerId) && microphone.customerId.equals(message.getLoginCustomerId())) {
                microphone.release();
                //心动清空选中标识
                selectUserLeaveMic(message.getLoginCustomerId());
            }

            if (microphone.number == message.getNumber()) {
                microphone.release();
                microphone.uid = message.getSendUser().getUid();
                microphone.customerId = message.getSendUser().getCustomerId();
                microphone.headPortraitUrl = message.getSendUser().getPortrait();
                microphone.nickName = message.getSendUser().getName();
                microphone.headFrameUrl = message.getSendUser().getHeadFrameUrl();
                microphone.agoraUserId = message.getAgoraUserId();
                microphone.micState = 1;
                microphone.cardUrl = message.getHeadPortraitHoverUrl();
                microphone.banMicState = message.getBanMicState();
                microphone.loveValue = message.getLoveValue();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 正常房间接收上麦通知
     */
    public void onReceiveMicInvite(MessageAnchorMicBean message) {
        // Acts only on an invite to the current user and keeps a single invite dialog. Decline
        // sends action 7 with seat 0 back to the inviter. Accept checks the audio permission and
        // then sends operation 3 with seat 0.
        if (message.getCustomerId().equals(LoginSession.getCustomerId())) {

            if (mUpMicDialog != null && mUpMicDialog.isShowing()) {
                return;
            }
            if (mActivity == null || mActivity.isDestroyed())
                return;
            mUpMicDialog = new Dialog(mActivity, R.style.custom_dialog);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_chat_room_invite_join, null);
            mUpMicDialog.setCancelable(true);
            mUpMicDialog.setCanceledOnTouchOutside(true);
            mUpMicDialog.setContentView(view);
            mUpMicDialog.show();
            view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {

                MessageUserMicBean messageUserMicBean = new MessageUserMicBean();
                messageUserMicBean.setNumber(0);
                messageUserMicBean.setActionType(7);
                messageUserMicBean.setLoginUid(LoginSession.getUid());
                messageUserMicBean.setLoginCustomerId(LoginSession.getCustomerId());
                // Carries the inviter's id, so userMicMessage's action 7 branch shows its toast
                // only on the inviter's client.
                messageUserMicBean.setCustomerId(message.getLoginCustomerId());
                MessageUtils.sendMICMessage(messageUserMicBean);

                mUpMicDialog.dismiss();

            });
            view.findViewById(R.id.tv_confirm).setOnClickListener((v) -> {
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                new PermissionChecker(mActivity).request(permissions).subscribe((Consumer<Boolean>) granted -> {
                    if (granted) {
                        // The dialog stays open on refusal so the user can try again after
                        // granting the permission.
                        mUpMicDialog.dismiss();
                        mPresenter.getChatMicUserOperate(mCRBean.roomId, 0, 3);
                    } else {
                        EventBus.post(28679, "Yami需要获您的录音权限");
                    }
                });
            });
        }

    }

    /**
     * Confirms leaving the given seat with user operation 2; cancel only closes the dialog.
     */
    public void leaveMicHint(int micPosition) {
        if (mUpMicDialog != null && mUpMicDialog.isShowing()) {
            return;
        }
        mLeaveMicDialog = new Dialog(mActivity, R.style.custom_dialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_chat_room_invite_leave, null);
        mLeaveMicDialog.setCancelable(true);
        mLeaveMicDialog.setCanceledOnTouchOutside(true);
        mLeaveMicDialog.setContentView(view);
        mLeaveMicDialog.show();
        view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            mLeaveMicDialog.dismiss();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener((v) -> {

            mLeaveMicDialog.dismiss();
            mPresenter.getChatMicUserOperate(mCRBean.roomId, micPosition, 2);
        });
    }

    /**
     * 接收被主播踢麦位
     */
    public void onReceiveMicKick(MessageAnchorMicBean message) {
        // Frees the seat with the message's number, zeroing its love value in friends mode. If the
        // kicked user is the current user, it posts 28678 with 0 and, for kickOutType 1, sends the
        // kick-out message. Selections pointing at the user are then cleared, and caps recomputed
        // in friends mode.
        if (mMicDataList == null) {
            return;
        }
        if (message == null) {
            return;
        }
        for (CRMicListBean microphone : mMicDataList) {
            if (message.getCustomerId() == null) {
                continue;
            }
            if (microphone.number != message.getNumber()) {
                continue;
            }
            microphone.release();

            if (mCRBean.linkMicMode == 1) {
                //这里清空爱心值
                microphone.loveValue = 0;
            }

            if (TextUtils.equals(message.getCustomerId(), LoginSession.getCustomerId())) {
                // 自己被踢下麦，重置更新麦序状态
                EventBus.post(28678, 0);
                if (message.getKickOutType() == 1) {
                    MessageUtils.sendKickOutMessage();
                }
            }
        }
        selectUserLeaveMic(message.getCustomerId());
        if (mCRBean.linkMicMode == 1) {
            setFMCap();
        }
        notifyDataSetChanged();
    }

    /**
     * 接收下麦消息
     */
    public void onUserLeaveMic(MessageUserMicBean message) {
        // Frees every seat held by the message's loginCustomerId, then runs the same selection
        // cleanup, cap update and refresh as a kick.
        if (mMicDataList == null) {
            return;
        }
        if (message == null) {
            return;
        }

        for (CRMicListBean microphone : mMicDataList) {
            if (message.getLoginCustomerId() == null) {
                continue;
            }
            if (TextUtils.isEmpty(microphone.customerId)) {
                continue;
            }
            if (!microphone.customerId.equals(message.getLoginCustomerId())) {
                continue;
            }
            microphone.release();
            if (mCRBean.linkMicMode == 1) {
                //清空爱心值
                microphone.loveValue = 0;
            }
        }


        selectUserLeaveMic(message.getLoginCustomerId());
        if (mCRBean.linkMicMode == 1) {
            setFMCap();
        }
        notifyDataSetChanged();

    }

    /**
     * At step 3 of friends mode, clears picks that point at the user who just left. The preside
     * (seat 1) wipes every confirmed pick of that user and its own selection. Anyone else resets
     * only its own confirmed pick and is told to choose again.
     */
    private void selectUserLeaveMic(String loginCustomerId) {
        //心动清空选中标识
        if (mCRBean.linkMicMode == 1 && crStepView.getStep() == 3) {
            CRMicListBean userInfo = pickMicUser(LoginSession.getCustomerId());
            if (userInfo != null) {
                if (userInfo.number == 1) {
                    for (CRMicListBean microphone : mMicDataList) {
                        if (microphone.selectUser == null) {
                            continue;
                        }
                        // chooseCustomerId is numeric, so it is turned into a string before being
                        // compared with the string id.
                        if (TextUtils.equals("" + microphone.selectUser.chooseCustomerId, loginCustomerId)) {
                            if (microphone.selectUser.chooseState == 1) {
                                microphone.selectUser = new CRSelectInfoBean();
                            }
                        }
                    }
                    userInfo.selectUser = new CRSelectInfoBean();
                } else {
                    if (userInfo.selectUser == null) {
                        return;
                    }
                    if (TextUtils.equals("" + userInfo.selectUser.chooseCustomerId, loginCustomerId)) {
                        if (userInfo.selectUser.chooseState == 1) {
                            userInfo.selectUser = new CRSelectInfoBean();
                            DialogUtils.showSingleButtonDialog(mActivity, "你选择的心动对象已下麦，请重新选择", "我知道了", null);
                        }
                    }
                }
            }
        }
    }


    /**
     * 切换麦位状态
     *
     * @param customerId   当前要禁闭或解闭麦位的用户customerId
     * @param mMemberSwith 禁闭或解闭麦位开关 1开麦，0为禁闭
     */
    public void onUserSwitchMic(String customerId, int mMemberSwith, int banMicState) {
        // Applies a switch or ban change to the seats held by customerId, where -1 leaves that
        // field unchanged; seats with no holder are skipped.
        if (mMicDataList == null) {
            return;
        }
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        for (CRMicListBean microphone : mMicDataList) {
            if (microphone == null) {
                continue;
            }
            if (TextUtils.isEmpty(microphone.customerId)) {
                continue;
            }

            checkMicStatus(customerId, mMemberSwith, banMicState, microphone);

        }
        notifyDataSetChanged();
    }

    /**
     * A ban also forces the switch off. When the banned seat is the current user's, the fragment
     * is told before the bean changes.
     */
    private void checkMicStatus(String customerId, int mMemberSwith, int banMicState, CRMicListBean item) {
        if (TextUtils.equals(item.customerId, customerId)) {
            if (mMemberSwith != -1) {
                item.micSwitch = mMemberSwith;//开闭麦状态
            }
            if (banMicState != -1) {
                if (TextUtils.equals(item.customerId, LoginSession.getCustomerId())) {
                    // 自己被禁言，降低麦状态
                    mView.onBanVoice(banMicState);
                }
                item.banMicState = banMicState;
                item.micSwitch = 0;//处理禁言状态
            }
        }
    }


    /**
     * The first parameter is compared with the seat number, not a customer id; the match is
     * redrawn at number - 1.
     */
    public void onMicLockStatus(int customerId, int banmic) {
        if (mMicDataList == null) {
            return;
        }
        for (CRMicListBean item : mMicDataList) {
            if (item.number == customerId) {
                item.micState = banmic;//处理锁麦状态
                notifyItemDataSetChanged(customerId - 1);
            }
        }
    }

    /**
     * Plays the sender's dynamic image on their seat view only when rollEveryTime is 0 and a URL
     * exists; senders without a seat are ignored.
     */
    @Override
    public void imgMessage(MessageCardImgBean messageCardImgBean) {

        SvgaEmojiView targetUserView = getTargetUserView(messageCardImgBean.getSendUser().getCustomerId());
        if (targetUserView == null)
            return;
        if (messageCardImgBean.rollEveryTime == 0 && !TextUtils.isEmpty(messageCardImgBean.dynamicUrl)) {
            targetUserView.startAnimation(messageCardImgBean.dynamicUrl);
        }
    }


    @Override
    public void updateHot(MessageRoomHotBean message) {
        if (message != null) {
            tvHotNumber.setText("热度: " + NumberUtils.parseNumber(message.hotValue));
        }
    }


    @Override
    public void updateADCard(MessageADBean data) {
        // Advertising data reaches the fragment only when both the message and its list are
        // present.
        if (data == null) {
            return;
        }
        if (data.moniAds == null) {
            return;
        }
        mView.getLiveAdvertisingSuccess(data.moniAds);
    }

    /**
     * One entry per seat in seat order; free seats add their customerId as it is, which may be
     * null or empty.
     */
    @Override
    public List<String> getCRMicList() {
        List<String> userIds = new ArrayList<>();
        for (CRMicListBean item : mMicDataList) {
            userIds.add(item.customerId);
        }
        return userIds;
    }

    @Override
    public void clearHeadFrameUrl(MessageClearHeadStyleBean data) {

        if (data == null) return;
        if (mMicDataList == null) return;
        if (TextUtils.isEmpty(data.customerId)) return;

        // Clears the frame on every seat of that customer, each redrawn alone.
        for (CRMicListBean item : mMicDataList) {
            if (item == null) continue;
            if (TextUtils.equals(item.customerId, data.customerId)) {
                item.headFrameUrl = null;
                notifyItemDataSetChanged(item.number - 1);
            }
        }
    }


    @Override
    public void updateVoiceNumber(MessageVoiceNumberBean data) {
        mHourRankShimmer.start(data);
    }


    @Override
    public void switchRoomType(MessageSwitchRoomTypeBean bean) {
        if (bean != null) {
            // Looked up before the round change to know whether the current user sits on seat 1.
            CRMicListBean userInfo = pickMicUser(LoginSession.getCustomerId());


            MessageLikeValueBean messageLikeValueBean = new MessageLikeValueBean();
            // Round 1 hides love values and every later round shows them.
            if (bean.round == 1) {
                messageLikeValueBean.loveValueSwitch = false;
                mView.switchLikeValue(messageLikeValueBean);
            } else {
                messageLikeValueBean.loveValueSwitch = true;
                mView.switchLikeValue(messageLikeValueBean);
            }

            // The preside already moved the step through startNextStep, so only other clients
            // apply the round here. Seated guests get the pick dialog at round 3.
            if (userInfo != null && userInfo.number == 1) {//主持人无弹窗

            } else {
                setStep(bean.round);
                if (userInfo != null) {
                    if (bean.round == 3) {
                        showSelectDialog(userInfo);
                    }
                }
                handSwitchStep();
            }

        }
    }

    @Override
    public void userMate(MessageUserMateBean data) {
        // Builds a round-4 result from the matched picks and gives it to the fragment right after
        // the match banner.
        if (data != null) {
            CRSelectResultBean result = new CRSelectResultBean();
            result.round = 4;
            result.data = data.selectList;
            mView.showMatchSuccess(data);

            mView.getSelectUserListSuccess(result);

        }
    }

    @Override
    public void chooseUser(MessageChooseUserBean bean) {
        if (bean != null) {
            MessageUserBean sendUser = bean.getSendUser();
            if (sendUser != null) {

                // Both the chooser and the chosen must be seated for the pick to be stored. Seat
                // numbers become a position inside the group: seat 7 gives 2, and seat 3 gives 2
                // as well.
                CRMicListBean sendMic = pickMicUser(sendUser.getCustomerId());
                CRMicListBean chooseMic = pickMicUser(bean.chooseCustomerId);
                if (sendMic != null && chooseMic != null) {
                    int chooseSeatNo = 0;
                    if (chooseMic.number > 5) {
                        chooseSeatNo = chooseMic.number - 5;
                    } else {
                        chooseSeatNo = chooseMic.number - 1;
                    }

                    CRSelectInfoBean selectInfo = new CRSelectInfoBean();
                    // parseLong throws on a non-numeric id, and that exception is not caught here.
                    selectInfo.customerId = Long.parseLong(sendUser.getCustomerId());
                    selectInfo.micNo = sendMic.number;
                    selectInfo.chooseCustomerId = Long.parseLong(bean.chooseCustomerId);
                    selectInfo.chooseSeatNo = chooseSeatNo;
                    selectInfo.chooseState = bean.chooseType;
                    sendMic.selectUser = selectInfo;

                }

                // Redraws the chooser's seat even if the pick could not be stored.
                if (sendMic != null) {
                    notifyItemDataSetChanged(sendMic.number - 1);
                }


            }
        }
    }


    @Override
    public void kickOutMicList(MessageKickOutMicListBean data) {
        // Only the current user's own kick matters: the join label becomes status 0 if they hold
        // no seat, 1 if they still do.
        if (data != null) {
            if (TextUtils.equals(data.customerId, LoginSession.getCustomerId())) {
                CRMicListBean microphone = ChatRoomCommonUtils.pickMicUserForCustomerId(mMicDataList, LoginSession.getCustomerId());
                if (microphone == null) {
                    setMicStatus(0);
                } else {
                    setMicStatus(1);
                }
            }
        }
    }

    /**
     * Finds the seat view of the first seat held by customerId, or null if they hold none.
     */
    private SvgaEmojiView getTargetUserView(String customerId) {
        for (int i = 0; i < mMicDataList.size(); i++) {
            if (TextUtils.equals(customerId, mMicDataList.get(i).customerId)) {
                return mMicViewUser.get(i).getTargetUserView();
            }
        }
        return null;
    }

    /**
     * Stops the shared refresher and the shimmer, then unregisters from EventBus; call it when the
     * room page is torn down.
     */
    public void onDestroy() {
        CommonRefreshUtils.stop();
        if (mHourRankShimmer != null) {
            mHourRankShimmer.destroy();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives EventMessage on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage event) {
    }


    /**
     * The next refresh passes null to every non-friends seat view, removing the marker.
     */
    public void clearHeightConsumeUser() {
        mGiftHighestUserBean = null;
        notifyDataSetChanged();
    }


    /**
     * Shows the follow button only for an uncollected room and hides the spinner icon with it.
     */
    public void followChatRoom(boolean collection) {
        follows.setVisibility(collection ? View.GONE : View.VISIBLE);
        if (!collection) {
            followAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * The seat grid's center in the container's parent coordinates: x is half the grid width, y is
     * the container top plus half the grid height. Integer division happens first, so a width of
     * 1081 gives x = 540.
     */
    public PointF getCenterPointF() {
        PointF pointF = new PointF();
        pointF.set(cLUserList.getWidth() / 2, flUserListContainer.getTop() + cLUserList.getHeight() / 2);
        Logger.log(pointF.x + "==" + pointF.y);
        return pointF;
    }


    public CRStepView getCRStepView() {
        return crStepView;
    }

    /**
     * 设置爱心值数量
     *
     * @param listBean
     */
    public void setLoveValueList(CRMicLoveResultBean listBean) {
        // listBean must not be null. Only seats found by customer id take the new value; caps are
        // then recomputed in friends mode and every seat redrawn.
        List<CRMicLoveInfoBean> listlv = listBean.getListlv();
        if (listlv != null) {
            for (CRMicLoveInfoBean item : listlv) {
                CRMicListBean microphone = pickMicUser(item.customerId);
                if (microphone != null) {
                    microphone.loveValue = item.getValue();
                }
            }
        }
        if (mCRBean.linkMicMode == 1) {
            setFMCap();
        }
        notifyDataSetChanged();
    }

    /**
     * 给麦上指定用户增加爱心值
     *
     * @param customerId
     */
    public void addLoveValueToUser(String customerId, int value) {

        // Seat number n maps to view n - 1. The view adds the value itself; the seat bean's
        // loveValue is not changed here.
        CRMicListBean crMicListBean = pickMicUser(customerId);
        if (crMicListBean == null) {
            return;
        }
        int target_number = crMicListBean.number;
        ICRMicUser crMicUser = mMicViewUser.get(target_number - 1);
        crMicUser.addLoveValueToUser(value, mCRBean.loveValueSwitch);
    }

    //按爱心值为两组麦位（2-5、6-9）中最高者设置帽子标识
    public void setFMCap() {
        // Nothing at step 1 or before. In list order, each seat in 2–5 and 6–9 loses its cap, and
        // the first seat that had one is remembered. The highest loveValue of at least 1000 wins;
        // ties go to the earlier seat. Seats 3 = 1500 and 4 = 2000 cap seat 4, while a lone 999
        // caps no one.
        if (crStepView.getStep() <= 1) {//第一步无麦标
            return;
        }

        String boysCustomerId = null;
        long maxFloat = 0;
        int boysPositionHis = 0;
        int boysPosition = 0;
        int girlsPositionHis = 0;
        int girlsPosition = 0;
        for (CRMicListBean item : mMicDataList) {
            if (item.number > 1 && item.number <= 5) {
                if (item.hasCap) {
                    if (boysPositionHis == 0) {
                        boysPositionHis = item.number;
                    }
                }
                item.hasCap = false;
                if (item.loveValue > maxFloat && item.loveValue >= 1000) {
                    maxFloat = item.loveValue;
                    boysCustomerId = item.customerId;
                }
            }
            // At seat 5 the winner of seats 2–5 gets its cap and the running maximum resets for
            // seats 6–9.
            if (boysCustomerId != null && item.number == 5) {//计算后数值
                CRMicListBean microphone = pickMicUser(boysCustomerId);
                if (microphone != null) {
                    microphone.hasCap = true;
                    boysPosition = microphone.number;
                }
                maxFloat = 0;
            }


            if (item.number > 5 && item.number <= 9) {
                if (item.hasCap) {
                    if (girlsPositionHis == 0) {
                        girlsPositionHis = item.number;
                    }
                }
                item.hasCap = false;
                if (item.loveValue > maxFloat && item.loveValue >= 1000) {
                    maxFloat = item.loveValue;
                    boysCustomerId = item.customerId;
                }
            }
            // At seat 9 the id then held in boysCustomerId gets the cap and its seat is recorded
            // as girlsPosition.
            if (boysCustomerId != null && item.number == 9) {//计算后数值
                CRMicListBean microphone = pickMicUser(boysCustomerId);
                if (microphone != null) {
                    pickMicUser(boysCustomerId).hasCap = true;
                    girlsPosition = microphone.number;
                }
            }
        }


        // Redraws only what changed: the new cap when there was none before, or both the old and
        // the new seats when it moved.
        if (girlsPositionHis == 0) {
            if (girlsPosition != 0) {
                notifyItemDataSetChanged(girlsPosition - 1);
            }
        } else {
            if (girlsPosition != girlsPositionHis) {
                if (girlsPosition != 0) {
                    notifyItemDataSetChanged(girlsPosition - 1);
                }
                notifyItemDataSetChanged(girlsPositionHis - 1);
            } else {
                notifyItemDataSetChanged(girlsPositionHis - 1);
            }
        }


        if (boysPositionHis == 0) {
            if (boysPosition != 0) {
                notifyItemDataSetChanged(boysPosition - 1);
            }
        } else {
            if (boysPosition != boysPositionHis) {
                if (boysPosition != 0) {
                    notifyItemDataSetChanged(boysPosition - 1);
                }
                notifyItemDataSetChanged(boysPositionHis - 1);
            } else {
                notifyItemDataSetChanged(boysPositionHis - 1);
            }
        }

    }

    /**
     * Only the common template shows love values through binding, so only that mode redraws.
     */
    public void updateLoveValueState(boolean isShow) {
        if (mCRBean.linkMicMode == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Converts the status through micStatusConvert for the join label; the common template has no
     * tv_join, so there it does nothing.
     */
    public void setMicStatus(int micStatus) {
        Logger.log("setMicStatus micStatus" + micStatus);
        TextView tvJoin = (TextView) flUserListContainer.findViewById(R.id.tv_join);
        if (tvJoin != null) {
            String s = ChatRoomCommonUtils.micStatusConvert(micStatus);
            tvJoin.setText(s);
        }
    }

    public void setSourcePage(String soucrePage) {
        this.sourcePage = soucrePage;
    }

    public void setTopicView(RelativeLayout topicView) {
        this.topicView = topicView;
    }

    /**
     * Cancels any queued dismissal before hiding, so the handler will not animate a bubble that is
     * already gone.
     */
    public void onCloseWindow() {
        if (topicView != null && topicView.getVisibility() == View.VISIBLE) {
            if (mHandler.hasMessages(DISMISS_TOPIC)) {
                mHandler.removeMessages(DISMISS_TOPIC);
            }
            topicView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the value even when the image view is absent, so getSpecialNumberVisibity reflects
     * the last request.
     */
    public void setImgSpecialNumber(int mSpecialNumberVisibity) {
        this.mSpecialNumberVisibity = mSpecialNumberVisibity;

        if (mImgSpecialNumber != null) {
            mImgSpecialNumber.setVisibility(this.mSpecialNumberVisibity);
        }
    }

    public int getSpecialNumberVisibity() {
        return this.mSpecialNumberVisibity;
    }

    /**
     * Maps stages 1–4 to their labels; any other value falls back to the stage 1 label.
     */
    private String getStepStr(int step) {
        String stepStr = "1.嘉宾上麦";
        switch (step) {
            case 1:
                stepStr = "1.嘉宾上麦";
                break;
            case 2:
                stepStr = "2.自我介绍";
                break;
            case 3:
                stepStr = "3.选择心动";
                break;
            case 4:
                stepStr = "4.公布结果";
                break;
        }
        return stepStr;
    }

}
