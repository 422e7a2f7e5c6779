/*
 * Shows the anchor header of a live room: it binds a CurrentLiveInfoBean into avatar, head frame,
 * name, ID, heat or pre-start status, wave value and up to three ranking avatars, then keeps them
 * current through the RankMessages.MessageListener callbacks. One main-looper Handler runs the
 * timed steps: the wave banner shows a shimmer strip after 500 ms, the strip slides in, plays its
 * frames and hides 3 s later, and the topic panel auto-hides after 5 s without touch. Two RxJava
 * one-second intervals drive pre-start countdowns, one in the header and one in the topic panel,
 * each kept in its own Disposable so rebinding, dismissing or release() can stop it.
 * setLiveContract, setTopicView and alignTopicMargin supply collaborators that bindLiveInfo,
 * showTopicPanel and the click handlers use directly, so they must be called first.
 */
package com.quatatec.get.live.widget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.chat.EventBus;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.quatatec.get.live.activity.UserRankingListActivity;
import com.quatatec.get.live.contract.AudienceOperationContract;
import com.quatatec.get.live.liveim.messagebean.MessageRankListBean;
import com.quatatec.get.live.liveim.messagebean.MessageRoomHotBean;
import com.quatatec.get.live.liveim.messagebean.MessageUpdateRoomBgBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.model.BackgroundBean;
import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.ChatRoomContracts;
import app.chat.DeviceInfoUtils;
import app.chat.EventMessage;
import app.chat.ImageLoadSwitch;
import app.chat.ImageLoader;
import app.chat.ImageUrlUtil;
import app.chat.PageEventReporter;
import app.chat.RankMessages;
import app.chat.Router;
import app.chat.SimpleAnimationListener;
import app.chat.ToastUtils;
import app.chat.LoginSession;

/**
 * 直播间顶部主播信息区域
 * 功能：展示主播基础信息、直播状态、热度、音浪值及光效、排名小图标、话题面板
 */
public class LiveAnchorInformation extends RelativeLayout implements RankMessages.MessageListener {

