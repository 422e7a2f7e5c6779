/*
 * Runs the party chat room screen. It asks the presenter to join a room, and once
 * joinChatRoomSuccess delivers the room bean it ties the audio engine, IM model, header proxy and
 * bottom bar to that room. User actions and engine callbacks arrive as EventMessage codes on the
 * event bus, and onReceiveEvent routes them to presenter calls, popups or view updates. The
 * presenter answers through the SingeCRContract.View callbacks. Gift effects from the IM callback
 * pass through playChatRoomGift into separate queues: SVGA and car animations, two banner lanes
 * and a marquee, each moved on by its view's end listener. mCRBean, mMicUser and mUserNumber hold
 * the room, the seat list and the user's own seat that these paths share, and onDestroyView
 * releases listeners, timers and views.
 */
package com.quatatec.get.chatroom.fragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.chat.Logger;
import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.im.IMManager;
import com.common.im.model.LiveMusicCacheEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chat.activity.PrivateChatActivity;
import com.quatatec.get.chat.activity.PrivateChatListActivity;
import com.quatatec.get.chatroom.activity.ChatRoomSettingActivity;
import com.quatatec.get.chatroom.contact.RoomMessageContract;
import com.quatatec.get.chatroom.contact.SingeCRContract;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.chatroom.model.CRMicLoveResultBean;
import com.quatatec.get.chatroom.model.CRMicWaitBean;
import com.quatatec.get.chatroom.model.CRRankInfoBean;
import com.quatatec.get.chatroom.model.CRSelectResultBean;
import com.quatatec.get.chatroom.model.DisplayFirstCharge;
import com.quatatec.get.chatroom.model.FirstChargeBonus;
import com.quatatec.get.chatroom.model.PartyDetailBean;
import com.quatatec.get.chatroom.presenter.SingeCRPresenter;
import com.quatatec.get.chatroom.utils.ChatRoomCommonUtils;
import com.quatatec.get.chatroom.utils.GetVolumeTipOfChatRoom;
import com.quatatec.get.chatroom.utils.InputKeyBoardUtils;
import com.quatatec.get.chatroom.utils.MediaInfoUtil;
import com.quatatec.get.chatroom.view.CarView;
import com.quatatec.get.chatroom.view.ChatRoomBottomView;
import com.quatatec.get.chatroom.view.ChatRoomGiftDispatchView;
import com.quatatec.get.chatroom.view.LiveMusicPopup;
import com.quatatec.get.chatroom.view.MicBackPopupView;
import com.quatatec.get.chatroom.view.RoomBanListPopupView;
import com.quatatec.get.chatroom.view.RoomManageListPopupView;
import com.quatatec.get.chatroom.view.im.ChatRoomModel;
import com.quatatec.get.chatroom.view.im.QueryRankList;
import com.quatatec.get.chatroom.view.im.model.MessageEffectsBean;
import com.quatatec.get.chatroom.view.im.model.MessageMicListBean;
import com.quatatec.get.chatroom.view.im.model.MessageUpdateRoomBean;
import com.quatatec.get.chatroom.widget.ChatRoomHeadView;
import com.quatatec.get.chatroom.widget.CollectPartyDialog;
import com.quatatec.get.chatroom.widget.MatchSuccessDialog;
import com.quatatec.get.chatroom.widget.UpMicManagePopupView;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.activity.GlobalProhibitInChatTipsActivity;
import com.quatatec.get.live.activity.SendRedPackageActivity;
import com.quatatec.get.live.fragment.ChatRoomGiftPluginFragment;
import com.quatatec.get.live.fragment.ChatRoomUserCardDialogFragment;
import com.quatatec.get.live.fragment.PrivatAndPublicChatFragment;
import com.quatatec.get.live.liveim.messagebean.BaseBean;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.liveim.messagebean.MessageAdminBean;
import com.quatatec.get.live.liveim.messagebean.MessageFansUpgradeBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedEndPacketGetBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;
import com.quatatec.get.live.liveim.messagebean.MessageKickOutBean;
import com.quatatec.get.live.liveim.messagebean.MessageLikeValueBean;
import com.quatatec.get.live.liveim.messagebean.MessageUpdateRoomBgBean;
import com.quatatec.get.live.liveim.messagebean.MessageUserMateBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.get.live.model.BackgroundBean;
import com.quatatec.get.live.model.CRSelectInfoBean;
import com.quatatec.get.live.model.ChatRoomReceiverBean;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.GiftWrapperBean;
import com.quatatec.get.live.model.LiveAdvertisingBean;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.LiveRankPhotosBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.OperateMemberInfo;
import com.quatatec.get.live.model.RoomViewPageBean;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.live.model.UserCardInfoBean;
import com.quatatec.get.live.model.WaitReceiveRedpInfoBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.live.widget.BanLivePopupView;
import com.quatatec.get.live.widget.BanVolPopupView;
import com.quatatec.get.live.widget.BannerPageView;
import com.quatatec.get.live.widget.EggGameView;
import com.quatatec.get.live.widget.GiftHfLayout;
import com.quatatec.get.live.widget.GiftPmdBroadCastView;
import com.quatatec.get.live.widget.RedPackageView;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.wrapper.WrapperMediaInfoChangeListener;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.RoutedPage;
import app.chat.EventMessage;
import app.chat.ClickUtils;
import app.chat.Router;
import app.chat.ToastUtils;
import app.chat.CategoryConfig;
import app.chat.OnBannerClickListener;
import app.chat.OnRedPacketClickListener;
import app.chat.MessageCallback;
import app.chat.FreeGiftScheduler;
import app.chat.UserSession;
import com.quatatec.get.chatroom.view.im.SendMessage;
import app.chat.ViewAnimations;
import app.chat.GiftHelper;
import app.chat.BannerQueueHelper;
import app.chat.PopupManager;
import app.chat.PageEventReporter;
import app.chat.ImageUrlUtil;
import app.chat.LiveSvgaLoader;
import app.chat.LoginSession;
import app.chat.ChatRoomGiftDao;
import app.chat.PageRouter;

/**
 * Shows one room at a time, but joinRoom can be called again to switch rooms. It implements
 * OnCheckTopListener so the gift dispatch view can ask whether a uid still sits on a given seat
 * before it draws a gift flying to that seat.
 */
@RoutedPage
public class ChatRoomFragment extends BaseMVPFragment<ChatRoomFragment, SingeCRPresenter> implements RoomMessageContract, SingeCRContract.View, ChatRoomGiftDispatchView.OnCheckTopListener {

    @BindView(R.id.view_vCar)
    CarView mCarView;
    @BindView(R.id.rp_red_pack_view)
    RedPackageView mRedpView;
    @BindView(R.id.clHeadView)
    ConstraintLayout mClHeadView;
    @BindView(R.id.bpv_banner)
    BannerPageView mBpvBanner;
    @BindView(R.id.view_gift_dispatch)
    ChatRoomGiftDispatchView mChatRoomGiftDispatchView;
    @BindView(R.id.layoutContainer)
    RelativeLayout layoutContainer;
    @BindView(R.id.anchorTouch)
    View anchorTouch;

    /**
     * Two banner lanes filled by dealBannerGift. linkedListBanner holds the queue for the first
     * lane and linkedListBanner2 the queue for the second. The head of each queue is the banner
     * that lane is showing.
     */
    @BindView(R.id.frame_anim1)
    GiftHfLayout giftFrameLayout1;
    @BindView(R.id.frame_anim2)
    GiftHfLayout giftFrameLayout2;

    @BindView(R.id.line_bottomgift)
    LinearLayout line_bottomgift;
    @BindView(R.id.rel_svg)
    RelativeLayout rel_svg;
    @BindView(R.id.iv_svgbg)
    ImageView iv_svgbg;
    @BindView(R.id.tv_sender)
    TextView tv_sender;
    @BindView(R.id.tv_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_giftname)
    TextView tv_giftname;
    @BindView(R.id.tv_gei)
    TextView tv_gei;
    @BindView(R.id.tv_songle)
    TextView tv_songle;

