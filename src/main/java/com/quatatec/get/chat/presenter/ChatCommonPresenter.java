/*
 * Manages one one-on-one chat session. It holds the peer user, the match, secret and blocked
 * flags, and a moderation channel chosen from isMatch, all shared by every send and load callback.
 * init must run first: it wires chatView, context and messageSender, and starts a main-thread tick
 * that notifies registered listeners once a minute. Text goes through checkTextAndSend, then
 * moderation, then sendTextMessage; uploaded files go through uploadAndSendFile, then either
 * checkImageAndSend, sendImageWithSize and sendBean, or sendMessageOfType. Send failures go to
 * handleSendError, and success results are pushed back through chatView.
 */
package com.quatatec.get.chat.presenter;

import android.app.Dialog;
import app.chat.EventBus;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.im.IMManager;
import com.common.im.dao.DbManager;
import com.common.im.dao.UserEntity;
import com.common.im.imchat.ChatJsonBean;
import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.base.BaseView;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.InfoUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.chat.AgeUtils;
import app.chat.ChatMessageFactory;
import app.chat.ChatMessageHelper;
import app.chat.ChatMessagePresenter;
import app.chat.CurrentUserManager;
import app.chat.EventMessage;
import app.chat.FollowHelper;
import app.chat.DialogUtils;
import app.chat.ParamsBuilder;
import app.chat.ShuMeiCheckCallback;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

/**
 * Each send method returns silently while chatUser is null, so loadUserFromDb or fetchUserInfo
 * must fill it before anything can be sent.
 */
public class ChatCommonPresenter<T extends BaseView> extends BasePresenter<T> {

    /**
     * Set in init and used only by uploadAndSendFile to build its loading dialog.
     */
    private Context context;

    /**
     * Created lazily by addListener and walked by the handler on every tick.
     */
    private List<ChatMessagePresenter.ChatMessageListener> listeners;

    /**
     * Receives every UI result of this presenter, so it must be set through init before any
     * asynchronous callback fires.
     */
    public ChatMessagePresenter chatView;
    public FollowHelper<T> messageSender;

    /**
     * Null until a profile is loaded; each load replaces the whole object instead of editing it.
     */
    public ChatUserBean chatUser;

    /**
     * Its negation is passed as the third argument of every send call, and it also chooses the
     * moderation channel.
     */
    public boolean isMatch = false;//是否是匹配聊天
    public boolean isSecret = false;
    /**
     * Set only when fetchUserInfo fails with code "100028"; nothing in this class clears it.
     */
    public boolean isBlocked = false;

    private ShuMei.Channel channel;

    /**
     * Call after the view is attached, because FollowHelper is built from mView here.
     */
    public void init(ChatMessagePresenter chatView, boolean isMatch, Context context) {
        this.chatView = chatView;
        this.isMatch = isMatch;
        // For example, init(view, true, ctx) moderates with ShuMei.Channel.MATCH, and init(view,
        // false, ctx) uses MESSAGE.
        channel = isMatch ? ShuMei.Channel.MATCH : ShuMei.Channel.MESSAGE;
        this.context = context;
        messageSender = new FollowHelper<>(mView, isMatch, chatView);

        // 1 * 60 * 1000 = 60000 ms; handleMessage posts the same delay again, so this one call
        // starts a tick that repeats every minute.
        handler.sendEmptyMessageDelayed(1, 1 * 60 * 1000);
    }

