/*
 * Presenter for VoiceChatActivity that covers device effects, profile loading, following, and a
 * set of instant-messaging sends for a time-limited matched chat. The device helpers take a
 * Context and act on the system audio and vibration services. loadUserInfo and followUser go
 * through HttpHelper and report back to the view. The send methods share one pattern: build a
 * ChatBaseBean, send it as JSON to targetId, and on success delete the stored copy by its message
 * id. Two of them also hand the sent message to the view.
 */
package com.quatatec.get.get.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.Pair;

import com.common.im.IMManager;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.get.activity.VoiceChatActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.getting.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ChatMessageFactory;
import app.chat.AudioPlayer;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.ParamsBuilder;

public class VoiceChatPresenter extends BasePresenter<VoiceChatActivity> {
    /**
     * Public and mutable; randomPresetMessage draws from whatever the list holds, so the list must
     * not be empty.
     */
    public List<String> presetMessages;

    public VoiceChatPresenter() {
        presetMessages = new ArrayList<>();
        presetMessages.add("主动自我介绍，可以增加好感哦~");
        presetMessages.add("查户口式聊天，可能会引起反感~");
        presetMessages.add("遇到不文明用户，可以随时点击举报按钮~");
    }

    public String randomPresetMessage() {
        // Math.random returns a value in [0, 1), so the product floors to a valid index; with
        // three entries, 0.7 gives 2.1, which is cast to 2.
        int index = (int) (Math.random() * presetMessages.size());
        return presetMessages.get(index);
    }

    public void setMicMuted(Context context, boolean muted) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The audio mode is set to in-communication on every call, whether muting or unmuting.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(muted);
    }

    public void playMatchReminder(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 1000 ms and starts the sound at the same time, since the vibrate call
        // returns without waiting.
        vibrator.vibrate(1000l);

        // The raw resource is opened as a file descriptor and passed to AudioPlayer for playback.
        AudioPlayer.getInstance().playAsset(context.getResources().openRawResourceFd(R.raw.matching_reminder));
    }

    public void loadUserInfo(String userCode) {
        HashMap<String, String> params = new HashMap<>();
        // Sent as a parameter map rather than as a JSON body, unlike the other requests here.
        params.put("userCode", userCode);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUser(params), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                handleUserInfo(data);
            }

            @Override
            public void onFailure(ApiException ex, String code, String msg) {
                System.out.println("e");
            }

            // The loaded profile is passed straight to the view.
            public void handleUserInfo(UserInfo userInfo) {
                mView.onUserInfoLoaded(userInfo);
            }
        });
    }

    public void sendMatchingMessage(String targetId, ChatUserBean user) {
        // Nothing is sent without a user, even though the tip message is built without any user
        // data.
        if (user == null) {
            return;
        }
        ChatBaseBean chatBaseBean = ChatMessageFactory.createTipMessage();
        // Marks the message as part of time-limited matching before it is sent.
        chatBaseBean.setTimeLimitMatching(true);
        IMManager.getInstance().getMessageManager().sendJsonMessage(targetId, chatBaseBean, false, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // Deletes the sent message by its id once the send succeeds; onAttached
                        // and onError do nothing.
                        IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                }
        );
    }

    public void followUser(String userCode) {
        // The body is {beUserCode, optType "1"}; this method only ever sends optType 1.
        String js = ParamsBuilder.build(
                Pair.create("beUserCode", userCode),
                Pair.create("optType", "1"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).followOrUnFollow(body), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                handleFollowResult(data);
            }

            @Override
            public void onFailure(ApiException ex, String code, String msg) {
                // A failed request sets the view's follow state to false, while a successful call
                // that returns false changes nothing.
                mView.setFollowed(false);
            }

            public void handleFollowResult(Boolean result) {
                if (result) {
                    mView.setFollowed(true);
                    // After a confirmed follow, event code 50009 is posted on EventBus for other
                    // listeners.
                    EventBus.post(new EventMessage(50009));
                }
            }
        });
    }

    public void sendUserMessage(String targetId, ChatUserBean user) {
        // Unlike sendMatchingMessage, there is no null check on user; it goes straight to the
        // factory.
        ChatBaseBean baseBean = ChatMessageFactory.createEnterEventMessage(user);
        baseBean.setTimeLimitMatching(true);
        IMManager.getInstance().getMessageManager().sendJsonMessage(targetId, baseBean, false, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
                        // Here the stored copy is deleted first, and the message is then handed to
                        // the view.
                        mView.handleImMessage(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                }
        );
    }

    /**
     * Sends through the separate Yami path and changes the caller's bean by setting the
     * time-limited flag on it.
     */
    public void sendYamiMessage(String targetId, final ChatBaseBean yamiBean) {
        yamiBean.setTimeLimitMatching(true);
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(targetId, yamiBean, false, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The order is the reverse of sendUserMessage: the view handles the
                        // message before its stored copy is deleted.
                        mView.handleImMessage(message);
                        IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                }
        );
    }

    public void sendDefaultMessage(String targetId) {
        // The notice message is sent without the time-limited flag, unlike the other three sends,
        // and its stored copy is deleted on success.
        ChatBaseBean defaultTabState = ChatMessageFactory.createNoticeMessage();
        IMManager.getInstance().getMessageManager().sendJsonMessage(targetId, defaultTabState, false, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                }
        );
    }
}
