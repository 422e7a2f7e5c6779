/*
 * Runs the viewer side of a live room. On view creation it binds the widgets, reads the room
 * arguments, leaves any other room whose stream is still open, and asks the presenter for room
 * info; onRoomInfoLoaded then joins media and chat and loads the side data. Chat-room messages
 * arrive in messageCallback and feed the marquee, banner, SVGA animation and red-packet queues,
 * and the finish listeners on the widgets pop each played item and start the next. Room swiping
 * keeps two id lists: localRoomIds holds the visited order and serverRoomIds holds ids not yet
 * visited. scheduleSwitch tears the old room down at once and loads the next one through a delayed
 * Handler message, while event-bus codes are dispatched in onReceiveEvent.
 */
package com.quatatec.get.live.fragment;

import io.reactivex.disposables.Disposable;
import app.chat.Logger;
import app.chat.EventBus;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chat.activity.PrivateChatActivity;
import com.quatatec.get.chat.activity.PrivateChatListActivity;
import com.quatatec.get.chatroom.model.JumpStatusBean;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.activity.SendRedPackageActivity;
import com.quatatec.get.live.contract.AudienceOperationContract;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedEndPacketGetBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.get.live.liveim.messageview.MessageNobleWelcomeView;
import com.quatatec.get.live.liveim.messageview.MessageWelcomeView;
import com.quatatec.get.live.liveim.view.NewMessageView;
import com.quatatec.get.live.model.BackgroundBean;
import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.DailyTaskBean;
import com.quatatec.get.live.model.DailyTaskResultBean;
import com.quatatec.get.live.model.GiftSendBean;
import com.quatatec.get.live.model.LiveAdvertisingBean;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.OperateMemberInfo;
import com.quatatec.get.live.model.RoomViewPageBean;
import com.quatatec.get.live.model.ScreenShareBuilder;
import com.quatatec.get.live.model.SelectSendUserGiftBean;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.live.model.WaitReceiveRedpInfoBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.live.presenter.AudienceOperationPresenter;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.live.widget.BanLivePopupView;
import com.quatatec.get.live.widget.BanVolPopupView;
import com.quatatec.get.live.widget.BannerPageView;
import com.quatatec.get.live.widget.CahtRoomBalloonDetailView;
import com.quatatec.get.live.widget.CarView;
import com.quatatec.get.live.widget.ChatRoomBalloonView;
import com.quatatec.get.live.widget.EggGameView;
import com.quatatec.get.live.widget.GiftHfLayout;
import com.quatatec.get.live.widget.GiftPmdBroadCastView;
import com.quatatec.get.live.widget.LiveAnchorInformation;
import com.quatatec.get.live.widget.LiveInputView;
import com.quatatec.get.live.widget.RedPackageView;
import com.quatatec.get.live.widget.SlideMenu;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.chat.KeyboardUtils;
import app.chat.BalloonListener;
import app.chat.BannerQueueHelper;
import app.chat.ChatRoomContracts;
import app.chat.ChatRoomImClient;
import com.quatatec.get.chatroom.view.im.SendMessage;
import app.chat.ChatRoomPresenter;
import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.EventMessage;
import app.chat.FreeGiftScheduler;
import app.chat.GiftRecordStore;
import app.chat.GiftUploader;
import app.chat.ImageLoader;
import app.chat.ImageUrlUtils;
import app.chat.LiveSvgaLoader;
import app.chat.MediaInfoFactory;
import app.chat.MessageCallback;
import app.chat.OnBannerClickListener;
import app.chat.OnRedPacketClickListener;
import app.chat.PageEventReporter;
import app.chat.PageRouter;
import app.chat.PlayerManager;
import app.chat.PopupManager;
import app.chat.RoomJoinInfo;
import app.chat.RoutedPage;
import app.chat.ToastUtils;
import app.chat.LoginSession;
import app.chat.UserSession;
import app.chat.VcarInfoHolder;
import app.chat.ViewAnimations;

/**
 * 观众端直播间
 */
@RoutedPage
public class AudienceFragment extends BaseAppFragment<AudienceFragment, AudienceOperationPresenter> implements AudienceOperationContract.View {

    FrameLayout rootView;
    SlideMenu slideMenu;

    //主播详情
    LiveAnchorInformation anchorInfo;
    FrameLayout topicContainer;
    FrameLayout pluginContainer;

    //底部送礼物svg
    RelativeLayout svgContainer;
    EggGameView eggGameView;
    GiftHfLayout giftAnimLayout1;
    GiftHfLayout giftAnimLayout2;
    SVGAImageView svgaView;
    BannerPageView bannerView;
    RedPackageView redPackageView;
    TextView senderText;
    TextView receiverText;
    TextView giftNameText;
    LinearLayout bottomGiftLayout;
    ChatRoomBalloonView balloonView;
    CahtRoomBalloonDetailView balloonDetailView;
    ImageView svgBgImage;
    TextView giftTipText;
    TextView sendTipText;

    /**
     * Static, so every instance shares it. showGiftPlugin and checkRoomRejoin reset it to 0, and
     * checkRoomRejoin measures the current time against it with a 30 second window.
     */
    public static long roomEnterTime = 0;

    GiftPmdBroadCastView broadcastView;

    LiveInputView inputView;

    ImageView liveBackgroundImage;

    View anchorTouchView;

    /**
     * A new instance is created on each showGiftPlugin call. clearGiftAnimations and
     * hideGiftPlugin dismiss whichever instance was created last.
     */
    private GiftPluginFragment giftPluginFragment;
    private PrivatAndPublicChatFragment chatFragment;
    LiveUserCardDialogFragment userCardDialog;
    /**
     * Disposed in onDestroyView when it is non-null.
     */
    private Disposable disposable;
    //    房间列表
    private ArrayList<String> serverRoomIds = new ArrayList<>();
    /**
     * Ordered list of rooms the user can swipe through, with the current room somewhere inside it.
     * switchToPrevRoom and switchRoom move through it by the index of roomId and pull new ids from
     * serverRoomIds when they reach either end. Every change is broadcast with event 60148.
     */
    private ArrayList<String> localRoomIds = new ArrayList<>();
    //    房间信息
    private CurrentLiveInfoBean currentLiveInfo;
    /**
     * A fresh bean is created on every room load in onRoomInfoLoaded, so it is null until the
     * first load. Its flags record which daily tasks were already reported, and completeDailyTask
     * and onRoomEntered skip a report whose flag is set.
     */
    private DailyTaskBean dailyTask;
    //    礼物用户
    private SelectSendUserGiftBean selectSendUser = new SelectSendUserGiftBean();
    //    房间状态
    private String roomId; //房间id
    private String sourcePage;
    private String roomRefer; //房间来源
    private String liveSource;//是否首充
    /**
     * When true, setRoomList rebuilds localRoomIds around the current room alone. loadRoomInfo
     * sets it false when VcarInfoHolder supplies a tag list, so setRoomList keeps that list once;
     * setRoomList then sets it back to true.
     */
    private boolean useLocalRooms = true;
    //    礼物队列
    private LinkedList<MessageGiftMarqueeBean> marqueeQueue = new LinkedList<>();
    /**
     * The banner lanes: the head of bannerQueue1 is the banner currently shown on giftAnimLayout1,
     * and the head of bannerQueue2 is the one on giftAnimLayout2. The entries behind each head
     * wait their turn.
     */
    private LinkedList<MessageGiftBannerBean> bannerQueue1 = new LinkedList<>();
    private LinkedList<MessageGiftBannerBean> bannerQueue2 = new LinkedList<>();
    /**
     * The head is the animation now playing, either a car (type 1) or an SVGA gift. It stays in
     * the queue until the matching finish listener calls removeFirstAnimation.
     */
    private LinkedList<MessageGiftAnimationBean> animationQueue = new LinkedList<>();
    //    每个礼物剩余播放次数, 与 animationQueue 一一对应
    private LinkedList<Long> animationRepeats = new LinkedList<>();
    //    礼物播放器
    private LiveSvgaLoader giftAnimationPlayer;
    /**
     * Set from the fragment arguments or by a marquee click. onRoomInfoLoaded plays it once
     * through enqueueGiftAnimation and then clears it, so it only plays if its targetId equals the
     * room that loads.
     */
    private MessageGiftAnimationBean pendingGiftAnimation;

    SVGAImageView backgroundSvgaView;
    //    跑车播放器
    CarView carView;
    /**
     * Created in initMessageViews, so it is null before initViews has run.
     */
    private ChatRoomPresenter messageManager;