    /**
     * 向对方发送文字信息
     */
    public void sendTextMessage(String text) {
        IMManager imManage = IMManager.getInstance();
        // A null peer returns without calling onSendTextFailed, so the view gets no result for
        // this send.
        if (chatUser == null) {
            return;
        }
        ChatBaseBean chat = ChatMessageFactory.createTextMessage(text, isSecret, chatUser);
        chat.setTimeLimitMatching(isMatch);
        // !isMatch is passed through unchanged; the callback's chatUser reads the field at
        // callback time, not the value at send time.
        imManage.getMessageManager().sendJsonForYamiMessage(chatUser.getUserId(), chat, !isMatch, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // The sent message is added to the view first, then posted for other observers,
                // then reported to statistics.
                chatView.onMessageAdded(message);
                ChatMessageFactory.postReceivedMessage(message);

                //神策 发送上行消息
                StatisticsUtils.reportClick(NormalStatisticsEvent.send_msg.put("send_user_id", InfoUtils.getUserCode())
                        .put("receive_user_id", chatUser.getUserId())
                        .put("chat_model", isMatch ? "匹配" : "私聊"));

                chatView.onSendTextSuccess();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Blocked-by-peer handling runs before the view is told the send failed.
                handleSendError(errorCode.getValue(), message);
                chatView.onSendTextFailed();
            }
        });
    }

    /**
     * 通过 messageSender 发送文字
     *
     * @param text
     */
    public void sendText(String text) {
        // The literal 1 is passed to toggleFollow as given.
        messageSender.toggleFollow(text, chatUser, 1);
    }

    /**
     * 从数据库加载用户信息
     */
    public void loadUserFromDb(String userCode) {
        UserEntity userEntity = DbManager.getInstance().getUserEntity(userCode);
        // If there is no cached row, chatUser keeps its previous value, which may be null.
        if (userEntity != null) {
            chatUser = new ChatUserBean(userEntity.getUserName(), userEntity.getPortrait(),
                    userEntity.getSex(), userEntity.getAge(), userEntity.getUserId());
        }
    }

    /**
     * 联网加载用户信息
     */
    public void fetchUserInfo(String userCode) {
        Map<String, String> paramsRequest = new HashMap<>();
        paramsRequest.put("userCode", userCode);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUser(paramsRequest), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                UserEntity userEntity;
                // Age is computed from the birthday before both the cache row and chatUser are
                // built from it.
                int age = AgeUtils.getAge(userInfo.getBirthDay());
                userEntity = new UserEntity(userInfo.getUserCode(), userInfo.getNickname(), "", userInfo.getUserAvatar(), "", userInfo.getGender(), age);
                // Cache write errors are swallowed, so chatUser and the view are still updated
                // when the insert fails.
                try {
                    DbManager.getInstance().insertUserOrReplace(userEntity);
                } catch (Exception e) {

                }
                // The old portrait is compared before chatUser is replaced; on a first load there
                // is nothing to compare, and onAvatarChanged is not called.
                if (chatUser != null) {
                    if (!chatUser.getPortrait().equals(userInfo.getUserAvatar())) {
                        chatView.onAvatarChanged();
                    }
                }
                chatUser = new ChatUserBean(userInfo.getNickname(), userInfo.getUserAvatar(), userInfo.getGender(), age, userInfo.getUserCode());
                chatView.onUserInfoLoaded(userInfo);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // Other failure codes are ignored and leave isBlocked as it was.
                if (TextUtils.equals(code, "100028")) {
                    isBlocked = true;
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    public void refreshOwnUserInfo() {
        // Skipped when no user is logged in; only the avatar of the current user is refreshed from
        // the response.
        if (CurrentUserManager.getInstance().getCurrentUser() == null) {
            return;
        }
        String userCode = InfoUtils.getUserCode();
        Map<String, String> paramsRequest = new HashMap<>();
        paramsRequest.put("userCode", userCode);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getUser(paramsRequest), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                CurrentUserManager.getInstance().updateAvatar(userInfo.getUserAvatar());
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
    }

    /**
     * type selects the follow-up after upload: "1" goes through image moderation with the local
     * path, "2" sends the returned URL as messageType. Any other value only dismisses the dialog.
     */
    public void uploadAndSendFile(final File file, final String type, final int messageType) {
        // The dialog is shown before the request and dismissed in both callbacks, so the UI is
        // blocked for the whole upload.
        final Dialog dialog = DialogUtils.createLoadingDialog(context);
        dialog.show();

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // type is also sent to the server as the plain-text sourceType part next to the file.
        RequestBody sourceType = RequestBody.create(MediaType.parse("text/plain"), type);


        HttpHelper.execute(mView, EHttp.create(HttpApi.class).upload(body, sourceType), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // result is the upload response string, used as the remote URL of the file.
                if (type.equals("1")) {
                    checkImageAndSend(result, file.getAbsolutePath());//发送图片URl
                } else if (type.equals("2")) {
                    sendMessageOfType(result, messageType);
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.show("发送失败");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Sends a bean that is already built; failures only go to handleSendError and the view gets no
     * failure callback.
     */
    public void sendBean(ChatBaseBean message) {
        if (chatUser == null) {
            return;
        }
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(chatUser.getUserId(), message, !isMatch, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                chatView.onMessageAdded(message);
                ChatMessageFactory.postReceivedMessage(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                handleSendError(errorCode.getValue(), message);
            }

            @Override
            public void onAttached(Message message) {

            }
        });
    }

    /**
     * The bean is built by createVoiceMessage with the given type, so the same path serves
     * whatever messageType uploadAndSendFile passes.
     */
    public void sendMessageOfType(String content, int type) {
        if (chatUser == null) {
            return;
        }
        ChatBaseBean chat = ChatMessageFactory.createVoiceMessage(content, chatUser, type);
        chat.setTimeLimitMatching(isMatch);
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(chatUser.getUserId(), chat, !isMatch, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                chatView.onMessageAdded(message);
                ChatMessageFactory.postReceivedMessage(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                handleSendError(errorCode.getValue(), message);
            }

            @Override
            public void onAttached(Message message) {

            }
        });
    }

    /**
     * 发送打招呼信息
     */
    public void sendGreeting() {
        IMManager imManage = IMManager.getInstance();
        if (chatUser == null) {
            return;
        }
        ChatBaseBean chat = ChatMessageFactory.createEnterEventMessage(chatUser);
        chat.setTimeLimitMatching(isMatch);
        // Uses sendJsonMessage instead of the send call used by the text and file paths; errors
        // are ignored.
        imManage.getMessageManager().sendJsonMessage(chatUser.getUserId(), chat, !isMatch, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // The local copy is deleted by id, yet the same Message object is still handed to
                // the view.
                IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
                chatView.onMessageAdded(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 发送不可见的招呼语
     */
    public void sendSilentGreeting() {
        IMManager imManage = IMManager.getInstance();
        if (chatUser == null) {
            return;
        }
        // Built as a leave event; on success it is deleted locally and never shown, and errors are
        // ignored.
        ChatBaseBean chat = ChatMessageFactory.createLeaveEventMessage(chatUser);
        chat.setTimeLimitMatching(isMatch);
        imManage.getMessageManager().sendJsonMessage(chatUser.getUserId(), chat, !isMatch, new IRongCallback.ISendMessageCallback() {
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
        });
    }

    public void blockUser(String userCode) {
        // The body is JSON with reportedUserCode and opeType "1".
        String objectToJson = ParamsBuilder.toJson(Pair.create("reportedUserCode", userCode), Pair.create("opeType", "1"));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), objectToJson);

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).putOrGetGridOfBlacklist(requestBody), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // A false result leaves local state untouched and reports "拉黑失败".
                if (result) {
                    EventMessage eventMessageLike = new EventMessage(2001);
                    eventMessageLike.setData(userCode);
                    EventBus.post(eventMessageLike);

                    EventBus.post(new EventMessage(10001));
                    // Local cleanup order: events are posted, the peer is blacklisted in IM, the
                    // conversation is removed and its messages are deleted, and only then is the
                    // view told.
                    IMManager.getInstance().getMessageManager().addToBlacklist(userCode, null);

                    IMManager.getInstance().getMessageManager().removeConversation(userCode, null);
                    IMManager.getInstance().getMessageManager().deleteMessages(userCode, null);
                    chatView.onBlockResult(true, "");
                } else {
                    chatView.onBlockResult(false, "拉黑失败");
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                if (e instanceof ApiException) {
                    // An error code of "0" runs the same local cleanup as a true result, and also
                    // posts event 50011.
                    if (e.getCode().equals("0")) {
                        EventMessage eventMessageLike = new EventMessage(2001);
                        eventMessageLike.setData(userCode);
                        EventBus.post(eventMessageLike);

                        EventBus.post(new EventMessage(10001));
                        IMManager.getInstance().getMessageManager().addToBlacklist(userCode, null);

                        IMManager.getInstance().getMessageManager().removeConversation(userCode, null);
                        IMManager.getInstance().getMessageManager().deleteMessages(userCode, null);
                        chatView.onBlockResult(true, "");

                        EventBus.post(new EventMessage(50011));
                    } else {
                        chatView.onBlockResult(false, "拉黑失败");
                    }
                }
            }

        });
    }

    public void checkFollowing(String beUserCode, String userCode) {
        String objectToJson = ParamsBuilder.toJson(Pair.create("beUserCode", beUserCode), Pair.create("userCode", userCode));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), objectToJson);
        // Any failure is reported as not following, so the view always gets a follow state.
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).isMyFollow(requestBody), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                if (result.isFollowFlag()) {
                    chatView.onFollowStateLoaded(true);
                } else {
                    chatView.onFollowStateLoaded(false);
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                chatView.onFollowStateLoaded(false);
            }
        });
    }

    public void loadHistoryMessages(String targetId, final int direction) {
        // Pages are 20 messages; direction 0 maps to isForward false, so that page is reversed
        // before display. Load errors are ignored.
        IMManager.getInstance().getMessageManager().getHistoryMessages(targetId, direction, 20, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                boolean isForward = direction != 0;
                handleHistoryMessages((List<Message>) o, isForward);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    public void handleHistoryMessages(List<Message> messages, boolean isForward) {
        if (!isForward) {
            // Reverses the caller's list in place.
            Collections.reverse(messages);
        }
        for (int i = 0; i < messages.size(); i++) {
            // Messages that fail to parse are skipped.
            ChatBaseBean chat = ChatMessageHelper.parseMessage(messages.get(i));
            if (chat != null) {
                int type = chat.type;
                // Only these types are shown; for example, a parsed type 5 is dropped.
                if (type == 1 ||
                        type == 2 ||
                        type == 3 ||
                        type == 4 ||
                        type == 6 ||
                        type == 8 ||
                        type == 9 ||
                        type == 1001) {
                    chatView.addHistoryMessage(chat, messages.get(i), isForward);
                }

                // Type 20 is shown only when its content is exactly "2".
                if ((type == 20 && TextUtils.equals(chat.content, "2"))) {
                    chatView.addHistoryMessage(chat, messages.get(i), isForward);
                }
            }
        }
    }

    /**
     * 发送前检测文字是否合格
     */
    public void checkTextAndSend(final String text) {
        // With no logged-in user the view gets the failure callback at once, and no moderation
        // request is sent.
        if (CurrentUserManager.getInstance().getCurrentUser() == null) {
            chatView.onSendTextFailed();
            return;
        }

        // The channel chosen in init tells moderation whether this is a match chat or a private
        // chat.
        ShuMei.getInstance().checkTextByChannel(InfoUtils.getUserCode(), text, new ShuMeiCheckCallback() {
            @Override
            public void succeed() {
                sendTextMessage(text);
            }

            @Override
            public void defeated(int level, String ret, String type) {
                // A rejected text shows a toast and a failure, and is never sent.
                ToastUtils.show("你发送的消息存在违规内容");
                chatView.onSendTextFailed();
            }
        }, channel);
    }

    /**
     * 发送图片之前，先进行图片的检测
     *
     * @param url       图片的网络地址
     * @param localPath 图片的本地路径
     */
    public void checkImageAndSend(final String url, final String localPath) {
        // Unlike checkTextAndSend, a missing user returns with no feedback.
        if (CurrentUserManager.getInstance().getCurrentUser() == null) {
            return;
        }
        ShuMei.getInstance().checkImageByChannel(InfoUtils.getUserCode(), url, new ShuMeiCheckCallback() {
            @Override
            public void succeed() {
                sendImageWithSize(url, localPath);
            }

            @Override
            public void defeated(int level, String ret, String type) {
                // A rejected image gets only a toast; the uploaded URL is not sent.
                ToastUtils.show("你发送的图片违规");
            }
        }, channel);
    }


    /**
     * The whole local file is decoded only to read its size; if it can't be read or decoded, the
     * image is sent as 0 x 0.
     */
    public void sendImageWithSize(String url, String localPath) {
        int width = 0;
        int height = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(localPath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        } catch (Exception e1) {
            // 读取失败时按已取得的宽高发送
        } finally {
            // Closed in finally, so the stream is released even when decoding throws.
            CommonUtils.closeQuietly(fis);
        }
        ChatBaseBean chat = ChatMessageFactory.createImageMessage(url, width, height, chatUser);
        chat.setTimeLimitMatching(isMatch);
        // sendBean drops the message if chatUser is null.
        sendBean(chat);
    }

    public void handleSendError(int errorCode, Message message) {
        // Only code 405 is handled; any other code does nothing here.
        if (errorCode == 405) {//你已被拉黑
            ToastUtils.show("对方已将你拉黑");
            //删除这条消息
            IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
            //更新UI，显示自己被拉黑的状态

            ChatBaseBean chat = ChatMessageHelper.parseMessage(message);
            // The failed message is rebuilt with refuse set, serialized again and inserted as a
            // new local message at the current time, so the view shows it as refused.
            if (chat != null) {
                chat.setRefuse(true);
                ChatJsonBean textMsg = ChatJsonBean.obtain(GsonUtil.toJson(chat));
                //重新刷新这条消息
                IMManager.getInstance().getMessageManager().insertMessage(message.getTargetId(), message.getSenderUserId(), textMsg, System.currentTimeMillis(), new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        chatView.onMessageAdded((Message) o);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }
    }

    /**
     * Duplicates are rejected through equals, and this class never removes a listener.
     */
    public void addListener(ChatMessagePresenter.ChatMessageListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Bound to the main looper and ignores msg.what, so every message it gets notifies all
     * listeners and schedules the next tick.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            //每一分钟通知一次所有监听者
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onAction();
                }
            }

            // This re-post keeps the one-minute cycle running after the first message from init.
            handler.sendEmptyMessageDelayed(1, 1 * 60 * 1000);
        }
    };

    public void hideKeyboard(IBinder token) {
        if (token != null) {
            // A null token does nothing; HIDE_NOT_ALWAYS is the flag passed to the input manager.
            InputMethodManager mImm = (InputMethodManager) GetApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            mImm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only EditText views are tested, and only on the vertical axis. For example, top 500 and
     * height 100 give a bottom of 600, so a y of 650 returns true; any other view returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = v.getHeight() + top;
            if (event.getY() < top || event.getY() > bottom) {
                return true;
            }
        }

        return false;
    }

}
