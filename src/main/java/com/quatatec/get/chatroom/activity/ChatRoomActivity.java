/*
 * Hosts a chat room in a view pager and keeps at most one room screen in the application's
 * activity list, finishing audience screens when it starts. A room id arrives as an intent extra
 * at creation and through onNewIntent. Each arrival is checked against the media engine's
 * streaming room and announced on the event bus, and a new room from onNewIntent is passed to the
 * presenter to join. Bus events with code 60109 swap the static and animated backgrounds, and a
 * receiver relays headset changes to the bus.
 */
package com.quatatec.get.chatroom.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chatroom.contact.SingleChatRoomContract;
import com.quatatec.get.chatroom.presenter.SingleChatRoomPresenter;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.model.BackgroundBean;
import com.quatatec.get.live.model.RoomViewPageBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;

import app.chat.KeyboardUtils;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.GiftUploader;
import app.chat.InputMethodLeakFix;
import app.chat.LiveSvgaLoader;
import app.chat.RoutedPage;
import app.chat.SvgaBitmapCache;
import app.chat.VcarInfoHolder;

@RoutedPage
public class ChatRoomActivity extends BaseAppActivity<ChatRoomActivity, SingleChatRoomPresenter> implements SingleChatRoomContract.View {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_live_background)
    ImageView ivLiveBackground;
    @BindView(R.id.svga_live_background)
    SVGAImageView mSvgaLiveBackground;

    private String currentPage;
    /**
     * Source page from the latest intent; it must be set before point() runs, because point copies
     * it into the bus message.
     */
    private String sourcePage;
    /**
     * Room already joined; onNewIntent compares incoming ids against it so the same room is not
     * joined again.
     */
    private String mRoomId;//记录房间Id

    @Override
    public int getLayoutResId() {
        return R.layout.activity_singe_chatroom;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();

        currentPage = "party_room_page";

        //控制所有房间，只存在一个。 最新的那个房间为准
        Activity tempChatRoomActivity = null;
        // The scan keeps only the last ChatRoomActivity in list order and removes it from the list
        // without finishing it, while every AudienceActivity found is finished.
        for (Activity activity : GetApplication.getInstance().getActivityList()) {
            if (activity != null && activity instanceof ChatRoomActivity) {
                tempChatRoomActivity = activity;
            } else if (activity != null && activity instanceof AudienceActivity) {
                activity.finish();
            }
        }
        if (tempChatRoomActivity != null) {
            GetApplication.getInstance().getActivityList().remove(tempChatRoomActivity);
        }


        // Added after the removal, so this instance becomes the listed room screen.
        GetApplication.getInstance().getActivityList().add(this);

        mPresenter.initViewPager(viewpager);

        if (getIntent() != null) {
            // Stays null when the extra is absent, so the first onNewIntent with any non-empty id
            // joins that room.
            mRoomId = getIntent().getStringExtra("chat_room_id");
        }

        // Registered here and unregistered in onDestroy.
        registerHeadsetPlugReceiver();
    }

    /**
     * The shorter overloads pass null for source page and gift info.
     */
    public static void start(Context context, String roomId) {
        start(context, roomId, null);
    }

    public static void start(Context context, String roomId, String sourcePage) {
        start(context, roomId, sourcePage, null);
    }

    public static void start(Context context, String roomId, String sourcePage, MessageGiftAnimationBean giftInfo) {
        Intent intent = new Intent(context, ChatRoomActivity.class)
            .putExtra("chat_room_id", roomId)
            .putExtra("room_gift_info", giftInfo)
            .putExtra("source_page", sourcePage);
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance in the task;
        // whether that instance gets onNewIntent or is recreated depends on its launch mode.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }

    public boolean isStateBarTvBlack() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep-screen-on is added to the window before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        GiftUploader.uploadPendingRecords();
        VcarInfoHolder.getInstance().setVcarTags(null);
        if (getIntent() != null) {
            // Read before point(), which copies sourcePage into the message it posts.
            sourcePage = getIntent().getStringExtra("source_page");
            point(getIntent().getStringExtra("chat_room_id"));
        }
    }

    /**
     * Example: while streaming in room A, a call with B posts 60003 and then 60004 carrying B and
     * sourcePage, a call with A posts nothing, and when not streaming only 60003 is posted.
     * TextUtils.equals treats two nulls as equal.
     */
    private void point(String roomId) {
        MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
        if (mediaInfo.isOpenStream()) {
            //开启推流，判断是否是房间不一致
            if (!TextUtils.equals(mediaInfo.getRoomId(), roomId)) {//调度房间和当前房间不一致
                EventBus.post(60003,
                    new RoomViewPageBean(1));
                RoomViewPageBean roomViewPageBean = new RoomViewPageBean(1);
                roomViewPageBean.roomId = roomId;
                roomViewPageBean.sourcePage = sourcePage;

                EventBus.post(60004, roomViewPageBean);
            }
        } else {
            //没开启推流，则跳转上一个状态
            EventBus.post(60003, new RoomViewPageBean(1));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        final String roomId = intent.getStringExtra("chat_room_id");
        // Intents without a room id are ignored entirely, including the source page, keyboard and
        // join steps below.
        if(TextUtils.isEmpty(roomId)) {
            return;
        }
        sourcePage = intent.getStringExtra("source_page");
        // Runs even when roomId equals mRoomId; only the join below is skipped for the same room.
        point(roomId);
        if (ivLiveBackground != null) {
            // After 300 ms, hides the soft keyboard if it is still shown and the activity is not
            // finishing.
            ivLiveBackground.postDelayed(() -> {
                if(KeyboardUtils.isSoftInputVisible()&&!this.isFinishing()) {
                    KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                }
            },300);
        }
        if (TextUtils.equals(mRoomId, roomId)) {//房间一致，不执行下面逻辑
            return;
        }
        // Updated before joining, so a repeated intent for this room returns early.
        mRoomId = roomId;
        if(mPresenter!=null) {
            mPresenter.joinNextRoom(roomId);
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case 60109: {
                Object object = event.getData();
                // A null payload or any other type is ignored.
                if (object == null || !(object instanceof BackgroundBean)) {
                    return;
                }
                BackgroundBean backgroundBean = (BackgroundBean) object;
                if (!TextUtils.isEmpty(backgroundBean.getBgUrl())) {
                    // The same drawable serves as placeholder and error image, and the screen
                    // width is passed to the loader.
                    GlideUtils.loadImage(ivLiveBackground,
                        backgroundBean.getBgUrl(), R.drawable.shape_fragment_live_layer_bg,
                        R.drawable.shape_fragment_live_layer_bg, UIUtil.getScreenWidth(mContext));
                } else {
                    ivLiveBackground.setImageResource(R.drawable.shape_fragment_live_layer_bg);
                }

                if (!TextUtils.isEmpty(backgroundBean.getBgUrlSvga())) {
                    mSvgaLiveBackground.setVisibility(View.VISIBLE);
                    // A new loader is created for each background event.
                    LiveSvgaLoader svgaLoader = new LiveSvgaLoader(this, mSvgaLiveBackground);
                    svgaLoader.loadImageOrSvga(backgroundBean.getBgUrlSvga());
                } else {
                    // Any running animation is stopped before hiding; failures are only printed.
                    try {
                        if (mSvgaLiveBackground.isAnimating()) {
                            mSvgaLiveBackground.stopAnimation();
                        }
                        mSvgaLiveBackground.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Last known headset state, starting false; posted with code 458770 after every broadcast this
     * receiver gets.
     */
    boolean mHeadsetConnect = false;

    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //蓝牙耳机
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
                mHeadsetConnect = false;
            }
            //有线耳机
            else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // State 0 clears the flag and 1 sets it; a missing extra or any other value leaves
                // it as it was.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        // headset not connected
                        mHeadsetConnect = false;
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        // headset connected
                        mHeadsetConnect = true;
                    }
                }
            }

            EventBus.post(458770, mHeadsetConnect);

        }
    };

    private void registerHeadsetPlugReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);//注册广播

        //监听蓝牙耳机
        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // The same receiver object is registered for both filters, so the single
        // unregisterReceiver in onDestroy removes both registrations.
        registerReceiver(headsetPlugReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Removes only this instance, and only if it is still listed.
        if (GetApplication.getInstance().getActivityList() != null &&
            GetApplication.getInstance().getActivityList().contains(this)) {
            GetApplication.getInstance().getActivityList().remove(this);
        }
        if( headsetPlugReceiver != null){
            unregisterReceiver(headsetPlugReceiver);
        }
        // Clears the shared singleton cache, not a cache owned by this screen.
        SvgaBitmapCache.getInstance().clearCache();
        InputMethodLeakFix.clearLastServedView(this);
        // Called last, after all cleanup above.
        super.onDestroy();
    }
}