    /**
     * Runs on the main looper and handles only what == 1. arg1 0 loads the previous room. arg1 2
     * loads the next room when arg2 is 0, or else jumps to the room whose id is arg2. Any other
     * arg1 is ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (msg.arg1 == 0) {
                    switchToPrevRoom();
                } else if (msg.arg1 == 2) {
                    if (msg.arg2 == 0) {
                        switchToNextRoom();
                    } else {
                        switchRoom(msg.arg2);
                    }
                }
            }
        }
    };

    /**
     * 获取系列化数据
     */
    public void loadRoomInfo() {
        // Presenter state is cleared before a new room id is read, so results from an earlier room
        // do not mix in.
        mPresenter.clearState();
        if (getArguments() != null) {
            // Both values default to an empty string when the argument is absent.
            roomId = getArguments().getString("live_room_id", "");
            roomRefer = getArguments().getString("live_room_refer", "");
            // When VcarInfoHolder holds a tag list, that list becomes the local room list and
            // useLocalRooms turns false so setRoomList keeps it. The id of the room still held by
            // the media engine is stored as the tag, so setRoomList can place the new room right
            // after it.
            ArrayList<String> vListTemp = VcarInfoHolder.getInstance().getVcarTags();
            if (vListTemp != null && vListTemp.size() > 0) {
                useLocalRooms = false;
                localRoomIds = vListTemp;
                String mCurrentRoomId = MediaEngine.getInstance().getRtcInfo().getRoomId();
                VcarInfoHolder.getInstance().setVcarTag(mCurrentRoomId);
            }
            try {
                // A payload of another Serializable type makes the cast throw. The exception is
                // caught and logged, and pendingGiftAnimation keeps its previous value.
                pendingGiftAnimation = (MessageGiftAnimationBean) getArguments().getSerializable("room_gift_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MediaInfo rtcInfo = MediaEngine.getInstance().getRtcInfo();
        // Only an open stream for a different room is torn down. Room mode 0 leaves as a live room
        // and any other mode leaves as a voice room, then the media channel is left. Re-entering
        // the same room keeps the stream running.
        if (rtcInfo.isOpenStream()) {
            if (!TextUtils.equals(roomId, rtcInfo.getRoomId())) {
                if (rtcInfo.getMRoomMode() == 0) {
                    mPresenter.leaveLiveRoom(rtcInfo.getRoomId());
                } else {
                    mPresenter.leaveVoiceRoom(rtcInfo.getRoomId());
                }
                MediaEngine.getInstance().leaveChannel();
            }
        }

        mPresenter.bindActivity(getActivity());
        // The result comes back through onRoomInfoLoaded, which does the actual join.
        mPresenter.loadCurrentLiveInfo(roomId, false);

        // anchorInfo is null only if bindViews has not run, so this wiring depends on initViews
        // calling bindViews first.
        if (anchorInfo != null) {
            anchorInfo.setTopicView(topicContainer);
            anchorInfo.setLiveContract(this);
        }
    }

    @Override
    public int getLayoutResId() {
        // Also hides the base title bar, as a side effect of being asked for the layout.
        hideTitleBar();
        return R.layout.live_fragment_live_layer;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The order matters: loadRoomInfo wires anchorInfo and topicContainer, so the views must
        // be bound first. initMessageViews then creates messageManager and giftAnimationPlayer,
        // which setListener and messageCallback rely on.
        bindViews(view);
        loadRoomInfo();
        initMessageViews(view);
    }

    private void bindViews(View view) {
        // Plain id lookups with casts. A layout without one of these ids leaves that field null,
        // and the later null checks are the only guard.
        rootView = (FrameLayout) view.findViewById(R.id.flRootView);
        slideMenu = (SlideMenu) view.findViewById(R.id.sm_menu);
        anchorInfo = (LiveAnchorInformation) view.findViewById(R.id.view_LiveAnchor);
        topicContainer = (FrameLayout) view.findViewById(R.id.flTopic);
        // This id comes from the shared IM module's resource class and not from the app's own R.
        pluginContainer = (FrameLayout) view.findViewById(com.common.im.R.id.layout_container);
        svgContainer = (RelativeLayout) view.findViewById(R.id.rel_svg);
        eggGameView = (EggGameView) view.findViewById(R.id.img_egg);
        giftAnimLayout1 = (GiftHfLayout) view.findViewById(R.id.frame_anim1);
        giftAnimLayout2 = (GiftHfLayout) view.findViewById(R.id.frame_anim2);
        svgaView = (SVGAImageView) view.findViewById(R.id.svg);
        bannerView = (BannerPageView) view.findViewById(R.id.bpv_banner);
        redPackageView = (RedPackageView) view.findViewById(R.id.rp_red_pack_view);
        senderText = (TextView) view.findViewById(R.id.tv_sender);
        receiverText = (TextView) view.findViewById(R.id.tv_receiver);
        giftNameText = (TextView) view.findViewById(R.id.tv_giftname);
        bottomGiftLayout = (LinearLayout) view.findViewById(R.id.line_bottomgift);
        balloonView = (ChatRoomBalloonView) view.findViewById(R.id.view_balloon);
        balloonDetailView = (CahtRoomBalloonDetailView) view.findViewById(R.id.view_balloon_detail_view);
        svgBgImage = (ImageView) view.findViewById(R.id.iv_svgbg);
        giftTipText = (TextView) view.findViewById(R.id.tv_gei);
        sendTipText = (TextView) view.findViewById(R.id.tv_songle);
        broadcastView = (GiftPmdBroadCastView) view.findViewById(R.id.information_broadcast_view);
        inputView = (LiveInputView) view.findViewById(R.id.live_input);
        liveBackgroundImage = (ImageView) view.findViewById(R.id.iv_live_background);
        anchorTouchView = view.findViewById(R.id.anchorTouch);
        backgroundSvgaView = (SVGAImageView) view.findViewById(R.id.svga_live_background);
        carView = (CarView) view.findViewById(R.id.view_vCar);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

        //彩蛋事件回调
        eggGameView.setListener(this::onEggJumpStatus);

        //红包点击事件
        redPackageView.setCallback(new OnRedPacketClickListener() {
            @Override
            public void onClickCommonRedp(MessageGiftRedPacketBean redPacketGet, long tokens) {
                // Stamps the current room onto the packet before the presenter opens the grab
                // dialog.
                redPacketGet.roomId = roomId;
                mPresenter.showRedPacketDialog(redPacketGet, tokens);
            }

            @Override
            public void onMatchedCommandRedp(String transaction1) {
                // The soft keyboard is hidden first so it does not cover the command red-packet
                // dialog.
                KeyboardUtils.hideSoftInput(getActivity().getWindow().getDecorView());
                mPresenter.showCommendRedPacketDialog(roomId, transaction1);
            }
        }, this);

        anchorTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAnchorPanels();
            }
        });

        //用户行为: 直播间icon点击
        bannerView.setOnImageClickListener(new OnBannerClickListener() {
            @Override
            public void onThumbPictureClick(int pos, LiveAdvertisingBean data) {
                // Each value is turned into a string with + "", so a null field is reported as
                // "null". currentLiveInfo is read directly, so a click before room info loads
                // depends on it being set.
                PageEventReporter.reportPageEventWithMap("live_room_activity_icon_click", "活动小图标点击", sourcePage, "live_room_page", NSMap.create()
                        .put("content_position_id", pos + "")
                        .put("h5_url", data.linkUrl + "")
                        .put("content_id", data.id + "")
                        .put("room_id", roomId + "")
                        .put("anchor_user_id", currentLiveInfo.anchorCustomerId + "")
                        .get());

                // The tap is still reported when the banner has no link; only the navigation is
                // skipped.
                if (!TextUtils.isEmpty(data.linkUrl)) {
                    PageRouter.openUrl(getContext(), data.linkUrl);
                }
            }
        });

        broadcastView.setOnEndAnimListener(new GiftPmdBroadCastView.OnEndAnimListener() {
            @SuppressLint("NewApi")
            @Override
            public void onEnd() {
                // The listener can fire after the activity is gone, so it stops there and does not
                // touch the queue.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                // The head of marqueeQueue is the marquee that just finished. It is removed, and
                // the new head, if there is one, is resized and shown. For example, a queue [A, B]
                // becomes [B] when A ends, and B starts.
                if (!marqueeQueue.isEmpty()) {
                    marqueeQueue.removeFirst();
                }

                if (!marqueeQueue.isEmpty() && broadcastView != null) {
                    adjustBroadcastWidth(marqueeQueue.getFirst());
                    broadcastView.setData(marqueeQueue.getFirst());
                }
            }

            @Override
            public void onClick(MessageGiftMarqueeBean messageGiftMarqueeBean) {
                // Double taps are ignored so one tap cannot trigger two room jumps.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                //记录待播放的礼物特效
                prepareAnimationFromMarquee(messageGiftMarqueeBean);

                // roomType 2 goes through the password check with an empty password and no join
                // info. Types 1 and 0 scroll the activity to the target room unless it is already
                // the current room. Other types do nothing.
                if (messageGiftMarqueeBean.roomType == 2) {
                    mPresenter.checkRoomPassword((RoomJoinInfo) null, messageGiftMarqueeBean.roomId, "");
                } else if (messageGiftMarqueeBean.roomType == 1
                        || messageGiftMarqueeBean.roomType == 0) {
                    if (!roomId.equals(messageGiftMarqueeBean.roomId)) {
                        jumpToRoom(NumberUtils.getInteger(messageGiftMarqueeBean.roomId));
                    }
                }
            }
        });

        //跑车加载
        carView.setBigGiftListener(new LiveSvgaLoader.LoadListener() {
            // Runs when a car animation ends. The car view is hidden and one play of the head is
            // consumed. The next head then plays as a car if its type is 1, or as an SVGA gift
            // otherwise. With nothing left, the car animation is stopped.
            @Override
            public void loadFinished() {
                if (carView == null) {
                    return;
                }
                carView.setVisibility(View.GONE);
                removeFirstAnimation();
                if (animationQueue.size() > 0 && animationQueue.getFirst() != null) {
                    MessageGiftAnimationBean messageGiftAnimationBean = animationQueue.getFirst();
                    if (messageGiftAnimationBean.getAnimationType() == 1) {
                        carView.showCar(messageGiftAnimationBean.animateUrl,
                                messageGiftAnimationBean.sendNickName,
                                messageGiftAnimationBean.giftName,
                                "直播间");
                    } else {
                        playNextGiftAnimation();
                    }
                } else {
                    //播放队列结束
                    carView.stopAnimation();
                }
            }
        });
        // Runs when an SVGA gift finishes. The label row is made INVISIBLE, so it keeps its space,
        // and the container is made GONE. Then, as in the car listener, one play is consumed and
        // the next head is routed by its animation type.
        giftAnimationPlayer.setListener(new LiveSvgaLoader.LoadListener() {
            @SuppressLint("NewApi")
            @Override
            public void loadFinished() {
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                if (bottomGiftLayout != null) {
                    bottomGiftLayout.setVisibility(View.INVISIBLE);
                }
                if (svgContainer != null) {
                    svgContainer.setVisibility(View.GONE);
                }
                removeFirstAnimation();
                if (animationQueue != null && !animationQueue.isEmpty()) {
                    MessageGiftAnimationBean messageGiftAnimationBean = animationQueue.getFirst();
                    if (messageGiftAnimationBean.getAnimationType() == 1) {
                        carView.showCar(messageGiftAnimationBean.animateUrl,
                                messageGiftAnimationBean.sendNickName,
                                messageGiftAnimationBean.giftName,
                                "直播间");
                    } else {
                        playNextGiftAnimation();
                    }
                } else if (svgaView != null) {
                    svgaView.stopAnimation(true);
                }
            }
        });
    }

    /**
     * Consumes one play of the head. The head leaves the queue only when its remaining count is 1
     * or less. A gift queued with giftNum 3 goes 3, 2, 1 and is removed on its third finish. A
     * head with no matching count is treated as having 1 play left.
     */
    private void removeFirstAnimation() {
        if (animationQueue == null || animationQueue.isEmpty()) {
            return;
        }
        long remaining = animationRepeats.isEmpty() ? 1L : animationRepeats.getFirst();
        if (remaining > 1L) {
            animationRepeats.set(0, remaining - 1L);
        } else {
            animationQueue.removeFirst();
            if (!animationRepeats.isEmpty()) {
                animationRepeats.removeFirst();
            }
        }
    }

    /**
     * A status of 1 turns the egg display on; a null bean or any other status turns it off.
     */
    private void onEggJumpStatus(JumpStatusBean bean) {
        if (messageManager != null) {
            messageManager.setShowEgg(bean != null && bean.getStatus() == 1);
        }
    }