    /**
     * Clicking the avatar opens the anchor's user card through actionListener, but only after
     * bindLiveInfo has set liveInfo.
     */
    @BindView(R.id.iv_headImage)
    RadiusImageView ivHeadImage;
    /**
     * 特殊号码标识
     */
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_liveId)
    TextView tvUserId;
    @BindView(R.id.v_liveId)
    View vLiveId;
    @BindView(R.id.tv_hot_number)
    TextView tvHotNumber;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.live_news_msg_view)
    View mLiveNewsMsgView;
    @BindView(R.id.fl_rank1)
    FrameLayout flRank1;
    @BindView(R.id.fl_rank2)
    FrameLayout flRank2;
    @BindView(R.id.fl_rank3)
    FrameLayout flRank3;
    @BindView(R.id.iv_rank1)
    RadiusImageView ivRank1;
    @BindView(R.id.iv_rank2)
    RadiusImageView ivRank2;
    @BindView(R.id.iv_rank3)
    RadiusImageView ivRank3;
    /**
     * Written two ways: bindLiveInfo uses setContent with the bean's volumn, while
     * onVoiceNumberUpdate and onDecibelAmountsUpdate call setText with later values.
     */
    @BindView(R.id.tv_lh_number)
    NumberRunningTextView tvLhNumber;
    @BindView(R.id.tv_lh_hint)
    TextView tvLhHint;
    /**
     * Receives exactly two NoticeItems from startBannerScroll, built from the first two banner
     * strings of the latest voice message.
     */
    @BindView(R.id.tv_dy_lh_hint)
    ChangeTextView tvDyLhHint;
    /**
     * Tap target for the waves popup and also the anchor that the popup drops down from in
     * showWavesPopup.
     */
    @BindView(R.id.v_waves)
    View vWaves;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.follows)
    TextView follows;
    @BindView(R.id.follows_block)
    View followsBlock;
    @BindView(R.id.iv_user_headFrameUrl)
    ImageView headFrameUrl;

    @BindView(R.id.live_bg)
    View liveBg;
    /**
     * llWaves and mShimmerWavesView take turns: llWaves goes INVISIBLE, keeping its space, while
     * the shimmer strip plays, and hideShimmer's end handler makes it VISIBLE again.
     */
    @BindView(R.id.ll_waves)
    LinearLayout llWaves;
    @BindView(R.id.iv_shimmer)
    ImageView ivShimmer;
    @BindView(R.id.shimmer_waves_view)
    FrameLayout mShimmerWavesView;
    /**
     * Its top padding is set to the status bar height in the constructor, so the header content
     * starts below the system bar.
     */
    @BindView(R.id.v_statue)
    ImageView vStatue;

    @BindView(R.id.followAnimation)
    ImageView followAnimation;

    /**
     * Set only by alignTopicMargin; the avatar and follow clicks call it, so alignTopicMargin has
     * to run before those clicks arrive.
     */
    private ChatRoomContracts.ChatView actionListener;// 监听器
    private AudienceOperationContract.View liveContract;// 直播合约

    /**
     * Null until bindLiveInfo; the click cases and showTopicPanel check it, while onNoticeShown
     * and onClearHeadStyle read it directly.
     */
    private CurrentLiveInfoBean liveInfo;// 直播信息
    /**
     * Cleared by bindLiveInfo and replaced by each non-null onVoiceNumberUpdate; startBannerScroll
     * and showWavesPopup read banner text, copywriting and showState from it.
     */
    private MessageVoiceNumberBean voiceNumberMessage;// 音浪消息

    private PopupWindow wavesPopup;// 音浪说明弹窗
    private View wavesPopupView;// 音浪说明弹窗的视图
    private String sourcePage;// 来源页面
    private FrameLayout topicView;// 话题面板
    private Context context;// 上下文
    private boolean isLive;// 是否直播中

    /**
     * These three codes only need to be distinct 'what' values inside messageHandler, so that
     * hasMessages and removeMessages can target one kind of pending step without touching the
     * others.
     */
    private int waveShowMessage = 123;// 显示音浪光效
    private int waveHideMessage = 124;// 隐藏音浪光效
    private int topicHideMessage = 125;// 隐藏话题面板

    /**
     * Both animators are built on first use and then reused, so their end listeners are attached
     * once and do not pile up across banner cycles.
     */
    ObjectAnimator showAnimator;// 显示动画
    ObjectAnimator hideAnimator;// 隐藏动画

    /**
     * Each countdown keeps exactly one handle; starting, rebinding, dismissing and release()
     * dispose through these fields, so a timer that is not stored here could not be stopped.
     */
    private Disposable topicCountdownDisposable = null;// 话题面板倒计时
    private Disposable startCountdownDisposable = null;// 开播倒计时

    /**
     * True from startBannerScroll until hideShimmer's end handler, so voice updates that arrive
     * during one shimmer cycle (about 500 + 800 + 3000 + 300 ms) do not start another.
     */
    private boolean bannerAnimating = false;// 是否正在播放文案动画

    private View rootView;// 根视图

    /**
     * Inflates the header layout straight into this RelativeLayout, binds the views, gives the
     * shimmer ImageView its frame animation and pads the status spacer.
     */
    public LiveAnchorInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 导入布局：layout_live_anchor_info.xml
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_anchor_info, this);

        // Binding has to follow inflation, because ButterKnife looks the annotated views up inside
        // rootView.
        ButterKnife.bind(this, rootView);
        // 设置光效帧动画
        ivShimmer.setImageResource(R.drawable.anim_shimmer_play);
        // 设置状态栏的padding，Padding的顶部
        vStatue.setPadding(0, UIUtil.getStatusBarHeight(context), 0, 0);
    }

    /**
     * 开启文案展示
     * 核心逻辑：
     * 1. 校验数据合法性（至少2条文案）
     * 2. 防重复执行（bannerAnimating标记）
     * 3. 初始化ChangeTextView数据
     * 4. 延迟显示光效动画
     */
    private void startBannerScroll() {
        // 获取展示的字符串列表
        List<String> list = voiceNumberMessage.bannerStr;
        // Fewer than two strings shows no banner; with more than two, only the first two are used,
        // so a list of three has its third entry ignored.
        if (list == null || list.size() < 2) {
            // 文案不足两条时不展示
            return;
        }

        // Guard against restarting while the current cycle is still running; the flag is cleared
        // only when the hide animation ends.
        if (bannerAnimating) {// 已经在播放了
            return;
        }

        // The flag is set before the delayed show is posted, so a second voice update within the
        // 500 ms wait already returns early; the handler's show step then makes the strip visible
        // and calls startShimmer.
        bannerAnimating = true;// 标记播放中

        // 准备动画数据
        ArrayList<ChangeTextView.NoticeItem> resultlist = new ArrayList<>();

        // 数据1：横幅第一条文案
        ChangeTextView.NoticeItem firstItem = new ChangeTextView.NoticeItem();
        firstItem.text = list.get(0);
        // 数据2：横幅第二条文案
        ChangeTextView.NoticeItem secondItem = new ChangeTextView.NoticeItem();
        secondItem.text = list.get(1);

        // 封装动画数据列表
        resultlist.add(firstItem);
        resultlist.add(secondItem);

        // 设置动画数据到ChangeTextView
        tvDyLhHint.setListData(resultlist);

        // 延迟0.5秒显示
        messageHandler.sendEmptyMessageDelayed(waveShowMessage, 500);
    }

    /**
     * Slides the shimmer strip from -400 px to 0 over 800 ms with deceleration; when the slide
     * ends, it plays the frame animation once and posts the hide step for 3 s later.
     */
    @SuppressLint("NewApi")
    public void startShimmer() {
        // 确保自身可见
        setVisibility(VISIBLE);

        // The listener is attached only when the animator is created, so repeated starts reuse one
        // listener instead of adding another each cycle.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(mShimmerWavesView, "translationX", -400, 0);
            showAnimator.setInterpolator(new DecelerateInterpolator());
            showAnimator.setDuration(800);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // 获取要播放的光效帧动画
                    AnimationDrawable anim = (AnimationDrawable) ivShimmer.getDrawable();
                    if (anim != null) {
                        // One-shot makes the frames play a single pass, and the isRunning check
                        // avoids restarting frames that are still running.
                        anim.setOneShot(true);
                        if (!anim.isRunning()) {
                            // 开启动画播放
                            anim.start();
                        }
                    }
                    // 延时隐藏
                    messageHandler.sendEmptyMessageDelayed(waveHideMessage, 3000);

                }
            });
        }

        showAnimator.start();
    }

    // 隐藏光效视图
    private void hideShimmer() {
        // The end offset is the strip's width at the moment this animator is first built, so a 300
        // px strip slides from 0 to -300 over 300 ms.
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(mShimmerWavesView, "translationX", 0, mShimmerWavesView.getWidth() * -1);
            hideAnimator.setInterpolator(new DecelerateInterpolator());
            hideAnimator.setDuration(300);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the slide-out ends, the strip is removed from layout, the wave area
                    // returns and bannerAnimating is released, so the next voice update can start
                    // a new banner.
                    super.onAnimationEnd(animation);
                    // 隐藏光效视图
                    mShimmerWavesView.setVisibility(GONE);
                    // 恢复音浪区域显示
                    llWaves.setVisibility(VISIBLE);
                    // 设置动画状态未开始
                    bannerAnimating = false;
                }
            });
        }

        hideAnimator.start();
    }


    /**
     * 绑定直播信息
     *
     * @param info 直播信息
     */
    public void bindLiveInfo(CurrentLiveInfoBean info) {
        // 清空音浪消息
        voiceNumberMessage = null;
        // Any header countdown from an earlier binding is stopped first, so it cannot keep writing
        // into tvHotNumber once the new room's status text is set.
        if (startCountdownDisposable != null && !startCountdownDisposable.isDisposed()) {
            startCountdownDisposable.dispose();
        }
        // Every header field is rewritten from info; a null info fails at the headFrameUrl check
        // just below.
        liveInfo = info;
        // 加载头像框
        if (TextUtils.isEmpty(liveInfo.headFrameUrl)) {
            // INVISIBLE rather than GONE keeps the frame's space, so the avatar layout does not
            // shift between anchors with and without a frame.
            headFrameUrl.setVisibility(View.INVISIBLE);
        } else {
            headFrameUrl.setVisibility(View.VISIBLE);
            ImageLoader.load(info.headFrameUrl, headFrameUrl, R.mipmap.ic_man);
        }
        // 主播昵称
        tvUserName.setText(ImageUrlUtil.ellipsize(info.nickName, 6));
        // 主播头像
        ImageLoader.load(info.headPortraitUrl, ivHeadImage, R.mipmap.ic_man);
        // 展示主播ID
        tvUserId.setText("ID:" + info.appId);
        // 展示热度
        tvHotNumber.setText("热度:" + NumberUtils.parseNumber(info.hotValue));
        // 展示音浪值
        tvLhNumber.setContent(info.volumn + "");

        // 是否直播中
        isLive = info.liveState == 1;
        // 更换直播状态、ID、热度的颜色
        if (info.liveState == 1) {// 直播中
            // The ID and heat text colors are the same in both branches; the state shows through
            // which background drawable vLiveId gets.
            tvUserId.setTextColor(getResources().getColor(R.color.transparent_white_50));
            tvHotNumber.setTextColor(getResources().getColor(R.color.transparent_white_50));
            vLiveId.setBackgroundResource(R.drawable.shape_chat_room_circle_6_w_bg);

        } else {// 未开播
            tvUserId.setTextColor(getResources().getColor(R.color.transparent_white_50));
            tvHotNumber.setTextColor(getResources().getColor(R.color.transparent_white_50));
            vLiveId.setBackgroundResource(R.drawable.shape_chat_room_circle_6_g_bg);

            // 是否有预告
            if (info.noticeState == 1) {
                // 预告距离开播12小时之内开始倒计时
                if (liveInfo.startLiveTime - System.currentTimeMillis() <= 43200000 && liveInfo.startLiveTime > System.currentTimeMillis()) {
                    // 43200000 ms is 12 hours; a start time in the next 12 hours gets a live
                    // countdown (3 h ahead shows "即将开始 03:00:00" and ticks), a past start shows
                    // "未开播", and a start further ahead shows the date as MM-dd HH:mm.
                    startCountdownDisposable = startUpcomingCountdown(liveInfo.startLiveTime, tvHotNumber);
                } else if (liveInfo.startLiveTime < System.currentTimeMillis()) {// 已错过直播预告时间
                    tvHotNumber.setText("未开播");
                } else {// 直播预告时间超过12小时，显示具体时间
                    // A new SimpleDateFormat is built per call; it uses the device's default
                    // locale and time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    String startLiveTime = DeviceInfoUtils.formatMillis(liveInfo.startLiveTime, sdf);
                    tvHotNumber.setText("直播预告 " + startLiveTime);
                }
            } else {
                tvHotNumber.setText("未开播");
            }
        }

        // Calls the contract right away, so setLiveContract must have run before bindLiveInfo;
        // after this, the follow button shows only when attentionStatus is 0 and the anchor is not
        // the logged-in user.
        liveContract.checkLiveRoomPopup();
        // 是否已经关注，如果是本人也无需关注
        follows.setVisibility(info.attentionStatus == 0 && !info.anchorUid.equals(LoginSession.getUid()) ? View.VISIBLE : View.GONE);
        // 初始化排名框
        flRank1.setVisibility(View.GONE);
        // All three slots are hidden first, so a shorter ranking list than the previous binding
        // leaves no stale avatars.
        flRank2.setVisibility(View.GONE);
        flRank3.setVisibility(View.GONE);

        // 展示排名头像
        if (info.rankList != null && info.rankList.size() > 0) {
            // List sizes one to three fill that many slots in order; each image goes through
            // loadRankAvatar, which may skip loading.
            if (info.rankList.size() == 1) {
                flRank1.setVisibility(View.VISIBLE);
                loadRankAvatar(info.rankList.get(0).headPortraitUrl, ivRank1);
            } else if (info.rankList.size() == 2) {
                flRank1.setVisibility(View.VISIBLE);
                flRank2.setVisibility(View.VISIBLE);
                loadRankAvatar(info.rankList.get(0).headPortraitUrl, ivRank1);
                loadRankAvatar(info.rankList.get(1).headPortraitUrl, ivRank2);
            } else if (info.rankList.size() == 3) {
                flRank1.setVisibility(View.VISIBLE);
                flRank2.setVisibility(View.VISIBLE);
                flRank3.setVisibility(View.VISIBLE);
                loadRankAvatar(info.rankList.get(0).headPortraitUrl, ivRank1);
                loadRankAvatar(info.rankList.get(1).headPortraitUrl, ivRank2);
                loadRankAvatar(info.rankList.get(2).headPortraitUrl, ivRank3);
            }
        }
    }

    /**
     * Takes a View visibility constant as is; the null check covers calls made when the view is
     * not bound.
     */
    public void setImgSpecialNumber(int visibility) {
        if (mImgSpecialNumber != null) {
            mImgSpecialNumber.setVisibility(visibility);
        }
    }

    /**
     * 设置直播合约
     *
     * @param liveContract 直播合约
     */
    public void setLiveContract(AudienceOperationContract.View liveContract) {
        // Needed by bindLiveInfo (checkLiveRoomPopup) and by onSwitchToggled(false)
        // (onAudienceExit), which call it without checking for null.
        this.liveContract = liveContract;
    }

    /**
     * 对齐话题面板边距
     *
     * @param target   目标视图
     * @param listener 监听器
     */
    public void alignTopicMargin(final View target, final ChatRoomContracts.ChatView listener) {
        // This is the only place actionListener is assigned. The global layout callback waits
        // until tvTopic is laid out, so getTop() returns a real offset within its parent, and it
        // removes itself after the first pass so the margin is applied once; target must carry
        // FrameLayout.LayoutParams, or the cast throws ClassCastException.
        actionListener = listener;
        tvTopic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int topMargin = tvTopic.getTop();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) target.getLayoutParams();
                layoutParams.topMargin = topMargin;
                target.setLayoutParams(layoutParams);
                tvTopic.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    /**
     * Bound to the listed view ids; every click first closes the topic panel and waves popup, so a
     * tap on the topic label reopens a fresh panel.
     */
    @OnClick({2131296854, 2131298353, 2131297210, 2131297176, 2131298115, 2131296600, 2131296890, 2131298025})
    public void onViewClicked(View view) {
        dismissPanels();
        switch (view.getId()) {
            case R.id.iv_headImage:
                if (liveInfo != null) {
                    // Passes the anchor's uid, customer id, room id and login manage level to the
                    // user card dialog.
                    actionListener.liveUserCardDialog(liveInfo.anchorUid, liveInfo.anchorCustomerId, liveInfo.roomId, liveInfo.loginManageLevel);
                }
                break;
            case R.id.ll_rank:
                if (liveInfo != null) {
                    // Posts the room id on the event bus and reports the contribution-ranking icon
                    // click for analytics.
                    EventBus.post(60108, liveInfo.roomId);
                    PageEventReporter
                            .reportPageEventWithMap("live_room_contribution_ranking_click",
                                    "贡献榜小图标点击", sourcePage, "live_room_page",
                                    NSMap.create()
                                            .put("room_id", "" + liveInfo.roomId)
                                            .get());
                }
                break;
            case R.id.iv_close:
                if (liveInfo == null) {
                    break;
                }

                // 直播关闭按钮点击埋点
                PageEventReporter
                        .reportPageEventWithMap("live_room_close_click",
                                "关闭按钮点击", sourcePage, "live_room_page",
                                NSMap.create()
                                        .put("room_id", "" + liveInfo.roomId)
                                        .get());

                // The close click is reported before the close event is posted, and both are
                // skipped when nothing is bound.
                EventBus.post(new EventMessage(60002, liveInfo.roomId));
                break;

            case R.id.follows:

                // 快速点击判断
                if (CommonUtils.isFastDoubleClick()) {
                    // A fast repeat tap returns at once, before login, network and analytics, so
                    // nothing is reported for it.
                    return;
                }

                // 关注判断，去登陆
                if (!LoginSession.isLoggedIn()) {
                    // Logged-out users go to the login route and the click ends there; when logged
                    // in but offline, there is no animation and no request, but the click is still
                    // reported below.
                    Router.navigate(context, "/login/LoginActivity", null, null, -1);
                    return;
                }

                // 已经登陆看网络
                if (NetworkUtils.isConnected()) {
                    // 展示动画
                    playFollowAnimation();
                    // 后端执行关注，发送请求
                    actionListener.attention(liveInfo.anchorCustomerId);
                }

                // 添加关注埋点
                if (liveInfo != null) {
                    PageEventReporter.reportPageEventWithMap("live_room_concern_click", "关注按钮点击", sourcePage, "live_room_page",
                            NSMap.create().put("anchor_user_id", liveInfo.anchorCustomerId + "").put("room_id", liveInfo.roomId + "").get());
                }
                break;
            case R.id.v_waves:
                // 音浪点击
                if (voiceNumberMessage != null && !TextUtils.isEmpty(voiceNumberMessage.copywriting)) {
                    // Opens only when copywriting has text; showWavesPopup then also requires
                    // showState to be non-zero.
                    showWavesPopup();
                }
                break;
            case R.id.tv_topic:
                // 话题点击
                showTopicPanel(false);
                break;
        }
    }

    /**
     * 关注中动画播放
     */
    public void playFollowAnimation() {
        // 取消文本，设置为正在关注中
        follows.setText("");

        // Clearing the label leaves the spinning icon as the only content of the button while the
        // follow is in progress.
        followAnimation.setImageResource(R.mipmap.icon_rotate_collectioning);
        followAnimation.setVisibility(View.VISIBLE);

        // 开启旋转动画，设置为中心点
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn takes 500 ms at a constant speed and repeats until finishFollowAnimation
        // cancels it; after 300 ms the posted runnable shows the success toast and switches to the
        // completed icon.
        rotateAnimation.setDuration(500);// 旋转一周的时长
        rotateAnimation.setRepeatCount(Animation.INFINITE);// 一直无限转
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // 进入动画播放
        followAnimation.startAnimation(rotateAnimation);

        // 300ms 开启结束动画
        follows.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("关注成功");
                finishFollowAnimation();

            }
        }, 300);
    }


    /**
     * 关注成功完成动画播放
     */
    public void finishFollowAnimation() {
        // The infinite rotation is cancelled before the icon changes, so the completed icon stays
        // still.
        if (followAnimation.getAnimation() != null) {
            followAnimation.getAnimation().cancel();
        }

        followAnimation.setImageResource(R.mipmap.icon_collection_complete);

        // 500ms后隐藏文本和动画组件
        followAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                // These checks run 500 ms later, after the spin's 300 ms, so the whole sequence
                // hides the button about 800 ms after the tap.
                if (followAnimation != null) {
                    followAnimation.setVisibility(View.GONE);
                }

                // The label is restored while the button is hidden, so it reads "关注" when
                // setFollowVisibility or a later binding shows it again.
                if (follows != null) {
                    follows.setVisibility(View.GONE);
                    // 默认为关注，这边是为了下次再次展示关注
                    follows.setText("关注");
                }
            }
        }, 500);
    }

    /**
     * 显示音浪说明弹窗
     */
    private void showWavesPopup() {
        // showState 0 means the server asked not to show the explanation, so nothing opens even
        // with copywriting present.
        if (voiceNumberMessage.showState == 0) {
            // 不显示就直接返回
            return;
        }

        // 首次使用时创建弹窗
        if (wavesPopup == null) {
            // Built once and reused: it is screen-wide and focusable, and it has a transparent
            // background with outside touch on, so a tap outside dismisses it; its rank link opens
            // the ranking list and closes the popup.
            wavesPopupView = LayoutInflater.from(context).inflate(R.layout.popup_live_waves, null, false);
            wavesPopup = new PopupWindow(wavesPopupView, UIUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            wavesPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            wavesPopup.setOutsideTouchable(true);
            wavesPopup.setTouchable(true);
            wavesPopupView.findViewById(R.id.tv_look_rank).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goMainRank();// 查看排行榜
                    wavesPopup.dismiss();
                }
            });
        }

        // The hint text is set on each call from the current voiceNumberMessage, with copywriting
        // parsed as HTML, so reopening shows the latest text.
        wavesPopup.showAsDropDown(vWaves);
        ((TextView) wavesPopupView.findViewById(R.id.tv_look_rank_hint)).setText(Html.fromHtml(voiceNumberMessage.copywriting));
    }

    /**
     * Requires setTopicView to have run. It reports the click, restarts the panel, schedules the 5
     * s auto-hide, then fills the panel's children from liveInfo according to the live and notice
     * state.
     */
    public void showTopicPanel(boolean isShowing) {
        if (liveInfo == null) return;

        // 添加埋点，点击了话题后
        PageEventReporter
                .reportPageEventWithMap("live_room_topic_click",
                        "”#话题“按钮点击", sourcePage, "live_room_page",
                        NSMap.create()
                                .put("room_id", "" + liveInfo.roomId)
                                .get());

        // Closing an already visible panel first drops its pending hide and its countdown, so the
        // reopened panel starts from a clean state.
        if (topicView.getVisibility() == VISIBLE) {
            dismissPanels();
        }
        topicView.setVisibility(VISIBLE);
        scheduleTopicHide();

        // 获取相关的子布局
        final NestedScrollView scrollView = (NestedScrollView) topicView.findViewById(R.id.nScrollView);
        // 时间提示标签
        TextView live_time_hint = (TextView) topicView.findViewById(R.id.live_time_hint);
        // 距离开播倒计时或开播时间
        TextView live_time = (TextView) topicView.findViewById(R.id.live_time);
        // 直播标题
        TextView tv_topic_title = (TextView) topicView.findViewById(R.id.tv_topic_title);
        // 话题内容
        TextView tv_topic_content = (TextView) topicView.findViewById(R.id.tv_topic_content);
        // 分享直播间
        TextView live_share = (TextView) topicView.findViewById(R.id.live_share);
        LinearLayout ll_live_time_hint = (LinearLayout) topicView.findViewById(R.id.ll_live_time_hint);
        TextView txt_live_time_title = (TextView) topicView.findViewById(R.id.txt_live_time_title);


        // 话题内容最大高度为160dp
        final int maxHeight = UIUtil.dip2px(context, 160);
        // The pre-draw pass reads the measured scroll height once and caps it at 160 dp; on a
        // density-3 screen that is 480 px, so 600 px of content becomes a 480 px scrolling area.
        // Returning false skips that frame so it redraws at the capped size, and the listener
        // removes itself.
        final FrameLayout.LayoutParams scrollViewLp = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        topicView.getViewTreeObserver().

                addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int height = scrollView.getMeasuredHeight();
                        if (height > maxHeight) {
                            scrollViewLp.height = maxHeight;
                            scrollView.setLayoutParams(scrollViewLp);
                        }
                        topicView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

        // Any touch on the scroll area pushes the auto-hide 5 s further out; returning false lets
        // the touch still scroll.
        scrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scheduleTopicHide();
                return false;
            }
        });

        // 点击后，打开分享的面板
        live_share.setOnClickListener(new OnClickListener() {
            // 分享直播间
            @Override
            public void onClick(View v) {
                // The share button posts a share event and closes the panel together with its
                // countdown.
                EventBus.post(new EventMessage(60105, 2));
                dismissPanels();
            }
        });

        // 如果直播中，就只显示标签
        if (liveInfo.liveState == 1) {
            // While live, only the topic content remains; the time hint, title, time row and share
            // button are hidden.
            live_time_hint.setVisibility(View.GONE);
            tv_topic_title.setVisibility(View.GONE);
            ll_live_time_hint.setVisibility(View.GONE);
            live_share.setVisibility(View.GONE);
        } else {
            // 如果是未开播
            if (liveInfo.noticeState == 1) {// 预告开启
                live_time_hint.setVisibility(VISIBLE);
                tv_topic_title.setVisibility(VISIBLE);
                ll_live_time_hint.setVisibility(VISIBLE);
                live_share.setVisibility(View.VISIBLE);
                // 开播时间小于12h，并且开播时间大于当前时间
                if (liveInfo.startLiveTime - System.currentTimeMillis() <= 43200000 && liveInfo.startLiveTime > System.currentTimeMillis()) {
                    // Uses the same 12-hour window as the header, but keeps its own disposable so
                    // closing the panel stops only the panel timer.
                    topicCountdownDisposable = startLiveCountdown(liveInfo.startLiveTime, live_time);
                    txt_live_time_title.setVisibility(View.VISIBLE);
                    live_time_hint.setText("即将开始");
                } else if (liveInfo.startLiveTime < System.currentTimeMillis()) {// 开播时间已过
                    // Once the announced start has passed, the panel keeps the title, time row and
                    // share button but replaces the time with a preparing message.
                    live_time_hint.setVisibility(View.GONE);

                    tv_topic_title.setVisibility(View.VISIBLE);
                    ll_live_time_hint.setVisibility(View.VISIBLE);
                    txt_live_time_title.setVisibility(View.GONE);
                    live_share.setVisibility(View.VISIBLE);

                    live_time.setText("直播还在准备中");
                } else {
                    // More than 12 hours ahead: the exact start date is shown and the countdown
                    // title line is hidden.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    String startLiveTime = DeviceInfoUtils.formatMillis(liveInfo.startLiveTime, sdf);
                    live_time.setText(startLiveTime);
                    // 距离开播还有XXX隐藏
                    txt_live_time_title.setVisibility(View.GONE);
                    live_time_hint.setText("直播预告");
                }
            } else {// 未开播
                live_time_hint.setVisibility(View.GONE);

                tv_topic_title.setVisibility(View.VISIBLE);
                ll_live_time_hint.setVisibility(View.VISIBLE);
                txt_live_time_title.setVisibility(View.GONE);
                live_share.setVisibility(View.VISIBLE);
                live_time.setText("直播还在准备中");
            }
        }
        // 标题设置
        tv_topic_title.setText(liveInfo.roomTitle);
        // An empty or null topic falls back to a default line; roomTopic may already have been
        // replaced by onNoticeShown.
        tv_topic_content.setText(TextUtils.isEmpty(liveInfo.roomTopic) ? "今天不限话题，敞开聊~" : liveInfo.roomTopic);

    }

    /**
     * 消息处理Handler
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the shimmer, wave area and topic panel are only touched on
        // the UI thread whatever thread posts the message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The show step makes the strip visible and hides the wave area without removing its
            // space, then slides the strip in.
            if (msg.what == waveShowMessage) {
                // 展示光效
                mShimmerWavesView.setVisibility(VISIBLE);
                // 暂时隐藏音浪区域
                llWaves.setVisibility(INVISIBLE);
                // 开启光效动画
                startShimmer();
            } else if (msg.what == waveHideMessage) {
                // 隐藏光效
                hideShimmer();
            } else if (msg.what == topicHideMessage) {
                // Shrinks the panel to nothing around a pivot at 90% of its width and 10% of its
                // height, near its upper right, over 200 ms; when it ends, dismissPanels hides the
                // panel and stops its countdown.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.1f);
                scaleAnimation.setDuration(200);
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setRepeatCount(0);
                topicView.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        // 动画完成隐藏面板
                        dismissPanels();
                    }
                });
            }
        }
    };

    /**
     * 5秒后自动隐藏话题面板
     */
    private void scheduleTopicHide() {
        // Only one hide can be pending, and each call moves the deadline to 5 s from now, so the
        // panel stays up while it is being touched.
        if (messageHandler.hasMessages(topicHideMessage)) {
            messageHandler.removeMessages(topicHideMessage);
        }
        messageHandler.sendEmptyMessageDelayed(topicHideMessage, 5000);
    }

    /**
     * Removes every pending message (shimmer show and hide, topic hide) and disposes both
     * countdowns; call it when the room view goes away so no timer touches its views afterward.
     */
    public void release() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        if (startCountdownDisposable != null && !startCountdownDisposable.isDisposed()) {
            startCountdownDisposable.dispose();
        }

        if (topicCountdownDisposable != null && !topicCountdownDisposable.isDisposed()) {
            topicCountdownDisposable.dispose();
        }
    }

    /**
     * 话题面板中的开播倒计时
     */
    @SuppressWarnings("unchecked")
    private Disposable startLiveCountdown(final long startLiveTime, final TextView live_time) {
        // A previous panel countdown is disposed before a new one is stored, so reopening the
        // panel never leaves two timers writing the same label.
        if (topicCountdownDisposable != null && !topicCountdownDisposable.isDisposed()) {
            topicCountdownDisposable.dispose();
        }
        // interval emits at once and then every second on a background scheduler; observeOn moves
        // the updates to the main thread, and each tick recomputes the remaining time from the
        // wall clock.
        return topicCountdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return aLong + 1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long time) throws Exception {
                updateLiveCountdown(startLiveTime, live_time, time);
            }
        });
    }

    /**
     * 更新直播预告倒计时
     *
     * @param startLiveTime 开播时间
     * @param live_time     显示倒计时的视图
     * @param time          计时次数
     * @throws Exception
     */
    private void updateLiveCountdown(long startLiveTime, final TextView live_time, Long time) throws Exception {
        // Whole seconds left, truncated; 3725999 ms gives 3725 s, shown as 01:02:05, and the
        // 12-hour window keeps the hours to two digits.
        Long result = (startLiveTime - System.currentTimeMillis()) / 1000;
        if (result > 0) {
            // 更新倒计时显示
            live_time.setText("" + String.format("%02d:%02d:%02d", result / 3600, result % 3600 / 60, result % 60));
        } else {
            // 更新为00:00:00
            live_time.setText("00:00:00");
        }

        // At or past the start time, the label holds 00:00:00 and the timer disposes itself
        // through the field.
        if (result <= 0) {
            // 倒计时结束，停止定时器
            if (topicCountdownDisposable != null && !topicCountdownDisposable.isDisposed()) {
                topicCountdownDisposable.dispose();
            }
        }
    }

    /**
     * 启动即将开始倒计时
     *
     * @param startLiveTime 开播时间
     * @param live_time     显示倒计时的视图
     * @return 倒计时的订阅
     */
    @SuppressWarnings("unchecked")
    private Disposable startUpcomingCountdown(final long startLiveTime, final TextView live_time) {
        // Unlike the panel version, this does not dispose an earlier subscription; bindLiveInfo
        // disposes startCountdownDisposable before calling it.
        return startCountdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return aLong + 1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long time) throws Exception {
                updateUpcomingCountdown(startLiveTime, live_time, time);
            }
        });
    }

    /**
     * 更新即将开始倒计时
     *
     * @param startLiveTime 开播时间
     * @param live_time     显示倒计时的视图
     * @param time          计时次数
     * @throws Exception
     */
    private void updateUpcomingCountdown(long startLiveTime, final TextView live_time, Long time) throws Exception {
        // Same arithmetic as the panel countdown, with the "即将开始 " prefix; when time runs out, the
        // text changes to "未开播" and the timer stops.
        Long result = (startLiveTime - System.currentTimeMillis()) / 1000;
        if (result > 0) {
            // 更新倒计时显示
            live_time.setText("即将开始 " + String.format("%02d:%02d:%02d", result / 3600, result % 3600 / 60, result % 60));
        } else {
            // 更新为未开播
            live_time.setText("未开播");
        }

        if (result <= 0) {
            // 倒计时结束，停止定时器
            if (startCountdownDisposable != null && !startCountdownDisposable.isDisposed()) {
                startCountdownDisposable.dispose();
            }
        }
    }

    /**
     * Loads only when the image-load switch is enabled and the context is an Activity that is not
     * destroyed; otherwise the slot keeps whatever image it had.
     */
    private void loadRankAvatar(String url, ImageView into) {
        if (ImageLoadSwitch.isEnabled()) {
            if (getContext() == null || !(getContext() instanceof Activity))
                return;
            Activity activity = (Activity) getContext();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            ImageLoader.load(url, into, R.mipmap.ic_man);
        }
    }

    /**
     * Opens the ranking list with ranking_type 1 from this view's context.
     */
    private void goMainRank() {
        Intent intent = new Intent(context, UserRankingListActivity.class);
        intent.putExtra("ranking_type", 1);
        context.startActivity(intent);
    }

    @Override
    public void onRoomHotUpdate(MessageRoomHotBean bean) {
        // Heat pushes are ignored while not live, so they cannot overwrite the "未开播" status or the
        // pre-start countdown in the same TextView.
        if (isLive) {// 直播中才刷新热度
            tvHotNumber.setText("热度:" + NumberUtils.parseNumber(bean.hotValue));
        }
    }

    @Override
    public void onVoiceNumberUpdate(MessageVoiceNumberBean bean) {
        // The number is refreshed before the showState check, so the wave value updates even when
        // the banner is suppressed.
        if (bean == null) return;
        // 当前音浪信息
        voiceNumberMessage = bean;
        // 刷新音浪数值
        tvLhNumber.setText(bean.volume + "");
        // 是否开始播放文案动画
        if (bean.showState == 0) { // 不显示，就不播放
            return;
        }
        startBannerScroll();
    }

    @Override
    public void onReset() {
        // Hides the follow button; it comes back through bindLiveInfo or setFollowVisibility.
        follows.setVisibility(View.GONE);// 隐藏关注按钮
    }

    @Override
    public void onRankListUpdate(MessageRankListBean bean) {
        // Maps each headMap entry to its avatar URL in order; a null headMap gives an empty list,
        // which hides all three slots.
        List<String> headPortraits = new ArrayList<>();
        if (bean.headMap != null) {
            for (MessageRankListBean.MessageRankListItem item : bean.headMap) {
                headPortraits.add(item.getAvatar());
            }
        }
        showRankAvatars(headPortraits);
    }

    @Override
    public void onDecibelAmountsUpdate(String decibelAmounts) {
        // Empty or null amounts leave the current wave value in place.
        if (!TextUtils.isEmpty(decibelAmounts)) {
            tvLhNumber.setText(decibelAmounts);
        }
    }

    @Override
    public void onNoticeShown(String notice) {
        // Stores the notice as the room topic, so the next showTopicPanel shows it; requires
        // bindLiveInfo to have run.
        liveInfo.roomTopic = notice;
    }

    @Override
    public void onNoticeHidden(String notice) {

    }

    @Override
    public void onSwitchChanged(boolean isClose) {
        // INVISIBLE, not GONE, so hiding the news view keeps the header layout in place.
        mLiveNewsMsgView.setVisibility(isClose ? View.INVISIBLE : View.VISIBLE);
    }

    // 直播状态切换
    @Override
    public void onSwitchToggled(boolean isOpen) {
        // Updates isLive first, so heat pushes start or stop applying right away; turning off also
        // writes "未开播" and tells the contract via onAudienceExit(1).
        isLive = isOpen;
        if (isOpen) {
            tvUserId.setTextColor(getResources().getColor(R.color.transparent_white_50));
            tvHotNumber.setTextColor(getResources().getColor(R.color.transparent_white_50));
            vLiveId.setBackgroundResource(R.drawable.shape_chat_room_circle_6_w_bg);
        } else {
            tvUserId.setTextColor(getResources().getColor(R.color.transparent_white_50));
            tvHotNumber.setTextColor(getResources().getColor(R.color.transparent_white_50));
            vLiveId.setBackgroundResource(R.drawable.shape_chat_room_circle_6_g_bg);
            tvHotNumber.setText("未开播");
            liveContract.onAudienceExit(1);
        }
    }

    /**
     * 更新直播间背景
     * 功能：切换房间背景图/背景特效
     *
     * @param bean 房间背景消息实体（含SVGA特效URL）
     */
    @Override
    public void onRoomBgUpdate(MessageUpdateRoomBgBean bean) {
        // No UI changes happen here; the image URL and SVGA URL are copied into a BackgroundBean
        // and posted for the room background to handle.
        if (bean == null) {
            return;
        }
        BackgroundBean backgroundBean = new BackgroundBean();
        backgroundBean.setBgUrl(bean.url);
        backgroundBean.setBgUrlSvga(bean.bgUrlSvga); // 同时设置SVGA特效
        // 发送事件：更新背景UI
        EventBus.post(60109, backgroundBean);
    }

    /**
     * 清除直播间头像框
     *
     * @param bean 清除头像框的消息实体
     */
    @Override
    public void onClearHeadStyle(MessageClearHeadStyleBean bean) {
        if (bean == null) {
            return;
        }
        // Only a message aimed at the current anchor clears the frame; liveInfo.headFrameUrl is
        // nulled so the stored info matches the hidden frame.
        if (TextUtils.isEmpty(bean.customerId)) {
            return;
        }
        if (TextUtils.equals(bean.customerId, liveInfo.anchorCustomerId)) {
            liveInfo.headFrameUrl = null;
            headFrameUrl.setVisibility(View.GONE);
        }
    }

    /**
     * 展示排名头像
     */
    public void showRankAvatars(List<String> headPortraits) {
        // Same slot rule as bindLiveInfo: hide all three, then fill one to three slots from the
        // list in order.
        flRank1.setVisibility(View.GONE);
        flRank2.setVisibility(View.GONE);
        flRank3.setVisibility(View.GONE);

        if (headPortraits != null && headPortraits.size() > 0) {
            if (headPortraits.size() == 1) {
                flRank1.setVisibility(View.VISIBLE);
                loadRankAvatar(headPortraits.get(0), ivRank1);
            } else if (headPortraits.size() == 2) {
                flRank1.setVisibility(View.VISIBLE);
                flRank2.setVisibility(View.VISIBLE);
                loadRankAvatar(headPortraits.get(0), ivRank1);
                loadRankAvatar(headPortraits.get(1), ivRank2);
            } else if (headPortraits.size() == 3) {
                flRank1.setVisibility(View.VISIBLE);
                flRank2.setVisibility(View.VISIBLE);
                flRank3.setVisibility(View.VISIBLE);
                loadRankAvatar(headPortraits.get(0), ivRank1);
                loadRankAvatar(headPortraits.get(1), ivRank2);
                loadRankAvatar(headPortraits.get(2), ivRank3);
            }
        }
    }


    public void setFollowVisibility(int visibility) {
        // 1 means already followed and hides the button; any other int shows it, so this takes a
        // follow flag, not a View visibility constant.
        if (visibility == 1) {// 已关注，隐藏关注按钮
            follows.setVisibility(GONE);
        } else {// 未关注，显示关注按钮
            follows.setVisibility(VISIBLE);
        }
    }

    public void dismissPanels() {
        // Works when no topic panel has been set; only a visible panel has its pending hide and
        // countdown cleared, and the header countdown is left running.
        if (topicView != null && topicView.getVisibility() == View.VISIBLE) {
            topicView.setVisibility(View.GONE);
            if (messageHandler.hasMessages(topicHideMessage)) {
                messageHandler.removeMessages(topicHideMessage);
            }
            if (topicCountdownDisposable != null && !topicCountdownDisposable.isDisposed()) {
                topicCountdownDisposable.dispose();
            }
        }
        if (wavesPopup != null && wavesPopup.isShowing()) {
            wavesPopup.dismiss();
        }
    }

    /**
     * Sent as the source page in every analytics report this view makes.
     */
    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    /**
     * The panel that showTopicPanel fills and shows, and that dismissPanels and the hide step act
     * on; it must be set before showTopicPanel.
     */
    public void setTopicView(FrameLayout topicView) {
        this.topicView = topicView;
    }

}