    @BindView(R.id.svgiv)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.information_broadcast_view)
    GiftPmdBroadCastView mInformationBroadCastView;
    @BindView(R.id.llBottomBar)
    ChatRoomBottomView llBottomBar;
    @BindView(R.id.img_egg)
    EggGameView img_egg;
    @BindView(R.id.rlTopicView)
    RelativeLayout rlTopicView;

    /**
     * Both fields are static, so the collected disconnect samples and the disconnect start time
     * outlive this fragment instance. The 60124 branch works out the elapsed time from
     * disConnectTimeStamp and resets it to 0, and showGiftDialog also resets it.
     */
    public static List<Map<String, Object>> listNetDisconnet = new ArrayList<>();
    public static long disConnectTimeStamp = 0;
    /**
     * Room returned by joinChatRoomSuccess. It stays null until then, and many event branches and
     * callbacks dereference it directly, so those paths expect the join to have completed first.
     */
    CRBean mCRBean;
    String mRoomId;
    private String mCustomerId;
    private String mFirstChargeStatus;

    /**
     * Seat number of the local user, 0 when not on any seat. Event 28678 and getChatMicListSuccess
     * update it, rinseStatusData resets it, and it feeds mic operations, the wait list bean and
     * the seat-switch checks in updateUserCardView.
     */
    int mUserNumber = 0;
    //耳机状态
    private boolean mHeadsetConnect = false;
    private LiveMusicPopup mCustomMusicView;

    /**
     * Music list shown by the music popup. An empty list makes onOpenMusicView scan the device
     * first, and event 60143 and scanMusicSuccess rebuild it.
     */
    private List<LiveMusicCacheEntity> mMusicData = new ArrayList<>();

    /**
     * Screen point for each seat, keyed by the seat number as a String and filled by event 28680
     * as [x, y]. The TreeMap orders entries by the string key, so for single-digit seats the point
     * list given to the dispatch view follows seats 1 to 9.
     */
    private TreeMap<String, int[]> mMicUserLocation = new TreeMap<>();
    /**
     * Latest seat list, replaced in place by getChatMicListSuccess. getIndex, both isSeftTop
     * overloads, isMicFull, haveInMic, the gift panel and the user card all read it.
     */
    private List<CRMicListBean> mMicUser = new ArrayList<>();
    private Context mContext;
    private ChatRoomModel mImChatModel;
    private Disposable mDisposableTaskTimer;

    /**
     * Marquee queue. The head entry is the one on screen, and the broadcast view's end listener
     * removes it and shows the next one.
     */
    private LinkedList<MessageGiftMarqueeBean> linkedListPmd = new LinkedList<>();
    private LinkedList<MessageGiftBannerBean> linkedListBanner = new LinkedList<>();
    private LinkedList<MessageGiftBannerBean> linkedListBanner2 = new LinkedList<>();
    /**
     * Shared queue for SVGA gift animations and entry cars. Its head is the animation in progress.
     * Both the car listener and the SVGA loader listener pop the head when they finish and then
     * start the next entry with whichever player its animationType selects, so the two kinds never
     * overlap.
     */
    public LinkedList<MessageGiftAnimationBean> linkedListSvga = new LinkedList<>();

    private LiveSvgaLoader voiceGiftUtil;
    private UpMicManagePopupView mUpMicManagePopupView;
    private RoomManageListPopupView mRoomManageListPopupView;
    private RoomBanListPopupView mRoomBanListPopupView;
    private MicBackPopupView mMicBackPopupView;
    /**
     * Gift animation taken from the fragment arguments, or built by
     * makeTempMessageGiftAnimationBean when a marquee is clicked. joinChatRoomSuccess plays it
     * once and sets it back to null.
     */
    private MessageGiftAnimationBean tempBigSVGAGift;
    private ChatRoomUserCardDialogFragment mLiveUserCardDialogFragment;
    ChatRoomHeadView mHeadViewProxy;
    private ChatRoomGiftPluginFragment giftFragment;
    private PrivatAndPublicChatFragment privatDialogFragment;

    /**
     * Analytics source page passed to event reports, dialogs, the bottom bar, the header and the
     * media info. It starts empty here.
     */
    private String sourcePage = "";
    public GetVolumeTipOfChatRoom mGetVolumeTipOfChatRoom;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_singe_chatroom;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        initPresenter(view);
    }

    @Override
    public void setListener() {
        setListeners();
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {

    }

    /**
     * Order matters: the header proxy must exist before initChatRoom, which hands it to the IM
     * model as the mic message target. The engine listener is registered before any join so
     * channel events are seen. mRoomId falls back to an empty string when the arguments lack
     * chat_room_id, and a failing cast of room_gift_info is caught so joinRoom still runs.
     */
    public void initPresenter(View toolbar) {
        mContext = getContext();
        mPresenter.parsedIntentData(getActivity());
        mHeadViewProxy = new ChatRoomHeadView(getActivity(), mClHeadView, this, mPresenter);
        mHeadViewProxy.setTopicView(rlTopicView);
        MediaEngine.getInstance().registerMediaInfoChangeListener(mediaInfoChangeListener);
        initChatRoom(toolbar);
        mGetVolumeTipOfChatRoom = new GetVolumeTipOfChatRoom();
        voiceGiftUtil = new LiveSvgaLoader(getContext(), mSVGAImageView);
        mRoomId = "";
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("chat_room_id"))) {
            mRoomId = getArguments().getString("chat_room_id", "");
            try {
                if (getArguments().getSerializable("room_gift_info") != null) {
                    tempBigSVGAGift = (MessageGiftAnimationBean) getArguments().getSerializable("room_gift_info");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        joinRoom(mRoomId);
    }

    /**
     * Wires view callbacks. The two LoadListeners set here share linkedListSvga, so whichever kind
     * of effect ends, the next queued car or SVGA starts from the same queue.
     */
    private void setListeners() {
        // Egg messages appear in the IM list only while the egg bean reports status 1. A null bean
        // turns them off.
        img_egg.setListener(bean -> {
            if (mImChatModel != null) {
                mImChatModel.setShowEggMessage(bean != null && bean.getStatus() == 1);
            }
        });

        mRedpView.setCallback(new OnRedPacketClickListener() {
            @Override
            public void onClickCommonRedp(MessageGiftRedPacketBean cpBean, long clientTime) {
                if (cpBean == null) {
                    return;
                }

                // The current room id is written onto the packet before the presenter opens the
                // grab dialog with the click time. A null packet is ignored.
                cpBean.roomId = mRoomId;
                mPresenter.showRedPackageDialog(cpBean, clientTime);
            }

            @Override
            public void onMatchedCommandRedp(String toastMsg) {
                // The soft keyboard is closed before the command red packet dialog opens with the
                // matched toast text.
                InputKeyBoardUtils.hideSoftInputFromWindow(getActivity());
                mPresenter.showCommndRedPackageDialog(mRoomId, toastMsg);
            }
        }, null);

        anchorTouch.setOnClickListener(view -> onActionDown());

        mBpvBanner.setOnImageClickListener(new OnBannerClickListener() {
            @Override
            public void onThumbPictureClick(int position, LiveAdvertisingBean advertisingVO) {
                // Reports the click with the banner position, link, id and room, then opens the
                // link only when it is non-empty. A banner with an empty link is still reported.
                PageEventReporter.reportPageEventWithMap("party_room_activity_icon_click",
                        "”活动小图标点击",
                        sourcePage,
                        "party_room_page",
                        NSMap.create()
                                .put("content_position_id", position + "")
                                .put("h5_url", advertisingVO.linkUrl + "")
                                .put("content_id", advertisingVO.id + "")
                                .put("room_id", mRoomId + "")
                                .get());
                if (!TextUtils.isEmpty(advertisingVO.linkUrl)) {
                    PageRouter.openUrl(getContext(), advertisingVO.linkUrl);
                }

            }
        });


        // 设置汽车监听 汽车类型 播放结束的监听
        mCarView.setBigGiftListener(new LiveSvgaLoader.LoadListener() {
            @Override
            public void loadFinished() {
                // Pops the finished car from the queue head. If entries remain, the new head plays
                // as a car when its animationType is 1 and otherwise through startBigGift, so a
                // queue mixing cars and gifts keeps playing in order. When the queue is empty the
                // car view is reset with stopAnimation.
                if (mCarView == null)
                    return;
                //播放结束隐藏特效view
                mCarView.setVisibility(View.GONE);
                //每次动画播放结束移除List中第一个位置的数据
                if (linkedListSvga != null && linkedListSvga.isEmpty() == false) {
                    linkedListSvga.removeFirst();
                }
                if (linkedListSvga.size() > 0 && linkedListSvga.getFirst() != null) {
                    MessageGiftAnimationBean firstBean = linkedListSvga.getFirst();
                    if (firstBean.getAnimationType() == 1) {
                        mCarView.start(firstBean.animateUrl, firstBean.sendNickName, firstBean.giftName, "派对");
                    } else {
                        startBigGift();
                    }
                } else {
                    //重置汽车
                    mCarView.stopAnimation();
                }
            }
        });

        // 设置svg 监听 礼物类型 播放结束的监听
        voiceGiftUtil.setListener(new LiveSvgaLoader.LoadListener() {
            @Override
            public void loadFinished() {
                // Completion can arrive while the host activity is finishing or destroyed, so
                // nothing is touched in that case.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }

                if (line_bottomgift != null) {
                    line_bottomgift.setVisibility(View.INVISIBLE);
                }
                if (rel_svg != null) {
                    rel_svg.setVisibility(View.GONE);
                }

                //每次动画播放结束移除List中第一个位置的数据
                if (linkedListSvga != null && linkedListSvga.isEmpty() == false) {
                    linkedListSvga.removeFirst();
                }

                // Same hand-off rule as the car listener. When the queue is empty the SVGA view is
                // stopped, its drawable's callback is detached and both image and background are
                // cleared, so no finished frame stays referenced or visible.
                if (linkedListSvga != null && !linkedListSvga.isEmpty()) {
                    MessageGiftAnimationBean first = linkedListSvga.getFirst();
                    if (first.getAnimationType() == 1) {
                        mCarView.start(first.animateUrl, first.sendNickName, first.giftName, "派对");
                    } else {
                        startBigGift();
                    }
                } else if (mSVGAImageView != null) {
                    mSVGAImageView.stopAnimation(true);
                    Drawable drawable = mSVGAImageView.getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                    mSVGAImageView.setImageDrawable(null);
                    mSVGAImageView.setBackgroundDrawable(null);
                }
            }
        });
    }


    //加入房间
    public void joinRoom(String roomId) {
        //重置房间的信息
        rinseStatusData();
        // Runs after rinseStatusData has cleared the old seat number. The car query and the join
        // are separate presenter calls, and the join result comes back through
        // joinChatRoomSuccess.
        if (mPresenter != null) {
            mPresenter.queryVcar();
        }

        if (mPresenter != null) {
            mPresenter.joinChatRoom(roomId);
        }
    }

    //房间切换重置所有的信息
    private void rinseStatusData() {
        // Seat number goes back to 0 so no seat from the previous room is assumed. A visible
        // private chat dialog is closed with dismissAllowingStateLoss, which does not throw if the
        // fragment state has already been saved.
        mUserNumber = 0;
        if (privatDialogFragment != null && privatDialogFragment.isVisible()) {
            privatDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * 获取房间广告
     */
    @Override
    public void getLiveAdvertisingSuccess(List<LiveAdvertisingBean> data) {
        // The banner view may already be unbound when the response arrives, hence the null check.
        if (mBpvBanner != null) {
            mBpvBanner.setBanners(data);
        }
    }

    private void initChatRoom(View toolbar) {
        // Binds the IM model to its views by looking them up in the root view. It registers the
        // banner, the red packet view, the header proxy and this fragment as its listeners. The
        // model passes parsed gift and red packet messages to mGiftMessageHanlder.
        mImChatModel = new ChatRoomModel(getContext(), mGiftMessageHanlder);
        mImChatModel.setView(toolbar.findViewById(R.id.view_message_number),
                toolbar.findViewById(R.id.rv_message_list),
                toolbar.findViewById(R.id.llBottomBar),
                toolbar.findViewById(R.id.view_noble_welcome));

        mImChatModel.setADCardContract(mBpvBanner);
        mImChatModel.setWordCallback(mRedpView);
        llBottomBar.setFragmentManager(getChildFragmentManager());
        llBottomBar.setDecorView(getActivity().getWindow().getDecorView());
        mImChatModel.setmMicMessage(mHeadViewProxy);
        mImChatModel.setRoomMessageContract(this);
    }


    @Override
    public void getRedpSuccess(WaitReceiveRedpInfoBean entity) {
        mRedpView.setRedpInfo(entity);
    }

    @Override
    public void receiveEnvelopeSuccess(String id, String sendType) {
        // Removes the grabbed packet by id and send type from the packet view, then closes the
        // presenter's dialog.
        mRedpView.removeRedPacket(id, sendType);
        mPresenter.dismissRedpDialog();
    }

    @Override
    public void getChatRoomHotWordsSuccess(List<LiveHotWordsBean> data) {
        mImChatModel.addLiveHotWords(data);
    }

    /*接收语音音量等级*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(IRtcEngineEventHandler.AudioVolumeInfo[] audios) {
        // Volume arrays come from onAudioVolumeIndication through the event bus. They are handed
        // to the header proxy on the UI thread, and nothing happens once the fragment is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> mHeadViewProxy.starVolumeAnima(audios));
        }
    }


    /**
     * Central dispatcher for EventMessage codes. Exactly one branch of the else-if chain runs per
     * event, chosen by the code and, for several codes, also by the payload type. A branch whose
     * type check fails lets the event fall through to later branches with the same code, as
     * happens for 458784.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage msg) {
        if (msg == null)
            return;
        int cmd = msg.getCode();
        Object data = msg.getData();
        Logger.log("code=" + cmd);

        // OperateMemberInfo.type selects the action. Type 3 opens the voice ban popup; 1, 5, 9 and
        // 13 open the live ban popup; 4, 6, 7, 8, 10, 11 and 12 are re-posted as 60116 so
        // operateMemberPermission handles them. Types 15 to 18 become host seat operations with
        // modes 2, 1, 3 and 4, and type 16 sends seat 0. Type 19 toggles the blacklist, and any
        // other type does nothing.
        if (data != null && cmd == 60115 && data instanceof OperateMemberInfo) {
            OperateMemberInfo liveFamilyMember = (OperateMemberInfo) data;
            if (liveFamilyMember.type == 3) {
                PopupManager.show(new BanVolPopupView(mContext, liveFamilyMember));
            } else if (liveFamilyMember.type == 4) {
                EventBus.post(60116, liveFamilyMember);
            } else if (liveFamilyMember.type == 6) {
                EventBus.post(60116, liveFamilyMember);
            } else if (liveFamilyMember.type == 5) {
                PopupManager.show(new BanLivePopupView(mContext, liveFamilyMember));
            } else if (liveFamilyMember.type == 1) {
                PopupManager.show(new BanLivePopupView(mContext, liveFamilyMember));
            } else if (liveFamilyMember.type == 8) {
                EventBus.post(60116, liveFamilyMember);
            } else if (liveFamilyMember.type == 7) {
                EventBus.post(60116, liveFamilyMember);
            } else if (liveFamilyMember.type == 9) {
                PopupManager.show(new BanLivePopupView(mContext, liveFamilyMember));
            } else if (liveFamilyMember.type == 10) {
                EventBus.post(60116, liveFamilyMember);
            } else if (liveFamilyMember.type == 11) {
                EventBus.post(60116, liveFamilyMember);
            } else if (liveFamilyMember.type == 12) {
                EventBus.post(60116, liveFamilyMember);
            } else if (liveFamilyMember.type == 13) {
                PopupManager.show(new BanLivePopupView(mContext, liveFamilyMember));
            } else if (liveFamilyMember.type == 15) {
                mPresenter.getChatMicHostOperate(mRoomId, liveFamilyMember.number, liveFamilyMember.viewUid, liveFamilyMember.viewCustomerId, 2);
            } else if (liveFamilyMember.type == 16) {
                mPresenter.getChatMicHostOperate(mRoomId, 0, liveFamilyMember.viewUid, liveFamilyMember.viewCustomerId, 1);
            } else if (liveFamilyMember.type == 17) {
                mPresenter.getChatMicHostOperate(mRoomId, liveFamilyMember.number, liveFamilyMember.viewUid, liveFamilyMember.viewCustomerId, 3);
            } else if (liveFamilyMember.type == 18) {
                mPresenter.getChatMicHostOperate(mRoomId, liveFamilyMember.number, liveFamilyMember.viewUid, liveFamilyMember.viewCustomerId, 4);
            } else if (liveFamilyMember.type == 19) {
                //拉黑（取消拉黑）
                int blacklistFlag = liveFamilyMember.blackState == 0 ? 1 : 0;
                // blackState 0 gives flag 1, which adds the block. Removing a block (flag 0) is
                // sent only when canReleaseBlack is set; otherwise a permission toast is shown and
                // nothing is sent.
                if (blacklistFlag == 1 || liveFamilyMember.canReleaseBlack) {
                    mPresenter.toDefriend(LoginSession.getCustomerId(), liveFamilyMember.viewCustomerId, blacklistFlag ,mRoomId);
                }
                else {
                    ToastUtils.show("无管理权限");
                }
            }
        } else if (cmd == 60102) {
            mImChatModel.shareChatRoomSucceed();
        } else if (cmd == 458784 && data != null && data instanceof UserCardEvent) {
            // Only UserCardEvent payloads reach this branch. The same code with an int[] payload
            // falls through to the mute branch further down. The card request reads
            // mCRBean.loginManageLevel, so it expects the room to be joined.
            Bundle bd = ((UserCardEvent) data).getDatas();
            String uid = bd.getString("view_user_uid");
            String customerId = bd.getString("view_customer_id");
            String localUserRoomId = bd.getString("room_id");
            mPresenter.getUserCard(uid, customerId, LoginSession.getUid(), LoginSession.getCustomerId(), localUserRoomId, mCRBean.loginManageLevel);
        } else if (cmd == 60108 && data != null) {
            if (data instanceof String
                    && isAdded()
                    && getActivity() != null) {
                if (getActivity().getSupportFragmentManager() == null) {
                    return;
                }
                // The tag lookup keeps a second ranking dialog from opening while one is already
                // added. The string payload is passed to the dialog together with the manage
                // level.
                String tag = "ChatRoomRankingDialog";
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment != null && fragment.isAdded()) {
                    return;
                }
                ChatRankingDialogFragment.newInstance((String) data, mCRBean.loginManageLevel + "", "2")
                        .show(getChildFragmentManager(), tag);
            }
        } else if (cmd == 60107 && data != null && data instanceof MessageGiftRedPacketBean) {
            MessageGiftRedPacketBean entity = (MessageGiftRedPacketBean) data;
            mRedpView.addRedPacket(entity);
        } else if (cmd == 458770 && data != null && data instanceof Boolean) {
            // Headset state is remembered so a MicBackPopupView created later by case 5 of 28676
            // starts with it, and a popup that already exists is updated now.
            mHeadsetConnect = (Boolean) data;
            if (mMicBackPopupView != null) {
                mMicBackPopupView.setHeadsetConnect(mHeadsetConnect);
            }
        } else if (cmd == 458771 && data != null && data instanceof String[]) {
            String[] values = (String[]) data;
            // Only a two-element array is used: elements 0 and 1 go to choosePal together with the
            // room id. Any other length is ignored.
            if (values != null && values.length == 2) {
                mPresenter.choosePal(mCRBean.roomId, values[0], values[1]);
            }
        } else if (cmd == 28678) {
            // 28678 carries the new seat number of the local user, and any value above 0 counts as
            // on mic for the bottom bar. In linkMicMode 1, seat 0 sets mic status 0 and any seat
            // sets status 1, and the step view is visible only on seat 1. For example, seat 3
            // gives status 1 with the step view hidden.
            mUserNumber = (int) data;
            boolean isOnVoice = mUserNumber > 0;
            if (llBottomBar != null) {
                llBottomBar.updateMicStatus(isOnVoice, true);
            }

            if (mCRBean.linkMicMode == 1) {
                if (mUserNumber == 0) {
                    mHeadViewProxy.setMicStatus(0);
                } else if (mUserNumber > 0) {
                    mHeadViewProxy.setMicStatus(1);
                }

                if (mUserNumber == 1) {
                    mHeadViewProxy.getCRStepView().setVisibility(View.VISIBLE);
                } else {
                    mHeadViewProxy.getCRStepView().setVisibility(View.GONE);
                }
            }

        } else if (cmd == 60116 && data != null && data instanceof OperateMemberInfo) {
            OperateMemberInfo memberInfo = (OperateMemberInfo) data;
            mPresenter.operateMemberPermission(memberInfo);
        } else if (cmd == 60117) {
            if (mRedpView != null) {
                mRedpView.stopCountDown();
            }
            // Tears down the red packet countdown, the IM session and the free gift scheduler,
            // then rejoins the same room through the presenter, so joinChatRoomSuccess sets
            // everything up again.
            mImChatModel.release();
            mImChatModel.quitChatRoom();
            FreeGiftScheduler.getInstance().stop();
            mPresenter.joinChatRoom(mRoomId);
        } else if (cmd == 60143) {
            // New picks are appended after the existing songs: each index starts at the current
            // list size. For example, with 4 songs and 2 picks the indices become 4 and 5. The
            // list is then reloaded from IMManager, so the popup and event 458772 see the stored
            // order. A null payload adds nothing but still reloads.
            List<LiveMusicCacheEntity> selectedList = (List<LiveMusicCacheEntity>) data == null ? new ArrayList<>() : (List<LiveMusicCacheEntity>) data;
            int size = mMusicData.size();
            for (int i = 0; i < selectedList.size(); i++) {
                LiveMusicCacheEntity liveMusicCacheEntity = selectedList.get(i);
                liveMusicCacheEntity.isSelect = false;
                liveMusicCacheEntity.setIndex(size + i);
                IMManager.updateLiveMusic(liveMusicCacheEntity);
            }
            List<LiveMusicCacheEntity> list = IMManager.getLiveMusicList();
            mMusicData.clear();
            if (list != null) {
                mMusicData.addAll(list);
            }
            if (mCustomMusicView != null) {
                mCustomMusicView.setMusicList(mMusicData);
            }
            EventBus.post(458772, mMusicData);
        } else if (cmd == 28676) {
            // funType selects a bottom bar function. Cases 0, 1, 2, 3 and 9 need a logged-in user;
            // otherwise they open the login page and return before doing anything. Case 3 also
            // needs mCRBean. Values not listed do nothing.
            int funType = (int) data;
            switch (funType) {
                case 0: //红包
                    if (!LoginSession.isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    SendRedPackageActivity.startWithType(mActivity,mRoomId,1);
                    break;
                case 1:        //房间设置
                    if (!LoginSession.isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    ChatRoomSettingActivity.start(mActivity, mRoomId);
                    break;
                case 2:        //房间管理
                    if (!LoginSession.isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    mPresenter.getRoomManagerList(mRoomId);
                    break;
                case 3:
                    if (!LoginSession.isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    if (mCRBean != null) {
                        ChatRoomManagerFragmentDialog.newInstance(mRoomId, mCRBean.loginManageLevel)
                                .show(getChildFragmentManager(), "");
                    }
                    break;
                case 4:              //音乐
                    onOpenMusicView();
                    break;
                case 5:
                    mMicBackPopupView = new MicBackPopupView(mActivity, mHeadsetConnect,
                            MediaEngine.getInstance().getRtcInfo().getEarMonitoring());
                    PopupManager.show(mMicBackPopupView);
                    break;
                case 7:
                    ChatRoomMicEaringsFragmentDialog.newInstance(mRoomId).show(getChildFragmentManager(), "");
                    break;
                case 8:
                    // Case 8 reuses the 28677 share branch. Case 10 reuses the 60106 branch with
                    // an empty customer id, which opens the private chat list instead of a single
                    // conversation.
                    onReceiveEvent(new EventMessage(28677, 0));
                    break;
                case 9:
                    if (!LoginSession.isLoggedIn()) {
                        toLogin();
                        return;
                    }
                    UserTaskRoomDialogFragment.newInstance(2).show(getChildFragmentManager(), "");
                    break;

                case 10://私聊列表
                    LiveUserCardBean userCard = new LiveUserCardBean();
                    userCard.customerId = "";
                    userCard.nickName = "";
                    userCard.headPortraitUrl = "";
                    onReceiveEvent(new EventMessage(60106, userCard));
                    break;
                case 600:
                    mPresenter.loveValueSwitch(mRoomId, LoginSession.getCustomerId(), false);
                    break;
                case 601:
                    mPresenter.loveValueSwitch(mRoomId, LoginSession.getCustomerId(), true);
                    break;
            }
        } else if (cmd == 60106) {
            // The inner test repeats the outer code check and also requires a LiveUserCardBean
            // payload. An empty customerId opens the chat list and clears the unread dot;
            // otherwise a conversation with that customer opens. Guests are sent to login.
            if (cmd == 60106 && data != null && data instanceof LiveUserCardBean) {
                LiveUserCardBean userCard = (LiveUserCardBean) data;
                if (userCard == null) {
                    return;
                }
                if (LoginSession.isLoggedIn()) {
                    if (TextUtils.isEmpty(userCard.customerId)) {
                        PrivateChatListActivity.launch(getContext(), "party_room_page");
                        setUnreadMsgCount(0);
                    } else {
                        PrivateChatActivity.start(getContext(), userCard.customerId, userCard.nickName);
                    }
                } else {
                    toLogin();
                }
            }
        } else if (cmd == 60119) {
            // Codes 60119, 60120 and 60121 all only refresh the unread message count.
            mPresenter.getUnReadMsgCount();
        } else if (cmd == 60120) {
            mPresenter.getUnReadMsgCount();
        } else if (cmd == 60121) {
            mPresenter.getUnReadMsgCount();
        } else if (cmd == 458768) {
            int netState = (int) data;
        } else if (cmd == 60124) {
            // The time since disConnectTimeStamp decides what happens to the collected samples:
            // over 30 seconds they are dropped, otherwise they are uploaded. For example, a stamp
            // 12 s old uploads the list, while a stamp of 0 yields the whole epoch time and clears
            // it. The stamp is reset to 0 either way.
            long usedTime = System.currentTimeMillis() - disConnectTimeStamp;
            disConnectTimeStamp = 0;
            if (usedTime > 30000L) {
                listNetDisconnet.clear();
            } else {
                mPresenter.uploadNetReconnectData(listNetDisconnet);
            }
        } else if (cmd == 60114) {
            mPresenter.getCurrentMedalInfo();
        } else if (cmd == 28674) {
            mPresenter.getChatMicWaitList(mRoomId, true);
        } else if (cmd == 60112) {
            mPresenter.queryFirstChargeLevelBonus();
            PageEventReporter.reportPageEventWithMap(
                    "first_recharge_party_room_click"
                    , "点击聊天室首充icon"
                    , sourcePage
                    , "party_room_page"
                    , NSMap.create().put("room_id", mRoomId).get()
            );
        } else if (cmd == 60101 && data != null && data instanceof MessageWelcomeBean) {
            MessageWelcomeBean bean = (MessageWelcomeBean) data;
            // Entry cars: a welcome with a car URL becomes a queue entry of animationType 1. It
            // starts at once only when neither player is animating and it is the only queued item;
            // otherwise a finish listener reaches it later. Welcomes without a car URL are
            // ignored.
            if (mSVGAImageView == null || mCarView == null) {
                return;
            }
            if (bean == null) {
                return;
            }
            if (TextUtils.isEmpty(bean.getVcarUrl())) {
                return;
            }
            MessageGiftAnimationBean entity = new MessageGiftAnimationBean();
            entity.setAnimateUrl(bean.getVcarUrl());
            entity.setGiftName(bean.getVcarName());
            entity.setSendNickName(bean.getSendUser().getName());
            entity.setAnimationType(1);
            linkedListSvga.add(entity);
            if (mSVGAImageView.isAnimating() || mCarView.isAnimating() || linkedListSvga.size() != 1) {
                return;
            }
            mCarView.start(entity.getAnimateUrl(), entity.getSendNickName(), entity.getGiftName(), "派对");
        } else if (cmd == 28673) {
            // Opens the gift panel with no preset receiver, then reports the click with the room
            // id once the room is known.
            showGiftDialog(null);
            if (mCRBean != null) {
                PageEventReporter.reportPageEventWithMap("party_room_gift_icon_click", "送礼物小图标点击", sourcePage, "party_room_page",
                        NSMap.create().put("anchor_user_id", mCRBean.roomId + "").put("room_id", mCRBean.roomId + "").get());
            }
        } else if (cmd == 60113 && data != null && data instanceof LiveUserCardBean) {
            // A gift aimed at a chosen user opens the panel only for logged-in users; guests get
            // no panel and no login prompt.
            LiveUserCardBean userCardBean = (LiveUserCardBean) data;
            if (LoginSession.isLoggedIn()) {
                showGiftDialog(userCardBean);
            }
        } else if (cmd == 28675) {
            // Sends a seat operation for the user's own seat number: true maps to operation 6,
            // false to operation 5.
            boolean isMicStatus = (boolean) data;
            mPresenter.getChatMicUserOperate(mRoomId, mUserNumber, isMicStatus ? 6 : 5);
        } else if (cmd == 458777) {
            if (getActivity() != null) {
                // Runs on the UI thread. If the local agora user is no longer found on any seat,
                // the bottom bar switches to off-mic and the seat list is fetched again with the
                // current love value switch.
                getActivity().runOnUiThread(() -> {
                    if (mHeadViewProxy == null || mCRBean == null) {
                        return;
                    }
                    if (mHeadViewProxy.pickMicUser(mCRBean.agoraUserId) == null) {
                        if (llBottomBar != null) {
                            llBottomBar.updateMicStatus(false, true);
                        }
                        if (mPresenter != null) {
                            mPresenter.getChatMicList(mRoomId, mCRBean.loveValueSwitch);
                        }
                    }
                });
            }

        } else if (cmd == 60118 && data != null && data instanceof String) {
            String code = (String) data;
            // String "2" means the room is followed; any other string means not followed.
            mHeadViewProxy.followChatRoom(TextUtils.equals("2", code));
        } else if (cmd == 458784) {
            // Reached for 458784 payloads that are not a UserCardEvent. The int[] is posted by
            // onUserMuteAudio and applied to the header on the UI thread.
            int[] muteinfo = (int[]) data;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    mHeadViewProxy.updateMuteAudio(muteinfo);
                });
            }

        } else if (cmd == 60111) {
            // Follow flag 1 marks the room as followed and adds a follow notice to the IM list;
            // other values only mark it as not followed.
            int follwFlag = (int) data;
            mHeadViewProxy.followChatRoom(follwFlag == 1);
            if (follwFlag == 1) {
                mImChatModel.attentioned("");
            }
        } else if (cmd == 28677) {
            if (mCRBean != null) {

                PageEventReporter.reportPageEventWithMap(
                        "party_room_share_click"
                        , "分享小图标点击"
                        , sourcePage
                        , "party_room_page"
                        , NSMap.create().put("room_id", mCRBean.roomId + "").get()

                );
                mPresenter.onShare(mCRBean.shareLinkUrl, mCRBean.shareTitle, mCRBean.shareContent, mCRBean.shareIcon, R.mipmap.ic_launcher);
            }

        } else if (cmd == 28680) {
            // Each event reports one seat as [seat, x, y]. The points are handed to the dispatch
            // view only once nine seats are known. Later reports for known seats keep the size at
            // 9, so each one rebuilds the list. For example, reports for seats 1 to 8 are only
            // stored, and the report for seat 9 triggers setLocalViewPoints.
            int[] point = (int[]) data;
            mMicUserLocation.put(String.valueOf(point[0]), new int[]{point[1], point[2]});
            if (mMicUserLocation.size() == 9) {
                List<PointF> pointF = new ArrayList<>();
                if (mMicUserLocation != null) {
                    for (int[] value : mMicUserLocation.values()) {
                        pointF.add(new PointF(value[0], value[1]));
                    }
                }
                // 给礼物在收到视图中的位置
                if (mChatRoomGiftDispatchView == null) {
                    return;
                }
                mChatRoomGiftDispatchView.setLocalViewPoints(pointF);
                mChatRoomGiftDispatchView.setOnCheckTopListener(this);
            }
        } else if (cmd == 1006) {
            // Boolean payload: true shows the unread dot, false hides it.
            boolean isShowDot = (boolean) msg.getData();
            if (isShowDot)
                setUnreadMsgCount(1);
            else {
                setUnreadMsgCount(0);
            }
        } else if (cmd == 458785) {
            // Unregisters the engine listener, so no further channel, volume or mute callbacks
            // reach this fragment.
            if (mediaInfoChangeListener != null) {
                MediaEngine.getInstance().unRegisterMediaInfoChangeListener(mediaInfoChangeListener);
            }
        }

    }

    @Override
    public void onOpenMusicView() {
        // An empty list triggers a scan, and scanMusicSuccess then opens the popup; otherwise the
        // cached list is shown straight away.
        if (mMusicData != null && mMusicData.size() == 0) {
            mPresenter.scanMusic(mContext);
        } else {
            showMusicView();
        }
    }

    private void showMusicView() {
        // The popup is created once and reused. Its list is refreshed after each show and
        // sendHandler is called every time. Nothing happens once the activity is destroyed.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        if (mCustomMusicView == null) {
            mCustomMusicView = new LiveMusicPopup(mActivity);
        }
        PopupManager.show(mCustomMusicView);
        mCustomMusicView.setMusicList(mMusicData);
        mCustomMusicView.sendHandler();
    }

    private void toLogin() {
        // Opens the login page through the router with no extras and request code -1.
        Router.navigate(mContext, "/login/LoginActivity", null, null, -1);
    }


    public void showGiftDialog(LiveUserCardBean data) {
        // Clears the shared disconnect stamp, then builds a new gift panel from the current seats,
        // room and optional target user, passes the first-charge status and adds the panel to the
        // layout container, allowing state loss.
        disConnectTimeStamp = 0;
        giftFragment = ChatRoomGiftPluginFragment.newInstance(mMicUser, mCRBean, data);
        giftFragment.setSourcePage(sourcePage);
        giftFragment.setStatSource("party_room_page");
        giftFragment.setFirstRechargeFlag(mFirstChargeStatus);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (giftFragment.isAdded()) {
            fragmentTransaction.show(giftFragment);
        } else {
            fragmentTransaction.add(com.common.im.R.id.layout_container, giftFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        // After the local user sends a gift: refresh the ranking, run the seat dispatch when
        // hitHeadFlag is 1, send the IM message, then queue banners here, because playBannerGift
        // skips gifts from the local customer. One banner is queued per receiver, except with
        // several receivers and allMacFlag 1, where only index 0 queues one banner under a fixed
        // combined name.
        giftFragment.setOnGiftSendListener(new ChatRoomGiftPluginFragment.OnGiftSendListener() {
            @Override
            public void onGiftSend(ChatRoomMessageGiftBean bean) {
                if (mPresenter != null) {
                    QueryRankList.getInstance().getHomeCourseRank(mRoomId);
                }
                if (bean.hitHeadFlag == 1) {
                    bean.giftListMsg = wrapperGiftDispatch(bean);
                    setGiftDispatch(bean);
                }
                SendMessage.getInstance().sendMessage(bean);
                for (int i = 0; i < bean.receiverList.size(); i++) {
                    if (bean.bannerMsgVO == null || bean.bannerMsgVO.type == 0) {
                        continue;
                    }

                    if (bean.receiverList.size() == 1 || bean.allMacFlag != 1) {
                        bean.bannerMsgVO.setTargetId(mRoomId);
                        bean.bannerMsgVO.receiveUserHead = bean.receiverList.get(i).receiveHeadUrl;
                        bean.bannerMsgVO.receiveUserNickName = bean.receiverList.get(i).receiveNickName;
                        if (TextUtils.isEmpty(mRoomId)) {
                            continue;
                        }

                        bean.bannerMsgVO.timeStamp = System.currentTimeMillis();
                        MessageGiftBannerBean messageGiftBannerBean = GiftHelper.copyBannerMessage(bean.bannerMsgVO, bean.receiverList.size() == 1);
                        dealBannerGift(messageGiftBannerBean);
                    } else if (i == 0) {
                        bean.bannerMsgVO.setTargetId(mRoomId);
                        bean.bannerMsgVO.receiveUserNickName = "全麦";
                        if (TextUtils.isEmpty(mRoomId)) {
                            continue;
                        }

                        bean.bannerMsgVO.timeStamp = System.currentTimeMillis();
                        MessageGiftBannerBean messageGiftBannerBean = GiftHelper.copyBannerMessage(bean.bannerMsgVO, true);
                        dealBannerGift(messageGiftBannerBean);
                    }
                }
            }
        });
    }

    //组装礼物分发
    public List<GiftWrapperBean> wrapperGiftDispatch(ChatRoomMessageGiftBean bean) {
        // Builds one dispatch entry for each receiver who sits on a seat. getIndex returns 0 for
        // receivers off the seats, and those are left out. The target point comes from
        // mMicUserLocation and stays (0,0) while that seat has not reported. For example,
        // receivers on seat 2 and off-seat give one entry, for seat 2. animShowTime copies
        // hitHeadKeepTime.
        List<GiftWrapperBean> listGift = new ArrayList<>();
        if (bean == null) {
            return listGift;
        }
        for (int i = 0; i < bean.receiverList.size(); i++) {
            ChatRoomReceiverBean receiver = bean.receiverList.get(i);
            GiftWrapperBean giftWraBean = new GiftWrapperBean();
            giftWraBean.hitFlag = bean.hitFlag;
            giftWraBean.allMacFlag = bean.allMacFlag;
            giftWraBean.hitIndex = bean.hitIndex;
            giftWraBean.chatRoomReceiverBean = receiver;
            giftWraBean.staticIcon = bean.staticIcon;
            giftWraBean.dynamicIcon = bean.dynamicIcon;
            giftWraBean.hitHeadKeepTime = bean.hitHeadKeepTime;
            giftWraBean.hitMsgNo = bean.hitMsgNo;
            giftWraBean.animShowTime = bean.hitHeadKeepTime;
            giftWraBean.totalAmounts = bean.totalAmounts;
            int number = getIndex(receiver.receiveUid);
            PointF pointFHead = new PointF();
            int[] location = null;
            if (mMicUserLocation != null) {
                location = mMicUserLocation.get(number + "");
                if (location != null) {
                    pointFHead.set(location[0], location[1]);
                }
            }
            giftWraBean.number = number;
            giftWraBean.pointF = pointFHead;
            if (number > 0) {
                listGift.add(giftWraBean);
            }
        }
        return listGift;
    }

    /**
     * 用户是否在麦上
     *
     * @param receiveUid
     * @return
     */
    private boolean isSeftTop(String receiveUid) {
        // True when any seat holds this uid. An empty uid never counts as seated, and entries with
        // an empty uid are skipped.
        if (TextUtils.isEmpty(receiveUid)) {
            return false;
        }
        for (CRMicListBean micBean : mMicUser) {
            if (micBean == null) {
                continue;
            }
            if (micBean == null || TextUtils.isEmpty(micBean.uid)) {
                continue;
            }
            if (!receiveUid.equals(micBean.uid)) {
                continue;
            }
            return true;
        }
        return false;
    }

    private boolean isSeftTop(String receiveUid, int number) {
        // True only when the uid sits on exactly the given seat. The same uid on a different seat,
        // or an unknown uid, gives false.
        StringBuilder users = new StringBuilder();
        for (CRMicListBean micBean : mMicUser) {
            if (micBean == null) {
                continue;
            }
            users.append("," + micBean.uid);
            if (!receiveUid.equals(micBean.uid)) {
                continue;
            }
            if (number == micBean.number) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTop(String receiveUid, int number) {
        // Answers the dispatch view's question with the seat-specific isSeftTop.
        return isSeftTop(receiveUid, number);
    }

    private int getIndex(String receiveUid) {
        // Returns the seat number of the first seat holding the uid, or 0 when none does or the
        // uid is empty. Callers treat 0 as off the seats.
        if (TextUtils.isEmpty(receiveUid)) {
            return 0;
        }
        for (CRMicListBean micBean : mMicUser) {
            if (micBean == null) {
                continue;
            }
            if (!receiveUid.equals(micBean.uid)) {
                continue;
            }
            return micBean.number;
        }
        return 0;
    }

    //伪造im消息发送
    private void makeMessageGiftBanner(MessageGiftBannerBean bean) {
        // Completes a banner built from a server message: count and gift number become 1, and
        // bannerUrl and bannerMsgNo are derived from the current time. Its bannerMsgNo therefore
        // differs from earlier banners unless two are made in the same millisecond.
        bean.timeStamp = System.currentTimeMillis();
        bean.bannerCount = 1;
        bean.giftNum = 1;
        bean.nobleIcon = "https://image.appcdn.example/gift/image/1567071905322.svga";
        bean.bannerUrl = bean.timeStamp + "";
        bean.bannerMsgNo = bean.timeStamp + "";
        dealBannerGift(bean);
    }


    public void makeMessageGiftMarquee(MessageGiftMarqueeBean bean) {
        // Gift number is forced to 1, since playPmdAnim drops entries whose giftNum is 0.
        bean.giftNum = 1;
        playPmdAnim(bean);
    }


    public boolean isReceiveListHasMe(List<ChatRoomReceiverBean> receiveList) {
        // Scans the whole list and returns true when any receiver uid equals the logged-in uid. An
        // empty list gives false.
        boolean containMe = false;
        for (int i = 0; i < receiveList.size(); i++) {
            if (TextUtils.equals(receiveList.get(i).receiveUid, LoginSession.getUid())) {
                containMe = true;
            }
        }
        return containMe;
    }

    /**
     * 播放房间内所有礼物特效
     */
    public void playChatRoomGift(int codeFlag, ChatRoomMessageGiftBean bean) {

        // Plays banner, SVGA and marquee effects once per receiver. Code 309 marks the message id
        // as seen when the local user is a receiver, and plays only for receivers or the sender.
        // Any other code plays unless the id was already marked. So a gift first seen as 309 is
        // not played again when the same id arrives under another code.
        if (bean == null || bean.receiverList == null) {
            return;
        }

        // Seat dispatch starts here only for gifts from other customers; the local sender's
        // dispatch is started in onGiftSend.
        if (bean.hitHeadFlag == 1 && !TextUtils.equals(bean.getSendUser().getCustomerId(), LoginSession.getCustomerId())) {
            bean.giftListMsg = wrapperGiftDispatch(bean);
            setGiftDispatch(bean);
        }
        addLoveValue(bean);

        for (int i = 0; i < bean.receiverList.size(); i++) {
            if (bean.bannerMsgVO != null && bean.bannerMsgVO.type != 0) {
                if (codeFlag == 309) {
                    if (isReceiveListHasMe(bean.receiverList)) {
                        ChatRoomGiftDao.saveUnreadFlag(getContext(), bean.getMsgIdentifier());
                    }
                    if (isReceiveListHasMe(bean.receiverList) || TextUtils.equals(bean.getSendUser().getUid(), LoginSession.getUid())) {
                        playBannerGift(bean, bean.receiverList.get(i), i);
                    }
                } else if (!ChatRoomGiftDao.getUnreadFlags(getContext()).contains(bean.msgIdentifier)) {
                    playBannerGift(bean, bean.receiverList.get(i), i);
                }
            }
            if (bean.giftMsgVO != null && bean.giftMsgVO.type != 0 && bean.giftMsgVO.animateFlag == 1) {
                if (codeFlag == 309) {
                    if (isReceiveListHasMe(bean.receiverList)) {
                        ChatRoomGiftDao.saveUnreadFlag(getContext(), bean.getMsgIdentifier());
                    }
                    if (isReceiveListHasMe(bean.receiverList) || TextUtils.equals(bean.getSendUser().getUid(), LoginSession.getUid())) {
                        playSvgaGift(bean, bean.receiverList.get(i));
                    }
                } else if (!ChatRoomGiftDao.getUnreadFlags(getContext()).contains(bean.msgIdentifier)) {
                    playSvgaGift(bean, bean.receiverList.get(i));
                }
            }
            if (bean.pmdMsgVO != null && bean.pmdMsgVO.type != 0) {
                if (codeFlag == 309) {
                    if (isReceiveListHasMe(bean.receiverList)) {
                        ChatRoomGiftDao.saveUnreadFlag(getContext(), bean.getMsgIdentifier());
                    }
                    if (isReceiveListHasMe(bean.receiverList) || TextUtils.equals(bean.getSendUser().getUid(), LoginSession.getUid())) {
                        playPmdGift(bean, bean.receiverList.get(i));
                    }
                } else if (!ChatRoomGiftDao.getUnreadFlags(getContext()).contains(bean.msgIdentifier)) {
                    playPmdGift(bean, bean.receiverList.get(i));
                }
            }
        }
    }

    /**
     * Recent gift message ids used by addLoveValue, so one gift adds love value once even if it
     * arrives under several codes. The list is trimmed to 500 entries.
     */
    LinkedList<String> mIdentifierQueue = new LinkedList<>();
    /**
     * Handler given to the up-mic, manager and ban popups. banLiveMessage posts message 9999 to
     * it, and onDestroyView removes everything pending on it.
     */
    Handler mChatRoomHandler = new Handler(new ChatRoomHandlerCallback(this));

    private void addLoveValue(ChatRoomMessageGiftBean bean) {
        try {
            // Adds bean.loveValue to each receiver once per message id. After the 501st distinct
            // id the oldest is dropped, so only the latest 500 are guarded. In linkMicMode 1 the
            // header also runs setFMCap. Any exception is caught here, so playChatRoomGift
            // continues with its effects.
            String identifier = bean.getMsgIdentifier();
            if (mIdentifierQueue.contains(identifier)) {
                return;
            }
            mIdentifierQueue.add(identifier);
            for (int i = 0; i < bean.receiverList.size(); i++) {
                // 加值
                if (mHeadViewProxy != null) {
                    mHeadViewProxy.addLoveValueToUser(bean.receiverList.get(i).receiveId, bean.loveValue);
                }
            }

            if (mCRBean.linkMicMode == 1) {
                mHeadViewProxy.setFMCap();
            }
            if (mIdentifierQueue.size() > 500) {
                mIdentifierQueue.removeFirst();
            }

        } catch (Exception e) {

        }
    }

    public void playBannerGift(ChatRoomMessageGiftBean bean, ChatRoomReceiverBean receiver, int index) {
        // Uses the same receiver rule as onGiftSend, but returns early when the room id is empty,
        // the gift targets another room, or the local customer sent it. The second argument to
        // copyBannerMessage is true for a single receiver and for the combined banner.
        if (bean.receiverList.size() == 1 || bean.allMacFlag != 1) {
            bean.bannerMsgVO.setTargetId(mRoomId);
            bean.bannerMsgVO.receiveUserHead = receiver.receiveHeadUrl;
            bean.bannerMsgVO.receiveUserNickName = receiver.receiveNickName;
            if (TextUtils.isEmpty(mRoomId)) {
                return;
            }
            if (!TextUtils.equals(bean.getTargetId(), mRoomId)) {
                return;
            }
            if (TextUtils.equals(bean.getSendUser().getCustomerId(), LoginSession.getCustomerId())) {
                return;
            }

            bean.bannerMsgVO.timeStamp = System.currentTimeMillis();
            MessageGiftBannerBean messageGiftBannerBean = GiftHelper.copyBannerMessage(bean.bannerMsgVO, bean.receiverList.size() == 1);
            dealBannerGift(messageGiftBannerBean);
        } else if (index == 0) {
            bean.bannerMsgVO.setTargetId(mRoomId);
            bean.bannerMsgVO.receiveUserNickName = "全麦";
            if (TextUtils.isEmpty(mRoomId)) {
                return;
            }
            if (!TextUtils.equals(bean.getTargetId(), mRoomId)) {
                return;
            }
            if (TextUtils.equals(bean.getSendUser().getCustomerId(), LoginSession.getCustomerId())) {
                return;
            }

            bean.bannerMsgVO.timeStamp = System.currentTimeMillis();
            MessageGiftBannerBean messageGiftBannerBean = GiftHelper.copyBannerMessage(bean.bannerMsgVO, true);
            dealBannerGift(messageGiftBannerBean);
        }
    }

    public void playSvgaGift(ChatRoomMessageGiftBean bean, ChatRoomReceiverBean receiver) {

        // Room id and receiver name are written onto giftMsgVO before it is passed through
        // copyAnimationMessage and queued. Gifts targeting another room, or arriving while the
        // room id is empty, are skipped.
        bean.giftMsgVO.setTargetId(mRoomId);
        bean.giftMsgVO.receiveNickName = receiver.receiveNickName;
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        if (!TextUtils.equals(bean.getTargetId(), mRoomId)) {
            return;
        }

        dealSvgaGift(GiftHelper.copyAnimationMessage(bean.giftMsgVO));
    }

    public void playPmdGift(ChatRoomMessageGiftBean bean, ChatRoomReceiverBean receiver) {
        bean.pmdMsgVO.setTargetId(mRoomId);
        bean.pmdMsgVO.receiveUserHead = receiver.receiveHeadUrl;
        bean.pmdMsgVO.receiveUserNickName = receiver.receiveNickName;
        // Type 211 gifts whose sender has a customer id play their marquee whatever room they
        // target. Other gifts need a set room id, a sender with a customer id and a target
        // matching this room.
        if (bean.sendUser != null && bean.getType() == 211 && bean.sendUser.getCustomerId() != null) {
            //跑马灯
            playPmdAnim(GiftHelper.copyMarqueeMessage(bean.pmdMsgVO));
            return;
        }
        if (TextUtils.isEmpty(mRoomId) || bean.sendUser == null || bean.sendUser.getCustomerId() == null) {
            return;
        }
        if (!TextUtils.equals(bean.getTargetId(), mRoomId)) {
            return;
        }
        //跑马灯
        playPmdAnim(GiftHelper.copyMarqueeMessage(bean.pmdMsgVO));
    }

    private void setGiftDispatch(ChatRoomMessageGiftBean bean) {
        // Sets the start point of the dispatch. When the sender sits on a seat, the start is that
        // seat's position and isSelfShowTop is set; otherwise the start is the header's center.
        // Only the first wrapper carries the start point. An empty list does nothing.
        if (bean.giftListMsg == null || bean.giftListMsg.size() <= 0) {
            return;
        }
        GiftWrapperBean wrapperBean = bean.giftListMsg.get(0);
        // 判断头部是不是自己
        if (isSeftTop(bean.sendUid)) {
            int number = getIndex(bean.sendUid);
            PointF pointFHead = new PointF();
            int[] location = null;
            if (mMicUserLocation != null) {
                location = mMicUserLocation.get(number + "");
                if (location != null && location.length > 1) {
                    pointFHead.set(location[0], location[1]);
                }
            }
            wrapperBean.isSelfShowTop = true;
            wrapperBean.pointFHead = pointFHead;
        } else {
            wrapperBean.pointFHead = mHeadViewProxy.getCenterPointF();
        }
        mChatRoomGiftDispatchView.sendGift(bean.giftListMsg);
    }

    @Override
    public void joinChatRoomSuccess(CRBean bean, String serviceId, String desp) {
        // A null bean means the join failed. The activity finishes, and serviceId "6319" opens the
        // prohibit tips page with desp, while any other id shows desp as a toast.
        if (bean == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            if (TextUtils.equals("6319", serviceId)) {
                GlobalProhibitInChatTipsActivity.start(getActivity(), desp);
            } else {
                ToastUtils.show(desp);
            }

            return;
        }
        mCRBean = bean;
        mCustomerId = mCRBean.customerId;
        // When the server's room id differs from the requested one, events 60003 and 60004 are
        // posted, the second carrying the requested room and source page. Only then does mRoomId
        // take the server's value.
        if (!TextUtils.equals(mRoomId, mCRBean.roomId)) {
            EventBus.post(60003, new RoomViewPageBean(1));
            RoomViewPageBean allowRoom = new RoomViewPageBean(1);
            allowRoom.roomId = mRoomId;
            allowRoom.sourcePage = sourcePage;

            EventBus.post(60004, allowRoom);
        }
        mRoomId = mCRBean.roomId;
        if (mChatRoomGiftDispatchView != null) {
            mChatRoomGiftDispatchView.setLinkMicMode(mCRBean.linkMicMode);
        }
        // The room's head frame is stored on the cached current user so later views show it.
        YAMIUser userInfo = LoginSession.getCurrentUser();
        if (userInfo != null) {
            userInfo.headFrameUrl = mCRBean.headFrameUrl;
            LoginSession.setCurrentUser(userInfo);
        }
        mPresenter.getChatMicList(mCRBean.roomId, false);
        mPresenter.getHomeCourseRank(mRoomId);
        // 广告
        mPresenter.getChatRoomAdvertising(mCRBean.appId, mCRBean.chatTypeId);
        //发言筛选
        mPresenter.getChatRoomHotWords(mCRBean.appId, mCRBean.chatTypeId);
        if (!TextUtils.equals(mCRBean.appId, LoginSession.getAppId())) {
            mPresenter.saveTraks("", mCRBean.appId, mRoomId, "4");
        }

        mPresenter.envelopeList(mRoomId);
        mPresenter.queryRoomBackground(mRoomId, mCRBean.chatTypeId, "2");
        mRedpView.startCountDown(mCRBean.timestamp);
        // 初始化声网
        MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();

        //语音房间
        if (mediaInfo.isOpenStream()) {
            // If the engine already streams this room, it is only marked as in room with the
            // cover. If it streams another room, the presenter leaves that room by its mode and
            // the channel is left; the rejoin then comes from onLoginUserLeaveChannel. With no
            // open stream, media info is built from the room and joined directly.
            if (TextUtils.equals(mRoomId, mediaInfo.getRoomId())) {
                mediaInfo.setMInRoom(true);
                mediaInfo.setMHeadPortraitUrl(mCRBean.cover);
            } else {
                if (mediaInfo.getMRoomMode() == 0) {
                    mPresenter.leaveLiveRoom(mediaInfo.getRoomId());
                } else {
                    mPresenter.leaveChatRoom(mediaInfo.getRoomId());
                }
                MediaEngine.getInstance().leaveChannel();
            }
        } else {
            mediaInfo = MediaInfoUtil.convertCRBean(mCRBean, sourcePage);
            MediaEngine.getInstance().setRtcInfo(mediaInfo);
            MediaEngine.getInstance().joinRoom();
        }
        // Old IM state is released before the join so a previous room's session is dropped. Guests
        // join with touristJoinChatRoom.
        mImChatModel.release();
        if (LoginSession.isLoggedIn()) {
            mImChatModel.joinChatRoom(mCRBean, false);
        } else {
            mImChatModel.touristJoinChatRoom(mCRBean);
        }
        // A gift passed in the arguments or from a clicked marquee plays once after the join and
        // is then cleared.
        if (tempBigSVGAGift != null) {
            dealSvgaGift(GiftHelper.copyAnimationMessage(tempBigSVGAGift));
            tempBigSVGAGift = null;
        }

        mHeadViewProxy.setRoomInfo(mCRBean);
        mHeadViewProxy.showTopic(true);
        mHeadViewProxy.setSourcePage(sourcePage);
        llBottomBar.setRoomInfo(mCRBean);
        llBottomBar.setSourcePage(sourcePage);
        mPresenter.queryDisplayFirstCharge();
        mPresenter.queryEmojis(mCRBean.roomId, mCRBean.chatTypeId);
        img_egg.setRoomId(mCRBean.roomId);
        img_egg.setSourcePage("party_room_page");
        if (isAdded() && getActivity() != null) {
            img_egg.init(mCRBean.roomId, 2, mCRBean.chatTypeId, getChildFragmentManager());
        }

        // Volume tips start only for manage levels 1 and 5.
        if (mCRBean.loginManageLevel == 1 || mCRBean.loginManageLevel == 5) {
            mGetVolumeTipOfChatRoom.start(mCRBean.roomId);
        }

        // The guidance record call is posted on img_egg with a 500 ms delay.
        img_egg.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.guidanceRecord("PARTY", 1);
            }
        }, 500);

        mPresenter.getCurrentMedalInfo();
        mPresenter.getUser(bean.customerId);
    }

    @Override
    public void getHomeCourseRankSuccess(CRRankInfoBean info) {
        // Collects avatar URLs for the header and remembers the first-ranked customer id. A null
        // rank list skips the whole update, including the top consumer.
        if (info.rank != null) {
            List<String> courseRank = new ArrayList<>();
            for (LiveRankPhotosBean item : info.rank) {
                courseRank.add(item.getAvatar());
            }
            mHeadViewProxy.refreshCourseRank(courseRank);

            mHeadViewProxy.setHeightConsumeUser(info.gift);
            if (info.rank != null && info.rank.size() > 0) {
                UserSession.topRankCustomerId = info.rank.get(0).getCustomerId();
            }

        }
    }


    @Override
    public void updateRoomBgBean(MessageUpdateRoomBgBean messageUpdateRoomBgBean) {
        // Converts the IM background message into a BackgroundBean and posts it as 60109, the same
        // event queryRoomBackgroundSuccess uses.
        if (messageUpdateRoomBgBean == null) {
            return;
        }
        BackgroundBean bgBean = new BackgroundBean();
        bgBean.setBgUrl(messageUpdateRoomBgBean.url);
        bgBean.setBgUrlSvga(messageUpdateRoomBgBean.bgUrlSvga);
        EventBus.post(60109, bgBean);
    }

    @Override
    public void setManagement(MessageAdminBean bean) {
        // Only a change aimed at the local customer alters the stored level: this method sets 1,
        // and cancelManagement sets 0.
        if (mCRBean != null && LoginSession.getCustomerId().equals(bean.customerId)) {
            mCRBean.loginManageLevel = 1;
        }
    }

    @Override
    public void cancelManagement(MessageAdminBean bean) {
        if (mCRBean != null && LoginSession.getCustomerId().equals(bean.customerId)) {
            mCRBean.loginManageLevel = 0;
        }
    }

    @Override
    public void clearEffects(MessageEffectsBean bean) {
        mHeadViewProxy.clearHeightConsumeUser();
    }

    @Override
    public void rongConnectSuccess() {
        // After the IM connection is made, the seat list is fetched again with the stored love
        // value switch.
        if (mCRBean != null) {
            mPresenter.getChatMicList(mCRBean.roomId, mCRBean.loveValueSwitch);
        }
    }

    @Override
    public void switchLikeValue(MessageLikeValueBean bean) {
        // Stores the new switch, updates the header and bottom bar, then posts 60138 with the
        // value for other subscribers.
        if (mCRBean == null || bean == null) {
            return;
        }
        mCRBean.loveValueSwitch = bean.loveValueSwitch;
        if (mHeadViewProxy != null) {
            mHeadViewProxy.updateLoveValueState(mCRBean.loveValueSwitch);
        }
        if (llBottomBar != null) {
            llBottomBar.updateLoveValueState(mCRBean.loveValueSwitch);
        }
        EventBus.post(60138, Boolean.valueOf(mCRBean.loveValueSwitch));
    }

    @Override
    public void messageLoveInfo(CRMicLoveResultBean bean) {
        mHeadViewProxy.setLoveValueList(bean);
    }

    @Override
    public void kickOut(MessageKickOutBean bean) {
        if (bean == null) {
            return;
        }
        // The engine listener is unregistered before leaving the channel, so
        // onLoginUserLeaveChannel, which rejoins the room, does not reach this fragment.
        MediaEngine.getInstance().unRegisterMediaInfoChangeListener(mediaInfoChangeListener);
        MediaEngine.getInstance().leaveChannel();
        GlobalProhibitInChatTipsActivity.start(getActivity(), bean.content);
        getActivity().finish();
    }

    @Override
    public void setUnreadMsgCount(int unreadMsg) {
        // Any nonzero count shows the red point; 0 hides it.
        if (llBottomBar != null) {
            llBottomBar.showNewsMessageRedPoint(unreadMsg != 0);
        }
    }

    @Override
    public void getChatMicListSuccess(List<CRMicListBean> memberModels, boolean isUpdateList) {
        // The seat list is replaced in place, so holders of mMicUser see the new content. With
        // isUpdateList, the user's own seat is found by agoraUserId: off the seats gives
        // updateMicStatus(false, true), and on a seat passes whether micSwitch is 0. In
        // linkMicMode 1, the pal selection and the wait list are fetched without opening the
        // popup.
        mMicUser.clear();
        mMicUser.addAll(memberModels);
        mImChatModel.setCRMicList(memberModels);

        if (isUpdateList) {
            CRMicListBean myMic = null;
            for (CRMicListBean item : mMicUser) {
                if (item.equalsId(String.valueOf(mCRBean.agoraUserId))) {
                    mUserNumber = item.number;
                    myMic = item;
                }
            }
            llBottomBar.updateMicStatus(myMic != null, myMic == null ? true : myMic.micSwitch == 0);
            mHeadViewProxy.setChatRoomList(memberModels);

            if (mCRBean.linkMicMode == 1) {
                mPresenter.palQuery(mCRBean.roomId);
                //获取等待在线列表
                mPresenter.getChatMicWaitList(mCRBean.roomId, false);
            }
        }

        if (giftFragment != null && giftFragment.isVisible()) {
            giftFragment.updateMicList(mMicUser);
        }
    }

    @Override
    public void getChatMicWaitListSuccess(CRMicWaitBean bean, boolean isShowUpMicManage) {
        // Fills the wait bean with level, own seat, mode and step, then sets the free-seat flags
        // from seats with micState 0. In linkMicMode 1, seats 2–5 set micFreeWoMan and seats 6–9
        // set micFreeMan; otherwise any such seat sets micFree. For example, seats 3 and 7 with
        // state 0 set both flags.
        CRBean crBean = mCRBean;
        if (bean != null) {
            bean.loginManageLevel = crBean.loginManageLevel;
            bean.number = mUserNumber;
            bean.linkMicMode = mCRBean.linkMicMode;
            bean.step = mHeadViewProxy.getCRStepView().getStep();
            if (crBean.linkMicMode == 1) {
                for (CRMicListBean b : mMicUser) {
                    if (b.number >= 2 && b.number <= 5 && b.micState == 0) {
                        bean.micFreeWoMan = 1;
                    } else if (b.number >= 6 && b.number <= 9 && b.micState == 0) {
                        bean.micFreeMan = 1;
                    }
                }
            } else {
                for (CRMicListBean b : mMicUser) {
                    if (b.micState == 0) {
                        bean.micFree = 1;
                    }
                }
            }
        }
        // Mic status in linkMicMode 1: 2 while queued, otherwise 1 when the local customer holds a
        // seat and 0 when not.
        if (mCRBean.linkMicMode == 1) {
            CRMicListBean listBean = ChatRoomCommonUtils.pickMicUserForCustomerId(mMicUser, LoginSession.getCustomerId());
            if (bean != null && bean.inQueue == 1) {
                mHeadViewProxy.setMicStatus(2);
            } else {
                if (listBean == null) {
                    mHeadViewProxy.setMicStatus(0);
                } else {
                    mHeadViewProxy.setMicStatus(1);
                }
            }
        }
        // The popup is created once and reused. The bean is always passed to it, and the popup
        // opens only when asked and not already showing.
        if (mUpMicManagePopupView == null) {
            mUpMicManagePopupView = new UpMicManagePopupView(mContext, mChatRoomHandler);
        }
        mUpMicManagePopupView.setMemberList(bean);
        if (!mUpMicManagePopupView.isShowing() && isShowUpMicManage) {
            PopupManager.show(mUpMicManagePopupView);
        }
    }

    @Override
    public void scanMusicSuccess(List<LiveMusicCacheEntity> list) {
        // Resets isSelect on every scanned song before storing them, publishes the list as 458772
        // and opens the popup.
        mMusicData.clear();
        if (list != null) {
            for (LiveMusicCacheEntity musicCacheEntity : list) {
                musicCacheEntity.isSelect = false;
            }
            mMusicData.addAll(list);
        }
        EventBus.post(458772, mMusicData);
        showMusicView();
    }

    @Override
    public void getRoomManagerListSuccess(List<UserCardInfoBean> listBean) {
        // The popup is created once and reused; it is shown first, then filled with the list.
        if (mRoomManageListPopupView == null) {
            mRoomManageListPopupView = new RoomManageListPopupView(mActivity, mChatRoomHandler);
        }
        PopupManager.show(mRoomManageListPopupView);
        mRoomManageListPopupView.setMemberList(listBean);
    }

    @Override
    public void getBanListSuccess(List<UserCardInfoBean> listBean) {
        if (mRoomBanListPopupView == null) {
            mRoomBanListPopupView = new RoomBanListPopupView(mActivity, mChatRoomHandler);
        }
        PopupManager.show(mRoomBanListPopupView);
        mRoomBanListPopupView.setMemberList(listBean);
    }

    @Override
    public void getSelectUserListSuccess(CRSelectResultBean bean) {
        if (bean == null) {
            return;
        }
        // The step is set from the round, then each seat gets the selection whose micNo matches
        // its number. In round 3 the user's own seat's selection is checked, or every seat's when
        // the local user is on seat 1, and it is cleared if the chosen customer has left the
        // seats.
        mHeadViewProxy.setStep(bean.round);
        List<CRSelectInfoBean> list = bean.data;
        if (list == null || list.size() == 0) {
            return;
        }
        if (mMicUser == null) {
            return;
        }
        for (CRMicListBean micBean : mMicUser) {
            for (CRSelectInfoBean infoBean : list) {
                if (micBean.number == infoBean.micNo) {
                    micBean.selectUser = infoBean;
                }
            }
        }
        if (bean.round == 3) {
            CRMicListBean listBean = ChatRoomCommonUtils.pickMicUserForCustomerId(mMicUser, LoginSession.getCustomerId());
            if (listBean != null) {
                if (listBean.number == 1) {
                    for (CRMicListBean l : mMicUser) {
                        reSetSelectStatus(l);
                    }
                } else {
                    reSetSelectStatus(listBean);
                }
            }
        }
        mHeadViewProxy.notifyDataSetChanged();
    }


    private void reSetSelectStatus(CRMicListBean micUser) {
        // Only confirmed choices, with chooseState 1 and a nonzero customer, are checked, and a
        // cleared choice becomes an empty CRSelectInfoBean.
        if (micUser.selectUser != null && micUser.selectUser.chooseCustomerId != 0 && micUser.selectUser.chooseState == 1) {
            if (!haveInMic(micUser.selectUser.chooseCustomerId)) {
                // 被选用户已不在麦上，清除选择
                micUser.selectUser = new CRSelectInfoBean();
            }
        }
    }

    private boolean haveInMic(long chooseCustomerId) {
        // Compares each seat's customerId with the chosen id turned into a String, skipping empty
        // seats.
        for (CRMicListBean item : mMicUser) {
            if (TextUtils.isEmpty(item.customerId)) {
                continue;
            }
            if (TextUtils.equals(item.customerId, String.valueOf(chooseCustomerId))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getLoveValueListSuccess(CRMicLoveResultBean bean) {
        mHeadViewProxy.setLoveValueList(bean);
    }

    @Override
    public void updateUserCardView(LiveUserCardBean bean, String forbiddenLivePermission, int switchFreeMicPermission) {
        // Nothing happens while a card is already visible. For a seated user, isMic and the seat
        // number are set on the bean before the dialog is built.
        if (mLiveUserCardDialogFragment != null && mLiveUserCardDialogFragment.isVisible()) {
            return;
        }

        if (bean == null) {
            return;
        }
        bean.roomMode = 1;
        // 这里对是麦 不是麦上用户 进行额外的处理 去获取真正的状态值
        if (mMicUser != null) {
            for (CRMicListBean item : mMicUser) {
                if (item == null) {
                    continue;
                }
                if (bean.uid.equals(item.uid)) {
                    bean.isMic = 1;
                    bean.number = item.number;
                    break;
                }
            }
        }

        int clickNumber = getIndex(bean.uid);

        // 获取切换状态

        int steps = mHeadViewProxy.getCRStepView().getStep();

        boolean switchFreeStatus = false;
        //判断切换的位置是否正确
        if (mCRBean.linkMicMode == 1 && steps == 3
                && mUserNumber >= 2 && clickNumber >= 2 &&
                ((mUserNumber <= 5 && clickNumber > 5) ||
                        (mUserNumber > 5 && clickNumber <= 5))) {
            switchFreeStatus = true;
        }

        boolean freeMicStatus = false;
        //判断是否存在空麦
        if (mCRBean.linkMicMode == 1 && steps == 1 && !isMicFull(bean.sex)) {
            freeMicStatus = true;
        }

        mLiveUserCardDialogFragment = ChatRoomUserCardDialogFragment.newInstance(bean
                , forbiddenLivePermission, mCRBean.loginManageLevel,
                switchFreeStatus, freeMicStatus, mCRBean.linkMicMode);
        // The dialog is shown only while the fragment is attached to an activity.
        if (isAdded() && getActivity() != null) {
            mLiveUserCardDialogFragment.show(getChildFragmentManager(), "");
        }
    }


    @Override
    public void onMicUserLocationBack(int[] dpoint) {
    }

    @Override
    public MessageGiftAnimationBean getTempBigSVGAGift() {
        return tempBigSVGAGift;
    }


    private void makeTempMessageGiftAnimationBean(MessageGiftMarqueeBean bean) {
        // Turns a clicked marquee into a one-count gift animation so the target room can play it
        // on entry.
        tempBigSVGAGift = new MessageGiftAnimationBean();
        tempBigSVGAGift.targetId = bean.roomId;
        tempBigSVGAGift.animateUrl = bean.animateUrl;
        tempBigSVGAGift.sendNickName = bean.sendUserNickName;
        tempBigSVGAGift.receiveNickName = bean.receiveUserNickName;
        tempBigSVGAGift.giftName = bean.giftName;
        tempBigSVGAGift.giftNum = 1;
    }

    private boolean isMicFull(int sex) {
        // In linkMicMode 1, sex 0 is not full while any seat 2–5 has micState 0, and sex 1 while
        // any seat 6–9 does. Other modes check every seat. For example, seat 4 with state 0 gives
        // false for sex 0 but does not count for sex 1.
        if (mCRBean.linkMicMode == 1) {
            for (CRMicListBean item : mMicUser) {
                // 女麦没有人
                if ((sex == 0) & (item.number >= 2)
                        & (item.number <= 5) & item.micState == 0) {
                    return false;
                } else if ((sex == 1) & (item.number >= 6)
                        & (item.number <= 9) & item.micState == 0) {
                    return false;
                }
            }
        } else {
            for (CRMicListBean micUser : mMicUser) {
                if (micUser.micState == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void queryRoomBackgroundSuccess(BackgroundBean bgBean) {
        if (bgBean != null) {
            EventBus.post(60109, bgBean);
        }
    }

    @Override
    public void updateFirstChargeStatus(DisplayFirstCharge firstCharge) {
        // Status "1" shows the first-recharge entry. A null result hides it but keeps the previous
        // mFirstChargeStatus.
        if (firstCharge != null) {
            mFirstChargeStatus = firstCharge.getStatus();
            llBottomBar.setFirstRechargeStatus(TextUtils.equals(firstCharge.getStatus(), "1"));
        } else {
            llBottomBar.setFirstRechargeStatus(false);
        }
    }

    @Override
    public void queryFirstChargeLevelBonusSuccess(FirstChargeBonus bonus) {

    }

    @Override
    public void onBanVoice(int state) {
        // Stores the ban state on the room bean and updates the bottom bar.
        mCRBean.banMicState = state;
        if (llBottomBar != null) {
            llBottomBar.updateMicBanVoice(state);
        }
    }

    @Override
    public void onSwitchLoveValue(boolean switchState) {
        mCRBean.loveValueSwitch = switchState;
        mHeadViewProxy.updateLoveValueState(mCRBean.loveValueSwitch);
    }

    @Override
    public void showRoomDetail(PartyDetailBean data) {
        // Stamps the current room on the detail and passes the header's special number visibility
        // before showing the dialog.
        CollectPartyDialog partyDialog = new CollectPartyDialog(mActivity);
        data.roomId = mRoomId;
        partyDialog.setChatRoomData(data);
        if (mHeadViewProxy != null) {
            partyDialog.setImgSpecialNumber(mHeadViewProxy.getSpecialNumberVisibity());
        }
        partyDialog.show();
    }

    @Override
    public void showCurrentMedalInfo(CurrentMedalInfo info) {
        // A worn medal is stored in the session; otherwise the stored medal is reset to empty
        // values.
        llBottomBar.setMedalInfo(info);
        if (info != null && info.isIsWear()) {
            UserSession.setMedal(info.getMedalUrl(), info.getName());
        } else {
            UserSession.setMedal("", "");
        }
    }

    @Override
    public void showMatchSuccess(MessageUserMateBean bean) {
        if (getActivity() == null) {
            return;
        }
        // The dialog is shown on the activity's fragment manager with the room's owner customer
        // id.
        MatchSuccessDialog.newInstance(bean, mCustomerId).show(getActivity().getSupportFragmentManager(), "");
    }

    private void readPointTask() {
        // Polls the red point every 15 seconds on the main thread while the user is logged in. The
        // disposable is kept so onDestroyView can stop it.
        mDisposableTaskTimer = Observable.interval(15L, TimeUnit.SECONDS)
                .share()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (LoginSession.isLoggedIn()) {
                            mPresenter.redPoint(LoginSession.getCustomerId(), 1);
                        }
                    }
                });
    }

    @Override
    public void onShowRedPoint(int showPointOrder) {
        // The value is saved under chat_room_task_point_status, and any nonzero value shows the
        // more-message dot.
        SPUtils.setInt(mContext, "chat_room_task_point_status", showPointOrder);
        llBottomBar.setMoreMsgViewVisibity(showPointOrder !=0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment and unregisters the engine listener before
        // tearing views down. The engine is marked as not in room, but the channel itself is not
        // left here. Removing the handler's messages also drops a pending 9999 from
        // banLiveMessage.
        HttpHelper.cancelTag(this);
        MediaEngine.getInstance().unRegisterMediaInfoChangeListener(mediaInfoChangeListener);
        EventBus.post(458773, true);
        MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
        if (mediaInfo != null) {
            mediaInfo.setMInRoom(false);
        }
        if (mHeadViewProxy != null) {
            mHeadViewProxy.onDestroy();
        }
        if (mBpvBanner != null) {
            mBpvBanner.hide();
        }
        QueryRankList.getInstance().clear();
        mGetVolumeTipOfChatRoom.clear();
        if (img_egg != null) {
            img_egg.release();
        }
        mImChatModel.destroy();
        if (mRedpView != null) {
            mRedpView.stopCountDown();
        }
        mChatRoomHandler.removeCallbacksAndMessages(null);
        CategoryConfig.topicIds.clear();

        if (mChatRoomGiftDispatchView != null) {
            mChatRoomGiftDispatchView.destroyed();
        }
        if (mSVGAImageView != null && mSVGAImageView.isAnimating()) {
            mSVGAImageView.stopAnimation(true);
        }
        if (llBottomBar != null) {
            llBottomBar.onDestroy();
        }
        if (mDisposableTaskTimer != null)
            mDisposableTaskTimer.dispose();
        super.onDestroyView();
    }

    public void showFragment(DialogFragment fragment, String tag) {
        // Removes any fragment already under the tag, adds the transaction to the back stack, and
        // lets the dialog commit it.
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (dialogFragment != null) {
            fragmentManager.remove(dialogFragment);
        }
        fragmentManager.addToBackStack(null);
        fragment.show(fragmentManager, tag);
    }

    @Override
    public void onSetRoomManagerResult() {
        // Both result callbacks refresh their list only while its popup is showing.
        if (mRoomManageListPopupView != null && mRoomManageListPopupView.isShowing()) {
            mRoomManageListPopupView.notifyItemRemove();
        }
    }

    @Override
    public void onBanSuccess() {
        if (mRoomBanListPopupView != null && mRoomBanListPopupView.isShowing()) {
            mRoomBanListPopupView.notifyItemRemove();
        }
    }

    @Override
    public CRMicListBean getMicUserInfo() {
        // Looks up the seat by the local customer id.
        return mHeadViewProxy.pickMicUser(LoginSession.getCustomerId());
    }

    @Override
    public void updateMicView(boolean isMicOn) {
        if (mCRBean == null) {
            return;
        }

        // The mute array is [agoraUserId, 0 when the mic is on or 1 when off], the same form
        // updateMuteAudio receives from event 458784.
        mHeadViewProxy.updateMuteAudio(new int[]{mCRBean.agoraUserId, isMicOn ? 0 : 1});
        llBottomBar.updateMicView(isMicOn);

    }

    @Override
    public void onActionDown() {
        mHeadViewProxy.onCloseWindow();
    }

    @Override
    public void onExistConf(int isRed) {
        SPUtils.setInt(getContext(), "user_task_config", isRed);
    }

    @Override
    public void onReusltUser(YAMIUser user) {
        if (mHeadViewProxy == null || user == null) {
            return;
        }
        // The special number icon is hidden when appId is empty or equals the uid, and shown
        // otherwise.
        if (TextUtils.isEmpty(user.appId) || TextUtils.equals(user.uid, user.appId)) {
            mHeadViewProxy.setImgSpecialNumber(View.GONE);
        } else {
            mHeadViewProxy.setImgSpecialNumber(View.VISIBLE);
        }
    }

    @Override
    public CRBean getCRBeanInfo() {
        return mCRBean;
    }

    @Override
    public void fansUpgrade(MessageFansUpgradeBean bean) {

    }

    public void measurePmdWidth(MessageGiftMarqueeBean msg) {
        // Width is the marquee's measured content width plus 50 dp, applied to both the layout
        // params and the view's own current width.
        int contentWidth = mInformationBroadCastView.calculateWidth(msg) + UIUtil.dip2px(getContext(), 50);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mInformationBroadCastView.getLayoutParams();
        layoutParams.width = contentWidth;
        mInformationBroadCastView.setLayoutParams(layoutParams);
        mInformationBroadCastView.setCurrentWidth(contentWidth);
    }

    public void playPmdAnim(MessageGiftMarqueeBean entity) {
        // Entries with giftNum 0 are dropped. Only when the queue was empty is the new entry shown
        // at once; others wait for onEnd. The end listener is set again on every call.
        if (entity.giftNum == 0) {
            return;
        }
        if (linkedListPmd.isEmpty()) {
            measurePmdWidth(entity);
            mInformationBroadCastView.setData(entity);
        }
        linkedListPmd.add(entity);

        mInformationBroadCastView.setOnEndAnimListener(new GiftPmdBroadCastView.OnEndAnimListener() {
            @Override
            public void onEnd() {
                // onEnd removes the finished head and shows the next entry, re-measured first. It
                // does nothing once the activity is gone.
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                if (!linkedListPmd.isEmpty()) {
                    linkedListPmd.removeFirst();
                }
                if (!linkedListPmd.isEmpty() && mInformationBroadCastView != null) {
                    measurePmdWidth(linkedListPmd.getFirst());
                    mInformationBroadCastView.setData(linkedListPmd.getFirst());
                }
            }

            @Override
            public void onClick(MessageGiftMarqueeBean bean) {
                if (bean == null) {
                    return;
                }

                // A click builds tempBigSVGAGift. roomType 0 or 1 opens the audience page with it.
                // roomType 2 for a different room runs inChatCheck, and other types do nothing
                // beyond that.
                makeTempMessageGiftAnimationBean(bean);
                if (bean.roomType != 1 && bean.roomType != 0) {
                    if (bean.roomType == 2 && !mRoomId.equals(bean.roomId)) {
                        mPresenter.inChatCheck(null, bean.roomId, "");
                    }
                } else {
                    AudienceActivity.start(mContext, tempBigSVGAGift, bean.roomId, "12");
                }
            }

        });
    }

    public void measureSvgBg() {
        // The background width is the sum of the five text widths plus 50 dp, and the height keeps
        // a 171:818 ratio using integer division. For example, width 818 gives height 171, and
        // width 400 gives 68400 / 818 = 83.
        int width = ClickUtils.getTextWidth(tv_sender) + ClickUtils.getTextWidth(tv_receiver) + ClickUtils.getTextWidth(tv_giftname) + ClickUtils.getTextWidth(tv_gei) + ClickUtils.getTextWidth(tv_songle) + UIUtil.dip2px(getContext(), 50);
        int height = width * 171 / 818;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_svgbg.getLayoutParams();
        params.width = width;
        params.height = height;
        iv_svgbg.setLayoutParams(params);
    }


    public void dealSvgaGift(MessageGiftAnimationBean entity) {
        // When nothing is queued, the texts are filled and SVGA playback starts now. Each SVGA
        // entry is then queued giftNum times, so a combo of 3 plays three times, one queue pop per
        // finish. Plain image URLs bypass the queue and play through playSvgaThenHide.
        if (linkedListSvga.isEmpty() && entity.animateUrl != null) {
            tv_sender.setText(entity.sendNickName);
            tv_receiver.setText(entity.receiveNickName);
            tv_giftname.setText(entity.giftName);
            measureSvgBg();

            if (ImageUrlUtil.isSvgaUrl(entity.animateUrl)) {
                voiceGiftUtil
                        .setLoops(1)
                        .bind(rel_svg, line_bottomgift, entity.animateUrl);
            }

        }
        if (entity.animateUrl != null) {
            if (ImageUrlUtil.isSvgaUrl(entity.animateUrl)) {
                for (int i = 0; i < entity.giftNum; i++) {
                    //可能是多个礼物连赠，送几个就添加几次
                    linkedListSvga.add(entity);
                }
            } else if (ImageUrlUtil.isImageUrl(entity.animateUrl)) {
                rel_svg.setVisibility(View.VISIBLE);
                line_bottomgift.setVisibility(View.VISIBLE);
                ViewAnimations.playSvgaThenHide(this, entity.animateUrl, mSVGAImageView, rel_svg, line_bottomgift);
                tv_sender.setText(entity.sendNickName);
                tv_receiver.setText(entity.receiveNickName);
                tv_giftname.setText(entity.giftName);
                measureSvgBg();
            }
        }

    }


    private void startBigGift() {
        // Plays the queue head with a single loop and shows its sender, receiver and gift name. It
        // expects a non-empty queue.
        voiceGiftUtil
                .setLoops(1)
                .bind(rel_svg, line_bottomgift, linkedListSvga.getFirst().animateUrl);
        if (linkedListSvga.getFirst() != null) {
            if (tv_sender != null) {
                tv_sender.setText(linkedListSvga.getFirst().sendNickName);
            }
            if (tv_receiver != null) {
                tv_receiver.setText(linkedListSvga.getFirst().receiveNickName);
            }
            if (tv_giftname != null) {
                tv_giftname.setText(linkedListSvga.getFirst().giftName);
            }
            measureSvgBg();
        }
    }


    public void dealBannerGift(MessageGiftBannerBean entity) {
        // Routes a banner to one of two lanes. A repeat of a lane head's bannerMsgNo raises that
        // lane's combo only if bannerCount grew, so a count of 4 after 5 is ignored. A match with
        // a queued entry updates it in place. Otherwise an empty lane plays it now, lane 1 first,
        // and when both are busy the shorter queue takes it, lane 1 on ties. For example, lanes
        // holding 2 and 1 send it to lane 2.
        if (entity.bannerCount == 0) {
            return;
        }
        if (!linkedListBanner.isEmpty() &&
                TextUtils.equals(linkedListBanner.getFirst().bannerMsgNo, entity.bannerMsgNo)) {
            giftFrameLayout1.setIsLianji(true);
            if (entity.bannerCount > giftFrameLayout1.getCurrentBannerCount()) {
                giftFrameLayout1.playBanner(entity.bannerUrl, entity.giftNum + "", entity.bannerCount + "", entity.bannerKeepTime, false);
            }
        } else if (!linkedListBanner.isEmpty() && BannerQueueHelper.contains(linkedListBanner, entity)) {
            BannerQueueHelper.update(linkedListBanner, entity);
        } else if (!linkedListBanner2.isEmpty() &&
                TextUtils.equals(linkedListBanner2.getFirst().bannerMsgNo, entity.bannerMsgNo)) {
            giftFrameLayout2.setIsLianji(true);
            if (entity.bannerCount > giftFrameLayout2.getCurrentBannerCount()) {
                giftFrameLayout2.playBanner(entity.bannerUrl, entity.giftNum + "", entity.bannerCount + "", entity.bannerKeepTime, false);
            }
        } else if (!linkedListBanner2.isEmpty() && BannerQueueHelper.contains(linkedListBanner2, entity)) {
            BannerQueueHelper.update(linkedListBanner2, entity);
        } else if (linkedListBanner.isEmpty() && !BannerQueueHelper.contains(linkedListBanner2, entity)) {

            BannerQueueHelper.play(giftFrameLayout1, linkedListBanner, entity);

            linkedListBanner.add(entity);
            giftFrameLayout1.setIsLianji(false);
        } else if (linkedListBanner2.isEmpty() && !BannerQueueHelper.contains(linkedListBanner, entity)) {

            BannerQueueHelper.play(giftFrameLayout2, linkedListBanner2, entity);

            linkedListBanner2.add(entity);
            giftFrameLayout2.setIsLianji(false);
        } else if (linkedListBanner.size() == linkedListBanner2.size()) {
            linkedListBanner.add(entity);
        } else if (linkedListBanner.size() > linkedListBanner2.size()) {
            linkedListBanner2.add(entity);
        } else {
            linkedListBanner.add(entity);
        }
    }

    @Override
    public void banLiveMessage() {
        // Leaves the room, detaches the engine listener before leaving the channel, shows a toast,
        // then posts message 9999 to the room handler after 600 ms.
        mPresenter.leaveChatRoom(mRoomId);

        MediaEngine.getInstance().unRegisterMediaInfoChangeListener(mediaInfoChangeListener);
        MediaEngine.getInstance().leaveChannel();
        ToastUtils.show("当前房间被禁播");
        mChatRoomHandler.sendEmptyMessageDelayed(9999, 600);
    }

    @Override
    public void liveUpdateMessage(MessageUpdateRoomBean bean) {
        // Only the fields whose change flag is 1 are copied into the room bean. A mode change is
        // also pushed to the bottom bar and the dispatch view. The header and bottom bar then get
        // the merged bean.
        if (bean == null) {
            return;
        }

        if (bean.titleChange == 1) {
            mCRBean.roomTitle = bean.roomTitle;
        }
        if (bean.modeChange == 1) {
            mCRBean.micMode = bean.micMode;
        }
        if (bean.chatChange == 1) {
            mCRBean.chatState = bean.chatState;
        }
        if (bean.noticeTitleChange == 1) {
            mCRBean.roomNoticeTitle = bean.roomNoticeTitle;
        }
        if (bean.noticeChange == 1) {
            mCRBean.roomNotice = bean.roomNotice;
        }
        if (bean.linkMicModeChange == 1) {
            mCRBean.linkMicMode = bean.linkMicMode;
            if (llBottomBar != null) {
                llBottomBar.setLinkMicMode(bean.linkMicMode);
            }
            if (mChatRoomGiftDispatchView != null) {
                mChatRoomGiftDispatchView.setLinkMicMode(mCRBean.linkMicMode);
            }
        }
        if (bean.typeChange == 1) {
            mCRBean.chatTypeName = bean.chatTypeName;
            mCRBean.chatTypeId = bean.chatTypeId;
        }
        mHeadViewProxy.setRoomInfo(mCRBean);

        if (llBottomBar != null && mCRBean != null) {
            llBottomBar.updateCRBean(mCRBean);
        }
    }

    @Override
    public void updateMiclist(MessageMicListBean bean) {
        // When the wait queue is "0", the mic status is set from the user's seat: 0 off the seats,
        // 1 on one. The count is stored and shown in either case.
        if (bean == null || llBottomBar == null) {
            return;
        }
        if (TextUtils.equals(bean.waitQueueNum, "0")) {
            if (mUserNumber == 0) {
                mHeadViewProxy.setMicStatus(0);
            } else {
                mHeadViewProxy.setMicStatus(1);
            }
        }
        mCRBean.waitQueueNum = bean.waitQueueNum;
        llBottomBar.setWaitMiclistCount(bean.waitQueueNum);
    }


    @Override
    public void onResume() {
        // Each resume reports the page view and refreshes the unread count and the task config.
        super.onResume();
        PageEventReporter.reportEvent("party_room_view_page", "聊天室（派对）浏览");
        if (mPresenter != null) {
            mPresenter.getUnReadMsgCount();
            mPresenter.existConf(LoginSession.getCustomerId(), 2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCRBean != null) {

            // The matching page-leave report is sent only once the room is known.
            PageEventReporter.reportPageEventAltWithMap("party_room_view_page",
                    "聊天室（派对）浏览",
                    sourcePage,
                    "party_room_page",
                    NSMap.create().put("room_id", mCRBean.roomId + "").get());
        }
    }

    /**
     * Engine callbacks are re-posted as events so onReceiveEvent handles them: 458777 for the live
     * check, 458784 for mute changes, and volume arrays posted as they are.
     * onLoginUserLeaveChannel rejoins this room only while the fragment is visible and the
     * activity is not finishing.
     */
    WrapperMediaInfoChangeListener mediaInfoChangeListener = new WrapperMediaInfoChangeListener() {
        @Override
        public void onLoginUserLeaveChannel() {
            if (isVisible() && !getActivity().isFinishing() && mCRBean != null) {
                MediaInfo mediaInfo = MediaInfoUtil.convertCRBean(mCRBean, sourcePage);
                MediaEngine.getInstance().setRtcInfo(mediaInfo);
                MediaEngine.getInstance().joinRoom();
            }
        }

        @Override
        public void checkLoginUserIsLive() {
            EventBus.post(new EventMessage(458777, 0));
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfo) {
            if (audioVolumeInfo != null) {
                EventBus.getDefault().post(audioVolumeInfo);
            }
        }

        @Override
        public void onUserMuteAudio(int[] muteinfo) {
            EventBus.post(new EventMessage(458784, muteinfo));
        }
    };


    MessageCallback mGiftMessageHanlder = new MessageCallback() {
        @Override
        public void callback(int msgType, BaseBean msg) {
            // IM gift and red packet messages are dispatched by type. Nothing runs before the
            // broadcast view is bound, and unknown types are ignored.
            if (mInformationBroadCastView == null) {
                return;
            }
            switch (msgType) {
                case 401:
                    MessageGiftMarqueeBean marqueeBean = (MessageGiftMarqueeBean) msg;
                    makeMessageGiftMarquee(marqueeBean);
                    break;
                case 402:
                    MessageGiftBannerBean bannerBean = (MessageGiftBannerBean) msg;
                    makeMessageGiftBanner(bannerBean);
                    break;
                case 308:
                    ChatRoomMessageGiftBean animationBean = (ChatRoomMessageGiftBean) msg;
                    // Forcing animateFlag to 1 makes the SVGA condition in playChatRoomGift pass
                    // for type 308.
                    animationBean.giftMsgVO.animateFlag = 1;
                    playChatRoomGift(308, animationBean);
                    break;
                case 309:
                    ChatRoomMessageGiftBean messageGiftBean = (ChatRoomMessageGiftBean) msg;
                    playChatRoomGift(309, messageGiftBean);
                    break;
                case 211:
                    MessageGiftMarqueeBean pmdBean = (MessageGiftMarqueeBean) msg;
                    // A marquee plays only when its sender has a customer id.
                    if (pmdBean.sendUser != null && pmdBean.sendUser.getCustomerId() != null) {
                        playPmdAnim(pmdBean);
                    }
                    break;
                case 205:
                case 208:
                    MessageGiftRedPacketBean redPacketBean = (MessageGiftRedPacketBean) msg;
                    mRedpView.addRedPacket(redPacketBean);
                    break;
                case 206:
                    MessageGiftRedEndPacketGetBean redEndPacketGetBean = (MessageGiftRedEndPacketGetBean) msg;
                    // A packet is removed only when finishFlag is "1".
                    if (redEndPacketGetBean.finishFlag.equals("1")) {
                        mRedpView.removeRedPacket(redEndPacketGetBean.sendNo, redEndPacketGetBean.sendType);
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