    /**
     * Plays the head once (loops 1). Repeats come from removeFirstAnimation leaving the head in
     * place, so each loop ends in its own finish event and the head is replayed. The labels are
     * then filled and the background resized to fit them.
     */
    private void playNextGiftAnimation() {
        giftAnimationPlayer.setLoops(1).bind(svgContainer, bottomGiftLayout, animationQueue.getFirst().animateUrl);
        if (animationQueue.getFirst() != null) {
            if (senderText != null) {
                senderText.setText(animationQueue.getFirst().sendNickName);
            }
            if (receiverText != null) {
                receiverText.setText(animationQueue.getFirst().receiveNickName);
            }
            if (giftNameText != null) {
                giftNameText.setText(animationQueue.getFirst().giftName);
            }
            adjustGiftTextLayout();
        }
    }

    //每日任务上报
    @Override
    @SuppressLint("NewApi")
    public void completeDailyTask(int operationType, String content) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (operationType == 3 && dailyTask != null && !dailyTask.isTaskLookTime()) {
            mPresenter.reportDailyTask(currentLiveInfo.anchorCustomerId, LoginSession.getCustomerIdOrCode(), this.roomId, operationType + "", content);
        } else if (operationType == 1 && dailyTask != null && !dailyTask.isTaskChat()) {
            mPresenter.reportDailyTask(currentLiveInfo.anchorCustomerId, LoginSession.getCustomerIdOrCode(), this.roomId, operationType + "", content);
        }

    }

    /*****************更新勋章信息*****************/
    public void updateMedalInfo(CurrentMedalInfo currentMedalInfo) {
        // A null medal leaves the input view unchanged but still clears the stored session medal
        // below.
        if (currentMedalInfo != null) {
            inputView.setMedalInfo(currentMedalInfo);
        }
        // The medal is kept in the session only while it is worn. Otherwise the name and URL are
        // set to empty strings.
        if (currentMedalInfo != null && currentMedalInfo.isIsWear()) {
            UserSession.setMedal(currentMedalInfo.getMedalUrl(), currentMedalInfo.getName());
        } else {
            UserSession.setMedal("", "");
        }
    }


    //收到粉丝等级升级消息
    @Override
    public void onFansUpgrade(MessageFansUpgradeBean fansUpgradeBean) {
        boolean flag = !TextUtils.isEmpty(fansUpgradeBean.getFreeGiftPattern());
        if (flag) {
            GetMedalDialogFragment.newInstance(UserSession.getMedal().getName(),
                    fansUpgradeBean.medalName,
                    fansUpgradeBean.getBackgroundImageURL(),
                    fansUpgradeBean.getFreeGiftPattern(),
                    fansUpgradeBean.freeGiftName,
                    String.valueOf(fansUpgradeBean.getFreeGiftQuantity())).show(getActivity().getSupportFragmentManager(), "");
        }
        //更新用户的勋章信息
        mPresenter.loadCurrentMedalInfo();
    }

    //更新主播直播状态
    public void updateAnchorLiveState() {
        // The topic panel is only ever shown here, when the room is live or has a notice. Nothing
        // here hides it again.
        if (currentLiveInfo != null && this.anchorInfo != null) {
            if (currentLiveInfo.liveState == 1 ||
                    currentLiveInfo.noticeState == 1) {
                this.anchorInfo.showTopicPanel(true);
            }
        }
    }

    /**
     * Asks the presenter to reload the user's vehicle data. handleRoomEvent uses it while the room
     * is still live.
     */
    public void refreshPresenterData() {
        mPresenter.loadUserVcar();
    }


    private void initMessageViews(View view) {
        // messageManager feeds every chat-room message to messageCallback, so it must exist before
        // any message arrives.
        messageManager = new ChatRoomPresenter(getContext(), messageCallback);
        NewMessageView mViewXn = (NewMessageView) view.findViewById(R.id.view_message_number);
        MessageWelcomeView wViewXn2 = (MessageWelcomeView) view.findViewById(R.id.view_welcome);
        MessageNobleWelcomeView mViewXn2 = (MessageNobleWelcomeView) view.findViewById(R.id.view_noble_welcome);
        RecyclerView rView = (RecyclerView) view.findViewById(R.id.rv_message_list);
        // The same live_input view is bound twice: here as the chat contract through a local
        // variable that shadows the field, and as the field itself in bindViews.
        ChatRoomContracts.ChatRoomView inputView = (ChatRoomContracts.ChatRoomView) view.findViewById(R.id.live_input);
        BalloonListener balloonContract = (BalloonListener) view.findViewById(R.id.view_balloon);
        messageManager.bindViews(mViewXn, wViewXn2, mViewXn2, rView, inputView, balloonContract);
        messageManager.setRankMessageListener(this.anchorInfo);
        this.anchorInfo.alignTopicMargin(this.broadcastView, messageManager);
        messageManager.setMessageSender(redPackageView);
        messageManager.setAudienceOpListener(mPresenter);
        messageManager.setAudienceView(this);
        balloonView.setBalloonDetailContract(balloonDetailView);
        if (this.inputView != null) {
            this.inputView.setFragmentManager(getChildFragmentManager());
            this.inputView.observeKeyboard(this.getActivity().getWindow().getDecorView());
        }

        // The shared SVGA gift player is created here. enqueueGiftAnimation and showGiftAnimation
        // create it lazily if a message arrives first.
        giftAnimationPlayer = new LiveSvgaLoader(getContext(), svgaView);
    }

    //回调处理
    @Override
    public void onReceiveEvent(EventMessage msg) {
        super.onReceiveEvent(msg);
        int today_what = msg.getCode();
        Object msgObject = msg.getData();
        switch (today_what) {
            case 60101:
                if (msg.getData() != null && msg.getData() instanceof MessageWelcomeBean) {
                    showWelcomeCar((MessageWelcomeBean) msg.getData());
                }
                break;
            case 60102:
                onRoomEntered(0);
                break;
            case 60103:
                onDataReset();
                break;
            case 60104:
                if (msg.getData() != null && msg.getData() instanceof Integer) {
                    handleRoomActionClick((Integer) msg.getData());
                }
                break;
            case 60106:
                if (msg.getData() != null && msg.getData() instanceof LiveUserCardBean) {
                    openPrivateChat((LiveUserCardBean) msg.getData());
                }
                break;
            case 60107:
                if (msg.getData() != null && msg.getData() instanceof MessageGiftRedPacketBean) {
                    showRedPacket(((MessageGiftRedPacketBean) msg.getData()));
                }
                break;
            case 60108:
                if (msg.getData() != null && msg.getData() instanceof String) {
                    showRankingDialog(msg.getData().toString());
                }
                break;
            case 60105:
                if (msg.getData() != null && msg.getData() instanceof Integer) {
                    handleToolbarClick((Integer) msg.getData());
                }
                break;
            case 60113:
                if (msg.getData() != null && msg.getData() instanceof LiveUserCardBean) {
                    setSendUserFromCard(((LiveUserCardBean) msg.getData()));
                }
                break;
            case 60114:
                onMedalRefresh(null);
                break;
            case 60115:
                if (msg.getData() != null && msg.getData() instanceof OperateMemberInfo) {
                    showBanPopup((OperateMemberInfo) msg.getData());
                }
                break;
            case 60116:
                if (msg.getData() != null && msg.getData() instanceof OperateMemberInfo) {
                    submitOperateMember((OperateMemberInfo) msg.getData());
                }
                break;
            case 60117:
                resetAndReloadRoom();
                break;
            case 60109:
                if (msgObject != null && msgObject instanceof BackgroundBean) {
                    applyBackground((BackgroundBean) msgObject);
                }
                break;
            case 60111:
                if (msgObject != null && msgObject instanceof Integer) {
                    onFollowStateChanged((int) msgObject);
                }
                break;
            case 60118:
                if (msgObject != null && msgObject instanceof String) {
                    setMicStatus((String) msgObject);
                }
                break;
            case 60119:
                // These handlers ignore their argument and only refresh the unread count, so null
                // is passed.
                onChatMessage((io.rong.imlib.model.Message) null);
                break;
            case 60120:
                onRoomNotice(null);
                break;
            case 60121:
                onRoomStatus(null);
                break;
            case 60123:
            // Two codes share the user-card handler.
            case 458784:
                if (msgObject != null && msgObject instanceof UserCardEvent) {
                    onUserCardEvent((UserCardEvent) msgObject);
                }
                break;
            case 60124:
                checkRoomRejoin(null);
                break;
            case 60125:
                if (msgObject != null && msgObject instanceof Integer) {
                    handleRoomEvent((int) msgObject);
                }
                break;
            case 1006:
                // The payload is cast straight to boolean with no type check, so this code
                // requires a Boolean payload. true shows the input's news marker and false hides
                // it.
                setInputVisible((boolean) msg.getData() ? 1 : 0);
                break;
        }

    }

    /**
     * Turns a welcome message's entry vehicle into a car animation (type 1) with a single play and
     * appends it to the shared animation queue. The car starts at once only when no car or SVGA is
     * running and it is the only queued item. Otherwise the finish listeners reach it in turn.
     */
    public void showWelcomeCar(MessageWelcomeBean b) {
        if (svgaView == null || carView == null) {
            return;
        }
        if (b == null) {
            return;
        }
        if (TextUtils.isEmpty(b.getVcarUrl())) {
            return;
        }
        //跑车
        MessageGiftAnimationBean messageGiftAnimationBean = new MessageGiftAnimationBean();
        messageGiftAnimationBean.setAnimateUrl(b.getVcarUrl());
        messageGiftAnimationBean.setGiftName(b.getVcarName());
        messageGiftAnimationBean.setSendNickName(b.getSendUser().getName());
        messageGiftAnimationBean.setAnimationType(1);
        animationQueue.add(messageGiftAnimationBean);
        animationRepeats.add(1L);

        if (!svgaView.isAnimating() && !carView.isAnimating()) {
            if (animationQueue.size() == 1) {
                carView.showCar(messageGiftAnimationBean.getAnimateUrl(),
                        messageGiftAnimationBean.getSendNickName(),
                        messageGiftAnimationBean.getGiftName(),
                        "直播间");
            }
        }
    }


    public void onRoomEntered(int balanceCode) {
        // A share message goes to the chat room first. The share task (type "2") is reported only
        // while its flag is unset, and the share itself is reported to the presenter when room
        // info is present.
        messageManager.sendShareMessage();
        if (!dailyTask.isTaskShare()) {
            mPresenter.reportDailyTask(this.currentLiveInfo.anchorCustomerId, LoginSession.getCustomerIdOrCode(), this.roomId, "2", "");
        }
        if (currentLiveInfo != null) {
            mPresenter.reportShare(currentLiveInfo.roomId, LoginSession.getCustomerIdOrCode());
        }
    }

    public void handleRoomActionClick(int index) {
        // Index 7 opens red-packet sending. Index 8 re-posts event 60105 with value 2, which
        // handleToolbarClick routes to sharing. Index 9 only sends a logged-out user to login.
        // Index 7 checks for a current user, while 9 uses isLoggedIn.
        switch (index) {
            case 7:
                if (LoginSession.getCurrentUser() != null) {
                    SendRedPackageActivity.start(mActivity, roomId);
                } else {
                    startActivity("/login/LoginActivity");
                }
                break;

            case 8:
                if (LoginSession.getCurrentUser() != null) {
                    EventBus.post(new EventMessage(60105, Integer.valueOf(2)));
                } else {
                    startActivity("/login/LoginActivity");
                }
                break;

            case 9:
                if (!LoginSession.isLoggedIn()) {
                    startActivity("/login/LoginActivity");
                }
                break;
            default:
                break;
        }
    }

    public void openPrivateChat(LiveUserCardBean cardBean) {
        // A null card does nothing. A logged-out user is sent to login and the chat is not opened.
        if (cardBean != null) {
            if (LoginSession.isLoggedIn()) {
                PrivateChatActivity.start(getContext(), cardBean.customerId, cardBean.nickName);
            } else {
                startActivity("/login/LoginActivity");
            }
        }
    }

    public void showRedPacket(MessageGiftRedPacketBean messageGiftRedPacketBean) {
        redPackageView.addRedPacket(messageGiftRedPacketBean);
    }

    public void showRankingDialog(String type) {
        // Taps closer together than 800 ms are dropped.
        if (CommonUtils.isFastDoubleClick(800L)) {
            return;
        }
        if (isDetached() || getActivity() == null || getActivity().getSupportFragmentManager() == null) {
            return;
        }

        // When a ranking dialog with this tag is already added, the empty branch skips creating a
        // second one. Without room info the anchor id is empty and the manage level is "0".
        if (getActivity().getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog") != null && getActivity().getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog").isAdded()) {
        } else {
            //显示用户排行
            LiveUserRankingDialogFragment.newInstance(type, (currentLiveInfo != null ? currentLiveInfo.anchorCustomerId : ""), (currentLiveInfo != null ? currentLiveInfo.loginManageLevel + "" : "0")).show(getActivity().getSupportFragmentManager(), "LiveUserRankingDialog");
        }
    }

    public void handleToolbarClick(int index) {
        // Index 0 opens the gift panel aimed at the anchor. Index 1 opens red-packet sending, even
        // before room info exists, which only affects the report. Index 2 opens sharing with the
        // room's share fields. Index 3 opens the private chat list and hides the input news
        // marker. Indices 0, 2 and 3 need room info loaded.
        switch (index) {
            case 0: //送礼物
                if (this.currentLiveInfo != null) {
                    PageEventReporter.reportPageEventWithMap("live_room_gift_icon_click", "送礼物小图标点击", sourcePage, "live_room_page", NSMap.create()
                            .put("anchor_user_id", currentLiveInfo.anchorCustomerId + "")
                            .put("room_id", currentLiveInfo.roomId + "")
                            .get());
                    updateSelectUserGift();
                    showGiftPlugin();
                }
                break;
            case 1: //发红包
                if (this.currentLiveInfo != null) {
                    PageEventReporter.reportPageEventWithMap("live_room_packet_click", "发红包小图标点击", sourcePage, "live_room_page", NSMap.create()
                            .put("anchor_user_id", currentLiveInfo.anchorCustomerId + "")
                            .put("room_id", currentLiveInfo.roomId + "")
                            .get());
                }
                SendRedPackageActivity.start(mActivity, roomId);
                break;
            case 2: //分享
                if (this.currentLiveInfo != null) {
                    PageEventReporter.reportPageEventWithMap("live_room_share_click", "分享小图标点击", sourcePage, "live_room_page", NSMap.create()
                            .put("room_id", this.currentLiveInfo.roomId + "")
                            .get());
                    mPresenter.showShareDialog(this.currentLiveInfo.shareLinkUrl, this.currentLiveInfo.shareTitle,
                            this.currentLiveInfo.shareContent, this.currentLiveInfo.shareIcon,
                            R.mipmap.ic_launcher);
                }
                break;
            case 3: //私信
                if (this.currentLiveInfo != null) {
                    PageEventReporter.reportPageEventWithMap("live_room_SMS_click", "私信小图标点击", sourcePage, "live_room_page", NSMap.create()
                            .put("room_id", this.currentLiveInfo.roomId + "")
                            .get());
                    if (LoginSession.isLoggedIn()) {
                        PrivateChatListActivity.launch(getContext(), "live_room_page");
                        setInputVisible(0);
                    } else {
                        startActivity("/login/LoginActivity");
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setSendUserFromCard(LiveUserCardBean userCard) {
        // The gift target becomes the card's user for logged-out users too? No: only logged-in
        // users get this. roomId, liveTypeId and liveDetailId stay as set by the last
        // updateSelectUserGift. Each value goes through + "", so a null becomes "null".
        if (LoginSession.isLoggedIn()) {
            selectSendUser.anchorCustomerId = userCard.customerId + "";
            selectSendUser.anchorUid = userCard.uid + "";
            selectSendUser.headPortraitUrl = userCard.headPortraitUrl + "";
            selectSendUser.nickName = userCard.nickName + "";
            showGiftPlugin();
        }
    }

    public void onMedalRefresh(String state) {
        mPresenter.loadCurrentMedalInfo();
    }

    public void showBanPopup(OperateMemberInfo info) {
        // Types 3, 1, 5, 9 and 13 open a popup: a volume-ban popup for 3 and a live-ban popup for
        // the others. Types 4, 6, 7, 8, 10, 11 and 12 are re-posted as event 60116, which
        // onReceiveEvent routes to submitOperateMember. Any other type is ignored.
        if (info.type == 3) {
            PopupManager.show(new BanVolPopupView(mActivity, info));
        } else if (info.type == 4) {
            EventBus.post(60116, info);
        } else if (info.type == 6) {
            EventBus.post(60116, info);
        } else if (info.type == 5) {
            PopupManager.show(new BanLivePopupView(mActivity, info));
        } else if (info.type == 1) {
            PopupManager.show(new BanLivePopupView(mActivity, info));
        } else if (info.type == 8) {
            EventBus.post(60116, info);
        } else if (info.type == 7) {
            EventBus.post(60116, info);
        } else if (info.type == 9) {
            PopupManager.show(new BanLivePopupView(mActivity, info));
        } else if (info.type == 10) {
            EventBus.post(60116, info);
        } else if (info.type == 11) {
            EventBus.post(60116, info);
        } else if (info.type == 12) {
            EventBus.post(60116, info);
        } else if (info.type == 13) {
            PopupManager.show(new BanLivePopupView(mActivity, info));
        }
    }

    public void submitOperateMember(OperateMemberInfo info) {
        // The presenter performs the member operation described by the info.
        mPresenter.operateMember(info);
    }

    public void resetAndReloadRoom() {
        // Reloads the same roomId. Unlike resetRoomState, it does not leave the media channel, the
        // presenter room or the gift queues.
        redPackageView.stopCountDown();
        messageManager.resetRoomState();
        messageManager.leaveRoom();
        FreeGiftScheduler.getInstance().stop();
        mPresenter.loadCurrentLiveInfo(roomId, false);
    }

    /**
     * The argument becomes the switch type (arg1) and arg2 is 0. The handler acts only when this
     * value is 0, which loads the previous room, or 2, which loads the next room.
     */
    public void scheduleRoomSwitch(int roomId) {
        scheduleSwitch(roomId, 0);
    }

    public void scheduleSwitch(int type, int roomId) {
        // Teardown happens at once, while the load waits 500 ms in the handler. For example,
        // scheduleSwitch(2, 1234) ends in switchRoom(1234), and scheduleSwitch(2, 0) ends in
        // switchToNextRoom.
        resetRoomState();
        if (mPresenter != null) {
            mPresenter.clearState();
        }
        Message msg = Message.obtain();
        msg.arg1 = type;
        msg.arg2 = roomId;
        msg.what = 1;
        handler.sendMessageDelayed(msg, 500L);
    }

    public void resetRoomState() {
        // roomRefer is set to the fixed value "13" for every room reached by switching.
        roomRefer = "13";
        if (slideMenu != null) {
            slideMenu.openMenu();
        }
        if (bannerView != null) {
            bannerView.hide();
        }
        if (redPackageView != null) {
            redPackageView.stopCountDown();
        }
        if (messageManager != null) {
            messageManager.resetRoomState();
            messageManager.leaveRoom();
        }
        // The presenter leave needs a room id, so it is skipped before the first room is known.
        if (mPresenter != null && !TextUtils.isEmpty(roomId)) {
            mPresenter.leaveLiveRoom(roomId);
        }
        if (chatFragment != null && chatFragment.isVisible()) {
            chatFragment.dismissAllowingStateLoss();
        }
        // The media channel and the free-gift scheduler stop for the old room. onRoomInfoLoaded
        // starts both again for the next one.
        MediaEngine.getInstance().leaveChannel();
        FreeGiftScheduler.getInstance().stop();
        clearGiftAnimations();
        // Queued gift animations are dropped so nothing from the old room plays in the new one.
        // Pending gift records are uploaded.
        GiftUploader.uploadPendingRecords();
    }

    public void onRoomInfoLoaded(CurrentLiveInfoBean result, boolean rejoinVcar) {
        // A null result means the room could not be loaded. A toast is shown and the host activity
        // finishes.
        if (null == result) {
            ToastUtils.show("服务连接异常~");
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        YAMIUser currentUser = LoginSession.getCurrentUser();
        if (currentUser != null) {
            // The user's head frame comes from the room response, so the stored user is updated
            // before the chat joins with it.
            currentUser.headFrameUrl = result.loginHeadFrameUrl;
            LoginSession.setCurrentUser(currentUser);
        }
        this.currentLiveInfo = result;

        // The comparison runs before roomId is overwritten. When the loaded room differs from the
        // previous one, event 60004 carries the old roomId and sourcePage.
        if (!TextUtils.equals(roomId, currentLiveInfo.roomId)) {
            EventBus.post(60003, new RoomViewPageBean(0));
            RoomViewPageBean bean = new RoomViewPageBean(0);
            //切换房间时, 记录切换前的房间号
            bean.roomId = this.roomId;
            bean.sourcePage = this.sourcePage;
            EventBus.post(60004, bean);
        }
        this.roomId = currentLiveInfo.roomId;

        // Daily task flags start fresh for each room.
        this.dailyTask = new DailyTaskBean();

        if (currentLiveInfo.liveState == 1) {
            // While the room is live, the switch is on when micSwitch is anything other than 1.
            // Otherwise it is off.
            anchorInfo.onSwitchChanged(currentLiveInfo.micSwitch != 1);
        } else {
            anchorInfo.onSwitchChanged(false);
        }

        // Resets the gift target to this room's anchor. It must follow the currentLiveInfo
        // assignment, because it reads that field.
        updateSelectUserGift();
        redPackageView.startCountDown(currentLiveInfo.timestamp);
        // The media info is built from the room data and set before joinRoom, which joins whatever
        // media info is stored.
        MediaInfo mMediaInfo = MediaInfoFactory.create(currentLiveInfo, sourcePage);
        MediaEngine.getInstance().setRtcInfo(mMediaInfo);
        MediaEngine.getInstance().joinRoom();
        if (balloonView != null) {
            balloonView.setLiveInfo(currentLiveInfo, sourcePage);
        }
        // A logged-in user enters the chat room, passing rejoinVcar. A guest only switches the
        // chat view to this room.
        if (LoginSession.isLoggedIn()) {
            messageManager.enterLive(result, rejoinVcar);
        } else {
            messageManager.switchLive(result);
        }
        FreeGiftScheduler.getInstance().start();
        mPresenter.loadLiveAdvertising(result.appId, result.liveTypeId);
        mPresenter.loadHotWords(result.appId, result.liveTypeId);
        this.anchorInfo.bindLiveInfo(result);
        this.anchorInfo.setSourcePage(sourcePage);
        this.inputView.setSourcePage(sourcePage);
        mPresenter.loadRankPhotos(this.roomId);
        // roomType is the static field declared below, fixed at "1" unless set elsewhere.
        mPresenter.loadLiveBackground(this.roomId, currentLiveInfo.liveTypeId, roomType);

        mPresenter.loadWaitReceiveRedpInfo(this.roomId);
        mPresenter.requestFollowState(this.roomId, this.currentLiveInfo.anchorCustomerId);
        mPresenter.loadCurrentMedalInfo();


        if (getActivity() != null && getActivity() instanceof AudienceActivity) {
            AudienceActivity audienceActivity = (AudienceActivity) getActivity();
            if (audienceActivity != null) {
                if (audienceActivity.getLiveHelper() != null) {
                    audienceActivity.getLiveHelper().setShareBuilder(new ScreenShareBuilder(("" + result.anchorCustomerId), result.headPortraitUrl,
                            result.nickName, result.appId, result.fansNum));
                }
            }
        }

        this.eggGameView.setRoomId(result.roomId);
        this.eggGameView.setSourcePage("live_room_page");
        if (this.isAdded() && getActivity() != null) {
            this.eggGameView.init(result.anchorUid, 1, result.liveTypeId, this.getChildFragmentManager());
        }
        this.inputView.setRoomId(result.roomId);

        this.mPresenter.loadCurrentMedalInfo();
        // The tag list is requested only while serverRoomIds is empty. setRoomList fills it, so
        // later room loads reuse the list.
        if (serverRoomIds.size() == 0) {
            mPresenter.loadTagList();
        }
        mPresenter.loadYamiUser(result.anchorCustomerId);
        mPresenter.refreshUnreadCount();
        //进入房间后播放礼物
        if (null != pendingGiftAnimation) {
            enqueueGiftAnimation(pendingGiftAnimation);
            pendingGiftAnimation = null;
        }
        // Event 60003 is posted again once all loading has been started.
        EventBus.post(new EventMessage(60003, new RoomViewPageBean(0)));
    }

    @Override
    public void checkLiveRoomPopup() {
        // The daily gift dialog is offered only when a customer id or code exists.
        if (!TextUtils.isEmpty(LoginSession.getCustomerIdOrCode())) {
            mPresenter.showDailyGiftDialog();
        }
    }

    public void setBackground(BackgroundBean backgroundBean) {
        // Unlike applyBackground, an empty static URL leaves the previous image in place instead
        // of restoring the default.
        if (!TextUtils.isEmpty(backgroundBean.getBgUrl())) {
            ImageLoader.load(backgroundBean.getBgUrl(), liveBackgroundImage, R.drawable.shape_fragment_live_layer_bg);
        }
        // A non-empty SVGA URL gets a new loader each call. Without one, any running animation is
        // stopped and the view hidden, and an exception there is only logged.
        if (!TextUtils.isEmpty(backgroundBean.getBgUrlSvga())) {
            backgroundSvgaView.setVisibility(View.VISIBLE);
            LiveSvgaLoader liveSvgaLoader = new LiveSvgaLoader(getActivity(), backgroundSvgaView);
            liveSvgaLoader.loadImageOrSvga(backgroundBean.getBgUrlSvga());
        } else {
            try {
                if (backgroundSvgaView.isAnimating()) {
                    backgroundSvgaView.stopAnimation();
                }
                backgroundSvgaView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateDailyTask(DailyTaskResultBean resultBean) {
        if (resultBean == null) {
            return;
        }
        // Only a successful participation marks a task. Task types "1", "2" and "3" match the
        // operation types used by completeDailyTask and onRoomEntered. This needs dailyTask to
        // exist, and it exists only once a room has loaded.
        if (!resultBean.isParticipationResult()) {
            return;
        }
        switch (resultBean.getTaskType()) {
            case "1":
                dailyTask.setTaskChat(true);
                break;
            case "2":
                dailyTask.setTaskShare(true);
                break;
            case "3":
                dailyTask.setTaskLookTime(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void resetDailyTask() {
        // Clears all three flags, so each task can be reported again in the current room.
        if (dailyTask != null) {
            dailyTask.setTaskChat(false);
            dailyTask.setTaskShare(false);
            dailyTask.setTaskLookTime(false);
        }
    }

    public void applyBackground(BackgroundBean backgroundBean) {
        // An empty static URL restores the default drawable, so a previous room's background does
        // not persist. The SVGA layer is handled as in setBackground.
        if (!TextUtils.isEmpty(backgroundBean.getBgUrl())) {
            ImageLoader.load(backgroundBean.getBgUrl(), liveBackgroundImage, R.drawable.shape_fragment_live_layer_bg);
        } else {
            liveBackgroundImage.setImageResource(R.drawable.shape_fragment_live_layer_bg);
        }
        if (!TextUtils.isEmpty(backgroundBean.getBgUrlSvga())) {
            backgroundSvgaView.setVisibility(View.VISIBLE);
            LiveSvgaLoader liveSvgaLoader = new LiveSvgaLoader(getActivity(), backgroundSvgaView);
            liveSvgaLoader.loadImageOrSvga(backgroundBean.getBgUrlSvga());
        } else {
            try {
                if (backgroundSvgaView.isAnimating()) {
                    backgroundSvgaView.stopAnimation();
                }
                backgroundSvgaView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setRankAvatars(List<String> avatars) {
        anchorInfo.showRankAvatars(avatars);
    }

    public void updateSelectUserGift() {
        // Makes the room's anchor the gift target. Each value goes through + "", so a null field
        // becomes "null". It requires currentLiveInfo to be loaded.
        this.selectSendUser.roomId = this.currentLiveInfo.roomId + "";
        this.selectSendUser.liveTypeId = this.currentLiveInfo.liveTypeId + "";
        this.selectSendUser.anchorCustomerId = this.currentLiveInfo.anchorCustomerId + "";
        this.selectSendUser.anchorUid = this.currentLiveInfo.anchorUid + "";
        this.selectSendUser.headPortraitUrl = this.currentLiveInfo.headPortraitUrl + "";
        this.selectSendUser.nickName = this.currentLiveInfo.nickName + "";
        this.selectSendUser.liveDetailId = this.currentLiveInfo.liveDetailId + "";
    }

    /**
     * 语料房--切换到上一个房间
     */
    public void switchToPrevRoom() {
        // The new room id is only requested here; roomId itself changes when onRoomInfoLoaded
        // runs. With local [A, B] and current B, A is loaded. At index 0, the first server id is
        // moved to the front: server [C, D] and local [A] become server [D] and local [C, A]. If
        // the current room is not in the local list, nothing loads, but the list is still posted.
        String mPrevRoomId = "";
        if (localRoomIds.contains(roomId)) {
            if (localRoomIds.indexOf(roomId) == 0) {
                if (serverRoomIds.size() > 0) {
                    mPrevRoomId = serverRoomIds.remove(0);
                    localRoomIds.add(0, mPrevRoomId);
                    mPresenter.loadCurrentLiveInfo(mPrevRoomId, false);
                }
            } else {
                mPrevRoomId = localRoomIds.get(localRoomIds.indexOf(roomId) - 1);
                mPresenter.loadCurrentLiveInfo(mPrevRoomId, false);
            }
        }
        EventBus.post(60148, localRoomIds);
        Logger.log(new Object[]{"AudienceFragment", "上一个", "当前房间号" + mPrevRoomId, "ServerRoomList: " + serverRoomIds.toString(), "LocalRoomList: " + localRoomIds.toString()});
    }

    /**
     * 语料房--切换到下一个房间
     */
    public void switchToNextRoom() {
        switchRoom(0);
    }

    /**
     * 语料房--切换房间
     */
    public void switchRoom(int pid) {
        // pid 0 means "next in order", and any other pid means "jump to that room".
        String mNextRoomId = "";
        try {
            if (pid != 0) {
                // When pid is set, it is first removed from whichever list holds it, then placed
                // right after the current room. If the current room is last, pid is appended; an
                // empty local list also takes this branch, because indexOf gives -1, which equals
                // size - 1.
                if (localRoomIds.indexOf(roomId) == localRoomIds.size() - 1) {
                    if (localRoomIds.contains(String.valueOf(pid))) {
                        localRoomIds.remove(String.valueOf(pid));
                    } else if (serverRoomIds.contains(String.valueOf(pid))) {
                        serverRoomIds.remove(String.valueOf(pid));
                    }

                    localRoomIds.add(String.valueOf(pid));
                    mPresenter.loadCurrentLiveInfo(String.valueOf(pid), false);
                } else if (localRoomIds.indexOf(roomId) == 0) {
                    if (localRoomIds.contains(String.valueOf(pid))) {
                        localRoomIds.remove(String.valueOf(pid));
                    } else if (serverRoomIds.contains(String.valueOf(pid))) {
                        serverRoomIds.remove(String.valueOf(pid));
                    }

                    // The index is recomputed after the removal. With local [A, B, C], current B
                    // and pid C: C is removed, giving [A, B], and then inserted at index 2, giving
                    // [A, B, C].
                    localRoomIds.add(localRoomIds.indexOf(roomId) + 1, String.valueOf(pid));
                    mNextRoomId = String.valueOf(pid);
                    mPresenter.loadCurrentLiveInfo(String.valueOf(pid), false);
                } else {
                    if (localRoomIds.contains(String.valueOf(pid))) {
                        localRoomIds.remove(String.valueOf(pid));
                    } else if (serverRoomIds.contains(String.valueOf(pid))) {
                        serverRoomIds.remove(String.valueOf(pid));
                    }

                    localRoomIds.add(localRoomIds.indexOf(roomId) + 1, String.valueOf(pid));
                    mNextRoomId = String.valueOf(pid);
                    mPresenter.loadCurrentLiveInfo(String.valueOf(pid), false);
                }
            } else {
                // At the end of the local list, the first unvisited server id is appended and
                // loaded. With no server ids left, nothing loads. Otherwise the following local id
                // is loaded.
                if (localRoomIds.indexOf(roomId) == localRoomIds.size() - 1) {
                    if (serverRoomIds.size() > 0) {
                        mNextRoomId = serverRoomIds.remove(0);
                        localRoomIds.add(mNextRoomId);
                        mPresenter.loadCurrentLiveInfo(mNextRoomId, false);
                    }
                } else {
                    String nextRoomId = localRoomIds.get(localRoomIds.indexOf(roomId) + 1);
                    if (mPresenter != null) {
                        mNextRoomId = nextRoomId;
                        mPresenter.loadCurrentLiveInfo(nextRoomId, false);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception in the moves above is caught and ignored, so this log and the list
        // broadcast always run.
        Logger.log(new Object[]{"AudienceFragment", "下一个", "当前房间号" + mNextRoomId, "跳转房间号" + pid, "ServerRoomList: " + serverRoomIds.toString(), "LocalRoomList: " + localRoomIds.toString()});
        EventBus.post(60148, localRoomIds);
    }

    //    跳转房间进入房间
    private void jumpToRoom(int roomId) {
        ((AudienceActivity) getActivity()).scrollToTarget(roomId);
    }

    public void showWaitReceiveRedPacket(WaitReceiveRedpInfoBean info) {
        // Hands the pending red-packet info to the red-packet view.
        redPackageView.setRedpInfo(info);
    }

    public void onRedPacketReceived(String sendNo, String sendType) {
        // Removes the grabbed packet and refreshes the balance, since grabbing changes it.
        redPackageView.removeRedPacket(sendNo, sendType);
        mPresenter.refreshBalance();
    }

    public void setHotWords(List<LiveHotWordsBean> hotWords) {
        // Hot words are passed to the chat manager.
        messageManager.addHotWords(hotWords);
    }

    public void setAdvertising(List<LiveAdvertisingBean> advertisings) {
        showAdvertising(advertisings);
    }

    private void showAdvertising(List<LiveAdvertisingBean> advertisings) {
        bannerView.setBanners(advertisings);
    }

    public void clearGiftAnimations() {
        // giftPluginShown becomes true when the plugin was not visible before it is dismissed.
        // hideGiftPlugin returns the same flag.
        if (giftPluginFragment != null) {
            this.giftPluginShown = !giftPluginFragment.isVisible();
            giftPluginFragment.dismiss();
        }
        // Every queue is emptied together, including the repeat counts that parallel
        // animationQueue, so the finish listeners find no stale head to play.
        marqueeQueue.clear();
        bannerQueue1.clear();
        bannerQueue2.clear();
        animationQueue.clear();//清除队列
        animationRepeats.clear();

        if (giftAnimLayout1 != null) {
            giftAnimLayout1.cancelAnimations();
        }
        if (giftAnimLayout2 != null) {
            giftAnimLayout2.cancelAnimations();
        }

        if (broadcastView != null) {
            broadcastView.reset();
        }

        if (svgContainer != null) {
            svgContainer.setVisibility(View.GONE);
        }

        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation(true);
        }
    }

    private void enqueueGiftAnimation(MessageGiftAnimationBean bean) {
        // The player is created lazily, because this can run on a room load or a message before
        // initMessageViews has built it.
        if (giftAnimationPlayer == null) {
            giftAnimationPlayer = new LiveSvgaLoader(getContext(), svgaView);
        }

        // Only animations targeting the current room are played; the rest are dropped.
        if (!TextUtils.isEmpty(roomId) && TextUtils.equals(bean.getTargetId(), roomId)) {
            playGiftAnimation(bean);
        }
    }

    private void dispatchGiftMessage(int messageType, MessageGiftBean bean) {
        // The marquee, banner and animation parts are handled separately, in the same way. For
        // type 212, the receiver stores the message identifier, and the part is shown only to the
        // receiver or the sender. For other types, a part is shown only if its identifier is not
        // stored, so a gift already shown from a 212 message is not shown again.
        if (bean.getPmdMsgVO() != null) {
            if (messageType == 212) {
                if (TextUtils.equals(bean.receiveUserUid, LoginSession.getUid())) {
                    GiftRecordStore.save(getContext(), bean.getMsgIdentifier());
                }
                if (TextUtils.equals(bean.receiveUserUid, LoginSession.getUid()) || TextUtils.equals(bean.getSendUser().getUid(), LoginSession.getUid())) {
                    showPmdMessage(bean);
                }
            } else {
                if (!GiftRecordStore.getRecords(getContext()).contains(bean.msgIdentifier)) {
                    showPmdMessage(bean);
                }
            }

        }
        if (bean.getBannerMsgVO() != null) {
            if (messageType == 212) {
                if (TextUtils.equals(bean.receiveUserUid, LoginSession.getUid())) {
                    GiftRecordStore.save(getContext(), bean.getMsgIdentifier());
                }
                if (TextUtils.equals(bean.receiveUserUid, LoginSession.getUid()) || TextUtils.equals(bean.getSendUser().getUid(), LoginSession.getUid())) {
                    showBannerMessage(bean);
                }
            } else {
                if (!GiftRecordStore.getRecords(getContext()).contains(bean.msgIdentifier)) {
                    showBannerMessage(bean);
                }
            }

        }
        if (bean.getGiftMsgVO() != null) {
            if (messageType == 212) {
                if (TextUtils.equals(bean.receiveUserUid, LoginSession.getUid())) {
                    GiftRecordStore.save(getContext(), bean.getMsgIdentifier());
                }
                if (TextUtils.equals(bean.receiveUserUid, LoginSession.getUid()) || TextUtils.equals(bean.getSendUser().getUid(), LoginSession.getUid())) {
                    showGiftAnimation(bean);
                }
            } else {
                if (!GiftRecordStore.getRecords(getContext()).contains(bean.msgIdentifier)) {
                    showGiftAnimation(bean);
                }
            }

        }

        // The balloon part updates the balloon without any duplicate check.
        if (bean.getBalloonMsgVO() != null) {
            balloonView.updateGiftBalloon(bean.getBalloonMsgVO());
        }
    }

    public void showPmdMessage(MessageGiftBean bean) {

        MessageGiftMarqueeBean messageGiftMarqueeBean = bean.getPmdMsgVO();
        // targetId is overwritten with the current room before queuing, so the marquee's room is
        // recorded as this one.
        messageGiftMarqueeBean.targetId = roomId;

        // Type 211 marquees are shown whatever room they target. Others are shown only when the
        // message targets the current room. Both cases need a sender with a customer id.
        if (bean.sendUser != null && messageGiftMarqueeBean.getType() == 211 &&
                bean.sendUser.getCustomerId() != null) {
            enqueueMarquee(messageGiftMarqueeBean);
        } else if (!TextUtils.isEmpty(roomId) && bean.sendUser != null && bean.sendUser.getCustomerId() != null && TextUtils.equals(bean.getTargetId(), roomId)) {
            enqueueMarquee(messageGiftMarqueeBean);
        }
    }

    public void showBannerMessage(MessageGiftBean bean) {
        MessageGiftBannerBean banner = bean.getBannerMsgVO();
        if (!TextUtils.isEmpty(roomId) && TextUtils.equals(bean.getTargetId(), roomId)) {
            //屏蔽自己的banner
            if (!TextUtils.equals(bean.getSendUser().getCustomerId(), LoginSession.getCustomerIdOrCode())) {
                banner.timeStamp = System.currentTimeMillis();
                showBannerGift(banner);
            }
        }
    }

    public void showGiftAnimation(MessageGiftBean bean) {

        if (giftAnimationPlayer == null) {
            giftAnimationPlayer = new LiveSvgaLoader(getContext(), svgaView);
        }
        // 0不播放1播放
        MessageGiftAnimationBean animation = bean.getGiftMsgVO();

        if (!TextUtils.isEmpty(roomId) && TextUtils.equals(bean.getTargetId(), roomId) && animation.animateFlag == 1) {
            playGiftAnimation(animation);
        }
    }

    public void adjustGiftTextLayout() {
        // The background is sized to the five label widths plus a 50 dp margin. Height keeps the
        // fixed 818:171 width-to-height ratio with integer division. For example, 400 px of text
        // plus 50 dp at density 2 (100 px) gives width 500 and height 500 * 171 / 818 = 104.
        int textLength = ClickUtils.getTextWidth(senderText)
                + ClickUtils.getTextWidth(receiverText)
                + ClickUtils.getTextWidth(giftNameText)
                + ClickUtils.getTextWidth(giftTipText)
                + ClickUtils.getTextWidth(sendTipText)
                + DensityUtils.dp2px(getContext(), 50.0F);

        int height = textLength * 171 / 818;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svgBgImage.getLayoutParams();
        params.width = textLength;
        params.height = height;
        svgBgImage.setLayoutParams(params);
    }

    public void playGiftAnimation(MessageGiftAnimationBean animationMessage) {
        // An SVGA gift starts at once only when nothing is queued. Otherwise it waits in the
        // queue, and playNextGiftAnimation fills its labels when it becomes the head.
        if (animationQueue.isEmpty() && animationMessage.animateUrl != null) {
            if (ImageUrlUtils.isSvgaUrl(animationMessage.animateUrl)) {
                giftAnimationPlayer.setLoops(1).bind(svgContainer, bottomGiftLayout, animationMessage.animateUrl);
            }

            senderText.setText(animationMessage.sendNickName);
            receiverText.setText(animationMessage.receiveNickName);
            giftNameText.setText(animationMessage.giftName);
            adjustGiftTextLayout();
        }

        if (animationMessage.animateUrl != null) {
            if (ImageUrlUtils.isSvgaUrl(animationMessage.animateUrl)) {
                // An SVGA gift is queued with giftNum plays, so removeFirstAnimation keeps it at
                // the head until all plays finish. A giftNum of 0 or less is not queued.
                if (animationMessage.giftNum > 0) {
                    animationQueue.add(animationMessage);
                    animationRepeats.add((long) animationMessage.giftNum);
                }
            } else if (ImageUrlUtils.isImageUrl(animationMessage.animateUrl)) {
                svgContainer.setVisibility(View.VISIBLE);
                bottomGiftLayout.setVisibility(View.VISIBLE);
                ViewAnimations.playSvgaThenHide(this, animationMessage.animateUrl, svgaView, svgContainer, bottomGiftLayout);
                senderText.setText(animationMessage.sendNickName);
                receiverText.setText(animationMessage.receiveNickName);
                giftNameText.setText(animationMessage.giftName);
                adjustGiftTextLayout();
            }
        }
    }

    public void showBannerGift(MessageGiftBannerBean bannerMessage) {

        // Banners with a count of 0 are dropped.
        if (bannerMessage.bannerCount == 0) {
            return;
        }

        // A banner with the same message number as a lane's head is a combo of the gift already
        // shown. It replays only when the count rises: a shown count of 3 with a message count of
        // 5 plays, while a message count of 2 is ignored. A banner already waiting in a lane
        // updates that queued entry.
        if (!bannerQueue1.isEmpty() && TextUtils.equals(bannerQueue1.getFirst().bannerMsgNo, bannerMessage.bannerMsgNo)) {
            giftAnimLayout1.setIsLianji(true);
            if (bannerMessage.bannerCount > giftAnimLayout1.getCurrentBannerCount()) {
                giftAnimLayout1.playBanner(bannerMessage.bannerUrl, bannerMessage.giftNum + "", bannerMessage.bannerCount + "", bannerMessage.bannerKeepTime, false);
            }
        } else if (!bannerQueue1.isEmpty() && BannerQueueHelper.contains(bannerQueue1, bannerMessage)) {
            BannerQueueHelper.update(bannerQueue1, bannerMessage);
        } else if (!bannerQueue2.isEmpty() && TextUtils.equals(bannerQueue2.getFirst().bannerMsgNo, bannerMessage.bannerMsgNo)) {
            giftAnimLayout2.setIsLianji(true);
            if (bannerMessage.bannerCount > giftAnimLayout2.getCurrentBannerCount()) {
                giftAnimLayout2.playBanner(bannerMessage.bannerUrl, bannerMessage.giftNum + "", bannerMessage.bannerCount + "", bannerMessage.bannerKeepTime, false);
            }
        } else if (!bannerQueue2.isEmpty() && BannerQueueHelper.contains(bannerQueue2, bannerMessage)) {
            BannerQueueHelper.update(bannerQueue2, bannerMessage);
        } else if (bannerQueue1.isEmpty() && !BannerQueueHelper.contains(bannerQueue2, bannerMessage)) {
            BannerQueueHelper.play(giftAnimLayout1, bannerQueue1, bannerMessage);
            bannerQueue1.add(bannerMessage);
            giftAnimLayout1.setIsLianji(false);
        } else if (bannerQueue2.isEmpty() && !BannerQueueHelper.contains(bannerQueue1, bannerMessage)) {
            BannerQueueHelper.play(giftAnimLayout2, bannerQueue2, bannerMessage);
            bannerQueue2.add(bannerMessage);
            giftAnimLayout2.setIsLianji(false);
        } else if (bannerQueue1.size() == bannerQueue2.size()) {
            bannerQueue1.add(bannerMessage);
        } else if (bannerQueue1.size() > bannerQueue2.size()) {
            bannerQueue2.add(bannerMessage);
        } else {
            bannerQueue1.add(bannerMessage);
        }
    }

    private void showLocalBanner(MessageGiftBannerBean gift) {
        // The timestamp serves as the banner url and message number, so each local banner has a
        // unique key and never merges with another as a combo. Count and gift number are set to 1.
        gift.timeStamp = System.currentTimeMillis();
        gift.bannerCount = 1;
        gift.giftNum = 1;
        gift.nobleIcon = "https://image.example/gift/image/1567071905322.svga";
        gift.bannerUrl = gift.timeStamp + "";
        gift.bannerMsgNo = gift.timeStamp + "";

        showBannerGift(gift);
    }


    public void showMarqueeGift(MessageGiftMarqueeBean marqueeGift) {
        // giftNum is forced to 1 so enqueueMarquee does not drop the item.
        marqueeGift.giftNum = 1;
        enqueueMarquee(marqueeGift);
    }

    public void enqueueMarquee(MessageGiftMarqueeBean marquee) {
        // Items with a gift count of 0 are dropped. An item that finds the queue empty is shown at
        // once, and it stays in the queue as the head while it plays, until onEnd removes it.
        if (marquee.giftNum == 0) {
            return;
        }
        if (marqueeQueue.isEmpty()) {
            adjustBroadcastWidth(marquee);
            broadcastView.setData(marquee);
        }
        marqueeQueue.add(marquee);
    }

    private void prepareAnimationFromMarquee(MessageGiftMarqueeBean marquee) {
        // Builds a single-play animation whose targetId is the marquee's room. After the jump,
        // enqueueGiftAnimation matches it against the new roomId.
        MessageGiftAnimationBean bean = new MessageGiftAnimationBean();
        bean.targetId = marquee.roomId;
        bean.animateUrl = marquee.animateUrl;
        bean.sendNickName = marquee.sendUserNickName;
        bean.receiveNickName = marquee.receiveUserNickName;
        bean.giftName = marquee.giftName;
        bean.giftNum = 1;
        pendingGiftAnimation = bean;
    }

    public MessageGiftAnimationBean getPendingGiftAnimation() {
        return pendingGiftAnimation;
    }

    public void adjustBroadcastWidth(MessageGiftMarqueeBean messageGiftMarqueeBean) {
        // The broadcast view is widened to the measured text plus 50 dp, and the view is told the
        // width it was given.
        int textWidth = broadcastView.calculateWidth(messageGiftMarqueeBean);
        int desiredWidth = textWidth + DensityUtils.dp2px(getContext(), 50.0F);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) broadcastView.getLayoutParams();
        params.width = desiredWidth;
        broadcastView.setLayoutParams(params);
        broadcastView.setCurrentWidth(desiredWidth);
    }

    public CurrentLiveInfoBean getRoomInfo() {
        return this.currentLiveInfo;
    }

    /**
     * Routes chat-room gift messages by type. Everything is ignored until broadcastView is bound.
     * Types 401 and 402 are local marquee and banner items and skip the room checks.
     */
    MessageCallback messageCallback = new MessageCallback() {
        @Override
        public void callback(int type, BaseBean messageItem) {
            if (broadcastView == null) return;
            switch (type) {
                case 201:
                case 211: {
                    MessageGiftMarqueeBean messageGiftMarqueeBean = (MessageGiftMarqueeBean) messageItem;
                    if (messageGiftMarqueeBean.sendUser != null && messageGiftMarqueeBean.sendUser.getCustomerId() != null) {
                        // Type 211 marquees are queued for every room. Type 201 marquees are
                        // queued only for the current room. Both need a sender customer id.
                        if (type == 211) {
                            enqueueMarquee(messageGiftMarqueeBean);
                            break;
                        }
                        if (!TextUtils.isEmpty(roomId) && TextUtils.equals(messageGiftMarqueeBean.getTargetId(), roomId)) {
                            enqueueMarquee(messageGiftMarqueeBean);
                        }
                    }
                    break;
                }
                case 202: {
                    MessageGiftBannerBean bannerGift = (MessageGiftBannerBean) messageItem;
                    // Banners for the current room are shown unless the current user sent them.
                    // The timestamp is set on arrival.
                    if (!TextUtils.isEmpty(roomId) && TextUtils.equals(bannerGift.getTargetId(), roomId)
                            && !TextUtils.equals(bannerGift.getSendUser().getCustomerId(), LoginSession.getCustomerIdOrCode())) {
                        bannerGift.timeStamp = System.currentTimeMillis();
                        showBannerGift(bannerGift);
                    }
                    break;
                }
                case 203:
                    enqueueGiftAnimation((MessageGiftAnimationBean) messageItem);
                    break;
                case 205:
                case 208: {
                    MessageGiftRedPacketBean redPacketGift = (MessageGiftRedPacketBean) messageItem;
                    redPackageView.addRedPacket(redPacketGift);
                    break;
                }
                case 206: {
                    //红包领取完成，移除红包页面
                    MessageGiftRedEndPacketGetBean bean = (MessageGiftRedEndPacketGetBean) messageItem;
                    // A packet is removed only when finishFlag is "1", meaning the packet has been
                    // fully taken.
                    if (bean.finishFlag.equals("1")) {
                        redPackageView.removeRedPacket(bean.sendNo, bean.sendType);
                    }
                    break;
                }
                case 210: {
                    MessageGiftBean giftBean = (MessageGiftBean) messageItem;
                    // animateFlag is forced to 1 for type 210, so showGiftAnimation plays the gift
                    // whatever flag it arrived with.
                    if (giftBean.giftMsgVO != null) {
                        giftBean.giftMsgVO.animateFlag = 1;
                    }
                    dispatchGiftMessage(210, giftBean);
                    break;
                }
                case 212:
                    dispatchGiftMessage(212, (MessageGiftBean) messageItem);
                    break;
                case 401: {
                    MessageGiftMarqueeBean marqueeGift = (MessageGiftMarqueeBean) messageItem;
                    showMarqueeGift(marqueeGift);
                    break;
                }
                case 402: {
                    MessageGiftBannerBean gift = (MessageGiftBannerBean) messageItem;
                    showLocalBanner(gift);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void onChatMessage(io.rong.imlib.model.Message message) {
        // Each of these three handlers ignores its argument and only refreshes the unread count.
        mPresenter.refreshUnreadCount();
    }

    public void onRoomNotice(String manageLevel) {
        mPresenter.refreshUnreadCount();
    }

    public void onRoomStatus(String status) {
        mPresenter.refreshUnreadCount();
    }

    public void setInputVisible(int flag) {
        // Any non-zero flag shows the news marker, and 0 hides it.
        if (inputView != null) {
            inputView.setLiveNewsMsgVisible(flag != 0);
        }
    }

    public void showUserCard(LiveUserCardBean cardBean, String rightText, int roomState) {
        // A second card is not opened while one is visible. A new dialog is created even when the
        // fragment is detached, but it is shown only while the fragment is added.
        if (userCardDialog != null && userCardDialog.isVisible()) {
            return;
        }
        userCardDialog = LiveUserCardDialogFragment.newInstance(cardBean, rightText, roomState);
        if (this.isAdded() && getActivity() != null) {
            userCardDialog.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onAudienceExit(int balanceCode) {
        if (currentLiveInfo != null) {
            mPresenter.loadRecommendRooms(LoginSession.getUid(), this.currentLiveInfo.roomId, this.currentLiveInfo.liveTypeId, balanceCode);
        }
        MediaEngine.getInstance().leaveChannel();

        if (balanceCode == 1) {
            EventBus.post(new EventMessage(60122));
            if (this.anchorInfo != null) {
                this.anchorInfo.dismissPanels();
            }
        }
    }

    public void onUserCardEvent(UserCardEvent event) {
        Bundle data = event.getDatas();
        String viewUserUid = data.getString("view_user_uid");
        String viewCustomerId = data.getString("view_customer_id");
        String tagId = data.getString("room_id");
        // A missing level reads as -1 and falls back to the level from the current room info.
        int manageLevel = data.getInt("login_manage_level", -1);
        if (manageLevel == -1) {
            manageLevel = currentLiveInfo.loginManageLevel;
        }
        mPresenter.loadUserCard(viewUserUid, viewCustomerId, LoginSession.getUid(), LoginSession.getCustomerIdOrCode(), tagId, manageLevel);
    }

    public void checkRoomRejoin(String roomId) {
        // When roomEnterTime is 0, diff equals the current epoch time in milliseconds and is far
        // above 30000. The recent room list is then cleared instead of resent. The time is reset
        // on every call, so only the first call after it is set can resend.
        long diff = System.currentTimeMillis() - roomEnterTime;
        roomEnterTime = 0;
        if (diff > 30 * 1000) {
            recentRoomInfos.clear();
        } else {
            ((AudienceOperationPresenter) mPresenter).sendRoomMessages(recentRoomInfos);
        }
    }

    @Override
    public void dismissAnchorPanels() {
        if (this.anchorInfo != null) {
            this.anchorInfo.dismissPanels();
        }
    }

    public void updateSpecialNumber(YAMIUser yamiUser) {
        if (anchorInfo != null && yamiUser != null) {
            // The special-number badge shows when the user's uid differs from their appId, and is
            // hidden when they match.
            int visibility = !TextUtils.equals(yamiUser.uid, yamiUser.appId) ? View.VISIBLE : View.GONE;
            anchorInfo.setImgSpecialNumber(visibility);
        }
    }

    public void handleRoomEvent(int event) {
        // Events -1 and 2 act the same: a live room reloads vehicle data, and an ended room exits
        // with code 2. Event 0 attaches the balloon to the activity root, and event 1 calls
        // bindActivityView.
        if (event == -1) {
            if (currentLiveInfo.liveState == 1) {
                refreshPresenterData();
            } else {
                onAudienceExit(2);
            }
        } else if (event == 0) {
            balloonView.attachActivity(getActivity(), rootView);
        } else if (event == 1) {
            bindActivityView(getActivity(), rootView);
        } else if (event == 2) {
            if (currentLiveInfo.liveState == 1) {
                refreshPresenterData();
            } else {
                onAudienceExit(2);
            }
        }
    }

    /**
     * Static room type passed to the background request in onRoomInfoLoaded.
     */
    public static String roomType = "1";

    @Override
    public void onResume() {
        // Each resume refreshes the unread count and the red-packet end times, and reports the
        // user as online with value 1.
        super.onResume();
        mPresenter.refreshUnreadCount();
        if (redPackageView != null) {
            redPackageView.syncEndTime();
        }
        LoginSession.isLoggedIn();
        //上报直播间
        mPresenter.reportOnline(LoginSession.getCustomerIdOrCode(), 1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the widgets and the message manager. Pending switch messages are removed, so a
        // scheduled room load cannot fire after the view is gone.
        this.anchorInfo.release();
        redPackageView.stopCountDown();
        messageManager.destroy();
        bannerView.hide();
        if (balloonView != null) {
            balloonView.dismissGiftBalloon();
        }
        PlayerManager.getInstance().release();
        if (eggGameView != null) {
            eggGameView.release();
        }
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation(true);
        }
        handler.removeMessages(1);

        // The IM room is quit only while the media stream is open. HTTP requests tagged with this
        // fragment are cancelled before the base cleanup.
        if (MediaEngine.getInstance().getRtcInfo().isOpenStream()) {
            ChatRoomImClient.quitRoom(roomId, null);
        }
        if (this.inputView != null) {
            this.inputView.unregisterEventBus();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        HttpHelper.cancelTag(this);
        super.onDestroyView();
    }

    public void onFollowStateChanged(int followState) {
        // A state of 1 also tells the message manager that the anchor is now followed.
        this.anchorInfo.setFollowVisibility(followState);
        if (followState == 1) {
            messageManager.attentioned("");
        }
    }

    public void setMicStatus(String status) {
        // A status of "2" maps to follow visibility 1, and anything else maps to 0.
        anchorInfo.setFollowVisibility(TextUtils.equals("2", status) ? 1 : 0);
    }

    /**
     * Starts true, so hideGiftPlugin returns true before any plugin has been created.
     */
    boolean giftPluginShown = true;

    /**
     * A new plugin fragment is created on each call and aimed at selectSendUser. A new fragment is
     * not yet added, so it is added to the plugin container.
     */
    public void showGiftPlugin() {

        // Opening the gift panel zeroes the enter time, so a later checkRoomRejoin clears the
        // recent rooms.
        roomEnterTime = 0;
        giftPluginFragment = GiftPluginFragment.newInstance(selectSendUser);
        giftPluginFragment.setSourcePage("live_room_page");
        giftPluginFragment.setFirstRechargeFlag(liveSource);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (giftPluginFragment.isAdded()) {
            ft.show(giftPluginFragment);
        } else {
            ft.add(com.common.im.R.id.layout_container, giftPluginFragment);
        }
        ft.commitAllowingStateLoss();
        giftPluginFragment.setSendListener(new GiftPluginFragment.GiftSendListener() {
            @Override
            public void onGiftSent(GiftSendBean gift, int type) {


                // A missing receiver name and avatar are filled from the first receiver on the
                // list.
                if (gift.pmdMsgVO != null && TextUtils.isEmpty(gift.pmdMsgVO.receiveUserNickName) && gift.receiverList != null && gift.receiverList.size() > 0) {
                    gift.pmdMsgVO.receiveUserNickName = gift.receiverList.get(0).receiveNickName;
                    gift.pmdMsgVO.receiveUserHead = gift.receiverList.get(0).receiveHeadUrl;
                }
                // Every part carries the current room as its target, so receivers' room checks
                // accept it.
                if (gift.pmdMsgVO != null) gift.pmdMsgVO.setTargetId(roomId);

                if (gift.bannerMsgVO != null && TextUtils.isEmpty(gift.bannerMsgVO.receiveUserNickName) && gift.receiverList != null && gift.receiverList.size() > 0) {
                    gift.bannerMsgVO.receiveUserNickName = gift.receiverList.get(0).receiveNickName;
                    gift.bannerMsgVO.receiveUserHead = gift.receiverList.get(0).receiveHeadUrl;
                }
                if (gift.bannerMsgVO != null) gift.bannerMsgVO.setTargetId(roomId);

                // giftMsgVO is read without a null check, so the sent gift must include it.
                if (TextUtils.isEmpty(gift.giftMsgVO.receiveNickName) && gift.receiverList != null && gift.receiverList.size() > 0) {
                    gift.giftMsgVO.receiveNickName = gift.receiverList.get(0).receiveNickName;
                }

                gift.giftMsgVO.setTargetId(roomId);

                if (gift.balloonMsgVO != null) gift.balloonMsgVO.setTargetId(roomId);

                //礼物发送成功，发送礼物消息
                sendGiftMessage(gift, type);

                // The sender's own banner is shown here, because the banner paths in
                // messageCallback and showBannerMessage skip banners sent by the current user.
                // Banners of type 0 are not shown.
                if (gift.bannerMsgVO != null && !TextUtils.isEmpty(roomId) && TextUtils.equals(gift.bannerMsgVO.getTargetId(), roomId)) {
                    gift.bannerMsgVO.timeStamp = System.currentTimeMillis();
                    if (gift.bannerMsgVO == null || gift.bannerMsgVO.type == 0) return;
                    showBannerGift(gift.bannerMsgVO);
                }
            }
        });
    }

    private void sendGiftMessage(GiftSendBean gift, int type) {
        // The sent gift's parts are packed into one message for the current room and sent through
        // the chat channel.
        MessageGiftBean msg = new MessageGiftBean();
        msg.setType(type);
        msg.setTargetId(roomId);
        msg.setReceiveUserUid(gift.receiveUserUid);
        msg.setMsgIdentifier(gift.msgIdentifier);
        msg.setPmdMsgVO(gift.pmdMsgVO);
        msg.setBannerMsgVO(gift.bannerMsgVO);
        msg.setGiftMsgVO(gift.giftMsgVO);
        msg.setBalloonMsgVO(gift.balloonMsgVO);
        SendMessage.getInstance().sendMessage(msg);
    }


    public boolean hideGiftPlugin() {
        // Returns true when the plugin was not visible before dismissing. With no plugin, it
        // returns the last stored value.
        if (giftPluginFragment != null) {
            this.giftPluginShown = !giftPluginFragment.isVisible();
            giftPluginFragment.dismiss();
        }
        return this.giftPluginShown;
    }

    public void setRoomList(String[] rids) {
        // With ids [A, B, C] and current room B, serverRoomIds becomes [A, C]. In tag-list mode,
        // ids already in the local list are skipped too, so no room appears in both lists.
        if (null != rids && rids.length > 0) {
            serverRoomIds.clear();
            for (String rid : rids) {
                if (!TextUtils.equals(rid, roomId)) {
                    if (useLocalRooms) {
                        serverRoomIds.add(rid);
                    } else {
                        if (!localRoomIds.contains(rid)) {
                            serverRoomIds.add(rid);
                        }
                    }
                }
            }
        }
        // Default mode resets the local list to the current room alone. In tag-list mode, the
        // current room moves right after the stored tag room: with local [X, Y, Z], tag Y and room
        // Z, Z is removed and reinserted after Y. If the tag is not in the list, the current room
        // stays removed.
        if (useLocalRooms) {
            localRoomIds.clear();
            localRoomIds.add(roomId);
        } else {
            String mCurrentRoomId = VcarInfoHolder.getInstance().getVcarTag();
            if (!TextUtils.isEmpty(mCurrentRoomId) && !TextUtils.equals(mCurrentRoomId, this.roomId)) {
                if (localRoomIds.contains(roomId)) {
                    localRoomIds.remove(roomId);
                }
                if (localRoomIds.indexOf(mCurrentRoomId) != -1) {
                    localRoomIds.add(localRoomIds.indexOf(mCurrentRoomId) + 1, roomId);
                }
            }
        }

        Logger.log(new Object[]{"AudienceFragment", "加入房间成功", "当前房间号" + roomId, "ServerRoomList: " + serverRoomIds.toString(), "LocalRoomList: " + localRoomIds.toString()});
        // Tag-list mode applies to one setRoomList call only; later calls use the default mode.
        useLocalRooms = true;
        EventBus.post(60148, localRoomIds);

    }

    public void bindActivityView(Activity activity, View parent) {
    }

    public void onDataReset() {

    }

    /**
     * Static, so every instance shares it. checkRoomRejoin either resends it through the presenter
     * or clears it.
     */
    public static List<Map<String, String>> recentRoomInfos = new ArrayList<>();

}
