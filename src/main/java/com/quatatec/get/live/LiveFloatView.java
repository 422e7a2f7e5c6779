/*
 * Shows a floating mini-player for the room that the shared MediaEngine currently holds. It
 * displays the host avatar and a looping animation while a stream is open, and lets the user pause
 * or resume audio. Tapping it reopens the room screen. attachActivity must run before updateView,
 * backToRoom or exitRoom need the activity, and it registers both the event-bus subscriber and the
 * engine listener, which detachActivity undoes. In togglePlay and setPausedByRemote a selected
 * mVoicePlay goes with a paused engine, and pausedByUser keeps remote pause or resume events from
 * overriding a pause the user chose.
 */
package com.quatatec.get.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.chatroom.utils.LiveHelp;
import com.quatatec.get.chatroom.utils.RoomHttpRequester;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.model.RoomViewPageBean;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.wrapper.WrapperMediaInfoChangeListener;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.Logger;
import app.chat.FloatViewManager;
import app.chat.ChatRoomImClient;
import app.chat.PageEventReporter;
import app.chat.VcarInfoHolder;
import com.airbnb.lottie.LottieComposition;
import org.greenrobot.eventbus.Subscribe;

public class LiveFloatView extends FrameLayout {

    private final String TAG = "LiveFloatView";

    @BindView(R.id.cbPlay)
    ImageView mVoicePlay;

    @BindView(R.id.musicAnima)
    LottieAnimationView musicAnima;

    @BindView(R.id.iv_headImage)
    RadiusImageView ivHeadImage;

    /**
     * Because inflate is given this as root, the returned view is this frame itself, so
     * ButterKnife searches the whole inflated layout.
     */
    private final View contentView;
    /**
     * Set only by attachActivity and cleared by detachActivity; it is handed to
     * FloatViewManager.show, jumpToRoom and mCheckTime.
     */
    private Activity activity;
    /**
     * Set when the user pauses through togglePlay or event 60147 carries false; cleared by any
     * resume path, jumpToRoom, exitRoom and events 60146 or 60147 with true.
     */
    private boolean pausedByUser;


    /**
     * Registered with the engine only between attachActivity and detachActivity; both callbacks
     * act only when the room mode is 0.
     */
    WrapperMediaInfoChangeListener mediaInfoChangeListener = new WrapperMediaInfoChangeListener() {

        @Override
        public void onRemoteUserJoinChannel(int uid) {
            super.onRemoteUserJoinChannel(uid);

            // Room info is read fresh on each callback rather than cached, so it reflects the
            // engine's state at that moment.
            MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
            if (mediaInfo != null && mediaInfo.getMRoomMode() == 0) {
                if (mediaInfo.getMEngineType() == 2 && !mediaInfo.isOpenStream()) {
                    mVoicePlay.setSelected(true);
                }
            }
        }

        @Override
        public void onRemoteUserLeaveChannel(int uid) {
            super.onRemoteUserLeaveChannel(uid);

            MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
            if (mediaInfo != null && mediaInfo.getMRoomMode() == 0) {
                // Engine type 2 with an open stream clears the selection; every other combination
                // in room mode 0 sets it.
                if (mediaInfo.getMEngineType() == 2) {
                    if (mediaInfo.isOpenStream()) {
                        mVoicePlay.setSelected(false);
                    } else {
                        mVoicePlay.setSelected(true);
                    }
                } else {
                    mVoicePlay.setSelected(true);
                }

            }
        }
    };

    public LiveFloatView(Context context) {
        this(context, null);
    }

    public LiveFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_live_float_box, this);
        // Binding must happen before the listeners below, since mVoicePlay stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, contentView);
        // A tap on the frame outside the play button returns to the room; the button's own
        // listener takes its taps.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                backToRoom();
            }
        });

        mVoicePlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                togglePlay();
            }
        });
    }

    public void reset(){

    }

    public void updateView() {
        boolean showFloatView = false;

        MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
        // The view is shown only when status and open stream are both true; otherwise it is
        // hidden.
        if (mediaInfo.isStatus() && mediaInfo.isOpenStream()) {

            loadHeadImage(mediaInfo.getMHeadPortraitUrl(), ivHeadImage);

            mVoicePlay.setSelected(mediaInfo.isPlaying() == 1);
            showFloatView = true;
        }

        Log.d(TAG, "isOpenStream: " + mediaInfo.isOpenStream());
        if (showFloatView) {
            // Avoids restarting a running animation here, though startAnimation calls
            // playAnimation again afterwards.
            if (!musicAnima.isAnimating()) {
                musicAnima.playAnimation();
            }
            FloatViewManager.show(activity, this);
            startAnimation();
        } else {
            FloatViewManager.hide();
        }
    }

    LottieComposition composition;

    public void startAnimation() {
        musicAnima.loop(true);
        // The composition is parsed synchronously from the asset once, then reused from this field
        // on later calls.
        if (composition == null) {
            composition = LottieComposition.Factory.fromFileSync(getContext(), "fangjian.json");
        }

        musicAnima.setComposition(composition);
        musicAnima.setImageAssetsFolder("images_fangjian");
        // Clearing listeners keeps repeated calls from stacking animator listeners.
        musicAnima.removeAllAnimatorListeners();
        musicAnima.setRepeatCount(LottieDrawable.INFINITE);
        musicAnima.playAnimation();
    }

    private void loadHeadImage(String headUrl, ImageView mediaIconView) {
        int defaultMan = R.mipmap.ic_man;
        // ic_man serves as both placeholder and error image.
        GlideUtils.loadImage(mediaIconView, headUrl, defaultMan, defaultMan, 120);
    }

    /**
     * 回到房间
     */
    private void backToRoom() {
        MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
        // Clears the paused look and resumes the engine before launching the room, so audio keeps
        // playing on return.
        mVoicePlay.setSelected(false);

        MediaEngine.getInstance().resume();
        jumpToRoom(mediaInfo, activity);
    }

    private void togglePlay() {
        // Taps that come too quickly after a previous one are dropped.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
        if (!mediaInfo.isStatus()) {
            return;
        }

        // Selected means paused: resuming clears the flag and posts event 10025, while pausing
        // sets the flag after the engine pauses.
        if (mVoicePlay.isSelected()) {
            pausedByUser = false;
            mVoicePlay.setSelected(false);
            MediaEngine.getInstance().resume();
            EventBus.post(new EventMessage(10025));
        } else {
            mVoicePlay.setSelected(true);
            MediaEngine.getInstance().pause();
            pausedByUser = true;
        }
    }

    public void jumpToRoom(MediaInfo mediaInfo, Context context) {
        pausedByUser = false;

        // Room mode 1 opens ChatRoomActivity with chat_room_id; any other mode opens
        // AudienceActivity with live_room_id.
        if (mediaInfo.getMRoomMode() == 1) {
            Intent intent = new Intent(context, ChatRoomActivity.class);
            intent.putExtra("chat_room_id", mediaInfo.getRoomId());
            intent.setPackage(context.getPackageName());
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, AudienceActivity.class);
            intent.putExtra("live_room_id", mediaInfo.getRoomId());
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread, and only while registered by attachActivity; a payload that is
     * null or of the wrong type is ignored for each code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        int type = eventMessage.getCode();
        Log.d(TAG, "onReceiveEvent: " + type);
        Object data = eventMessage.getData();
        if (type == 60003) {
            if (data != null && data instanceof RoomViewPageBean) {
                trackRoomPageView((RoomViewPageBean) data);
            }
        } else if (type == 60004) {
            if (data != null && data instanceof RoomViewPageBean) {
                trackRoomPageExit((RoomViewPageBean) data);
            }
        } else if (type == 458773) {
            refreshOnEvent(false);
        } else if (type == 60144) {
            if (data != null && data instanceof Boolean) {
                setPausedByRemote((Boolean) data);
            }

        } else if (type == 60005) {
            exitRoom();
        } else if (type == 3008
                || type == 10013) {
            exitRoom();
        } else if (type == 60146) {
            pausedByUser = false;
        } else if (type == 60147) {
            if (data != null && data instanceof Boolean) {
                // Only the flag changes here; the engine is not paused or resumed.
                if (((Boolean) data)) {
                    pausedByUser = false;
                } else {
                    pausedByUser = true;
                }
                Log.d(TAG, "onReceiveEvent: " + pausedByUser);
            }

        } else if (type == 60148) {
            if (data != null && data instanceof ArrayList) {
                ArrayList infoList = (ArrayList) data;
                Log.d(TAG, "onReceiveEvent dataList : " + infoList);
                // The raw list is handed on unchecked; exitRoom later clears it with null.
                VcarInfoHolder.getInstance().setVcarTags(infoList);
            }
        }
    }

    public void trackRoomPageView(RoomViewPageBean bean) {
        // from values other than 0 and 1 report nothing.
        if (bean.from == 0) {//直播间
            PageEventReporter.reportEvent("live_room_view_page", "直播间浏览");
        } else if (bean.from == 1) {//派对（群聊）
            PageEventReporter.reportEvent("party_room_view_page", "聊天室（派对）浏览");
        }
    }

    public void trackRoomPageExit(RoomViewPageBean bean) {
        if (bean.from == 0) {//直播间

            // Exit events carry the source page and the room id, turned into a string by
            // concatenation.
            PageEventReporter.reportPageEventWithMap("live_room_view_page", "直播间浏览", bean.sourcePage, "live_room_page", NSMap.create()
                    .put("room_id", "" + bean.roomId).get());
        } else if (bean.from == 1) {//派对（群聊）

            PageEventReporter.reportPageEventWithMap("party_room_view_page", "聊天室（派对）浏览", bean.sourcePage, "party_room_page", NSMap.create()
                    .put("room_id", "" + bean.roomId).get());
        }
    }


    public void refreshOnEvent(boolean reconnect) {
        updateView();
    }

    public void setPausedByRemote(boolean paused) {
        // Example: after the user pauses, pausedByUser is true, so a 60144 event with false is
        // ignored and audio stays paused.
        if (pausedByUser) return;
        if (paused) {
            mVoicePlay.setSelected(true);
            MediaEngine.getInstance().pause();
        } else {
            mVoicePlay.setSelected(false);
            MediaEngine.getInstance().resume();
        }
    }

    private void exitRoom() {
        Logger.log("退出房间,关闭声音");
        // UI and flag are reset before the room is left, so the view never shows a stale state
        // while requests run.
        mVoicePlay.setSelected(false);
        pausedByUser = false;
        FloatViewManager.hide();
        VcarInfoHolder.getInstance().setVcarTags(null);

        // Room info is read before leaveChannel so tracking and leave requests use the room being
        // left.
        MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
        RoomViewPageBean roomViewPageBean = new RoomViewPageBean(mediaInfo.getMRoomMode());
        roomViewPageBean.sourcePage = mediaInfo.getSourcePage();
        roomViewPageBean.roomId = mediaInfo.getRoomId();
        trackRoomPageExit(roomViewPageBean);

        RoomHttpRequester roomHttpRequester = new RoomHttpRequester();
        Log.d(TAG, "onExitRoom: RoomMode " + mediaInfo.getMRoomMode() + " RoomId " + mediaInfo.getRoomId());

        // Mode 1 also quits the IM room, whose callbacks only log; other modes record the
        // attendance time and call LiveHelp.leaveRoom instead.
        if (mediaInfo.getMRoomMode() == 1) {

            roomHttpRequester.leaveChatRoom(mediaInfo.getRoomId(), mediaInfo.getMRoomMode());
            ChatRoomImClient.quitRoom(mediaInfo.getRoomId(), new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    Logger.log("quit onSuccess===========");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.log("quit onError===========" + errorCode.getMessage() + errorCode.getValue());
                }
            });
        } else {
            roomHttpRequester.leaveChatRoom(mediaInfo.getRoomId(), mediaInfo.getMRoomMode());
            roomHttpRequester.mCheckTime(mediaInfo.getJoinTime(), mediaInfo.getMAttendedId(), activity);
            LiveHelp.leaveRoom(mediaInfo.getRoomId());
        }
        EventBus.post(new EventMessage(458785, ""));
        // Leaving the channel comes after every request that reads mediaInfo.
        MediaEngine.getInstance().leaveChannel();

        //还原播放状态
        mediaInfo.getMediaMusicInfo().setPlayStatus(0);
    }

    /**
     * Must be paired with detachActivity, which undoes both registrations.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
        if (MediaEngine.getInstance() != null && mediaInfoChangeListener != null) {
            MediaEngine.getInstance().registerMediaInfoChangeListener(mediaInfoChangeListener);
        }
    }

    public void detachActivity() {
        activity = null;
        EventBus.getDefault().unregister(this);
        if (MediaEngine.getInstance() != null && mediaInfoChangeListener != null) {
            MediaEngine.getInstance().unRegisterMediaInfoChangeListener(mediaInfoChangeListener);
        }
    }
}
