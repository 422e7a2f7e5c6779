/*
 * Follows or unfollows a user over HTTP and can then send an attention message into the chat.
 * toggleFollow stores the target code, the current user's code and the target bean in fields. It
 * then posts the follow request and reports the outcome through FollowCallback. On success it
 * posts event 50009 and, unless timeLimit is set, queries isMyFollow. That answer picks the
 * attention message type for sendFollowMessage, which reads the fields toggleFollow set, so the
 * check only works after a toggle. The static sendUserCard fetches a user's profile and sends a
 * type-1 attention message built from it.
 */
package app.chat;

import android.text.TextUtils;
import android.util.Pair;

import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * V is the host object handed to HttpHelper.execute; the helper does nothing else with it.
 */
public class FollowHelper<V> {
    public FollowCallback callback;
    /**
     * When true, a successful follow stops after the callback and event, with no isMyFollow query
     * and no attention message.
     */
    public boolean timeLimit;
    public String targetUserCode;
    protected V host;
    public String myUserCode;
    public ChatUserBean targetUser;

    public FollowHelper(V host, boolean timeLimit, FollowCallback callback) {
        this.host = host;
        this.callback = callback;
        this.timeLimit = timeLimit;
    }

    public void toggleFollow(final String userCode, ChatUserBean targetUser, final int type) {
        targetUserCode = userCode;
        myUserCode = InfoUtils.getUserCode();
        this.targetUser = targetUser;

        // optType is the caller's type as a string, e.g. type 1 becomes "1". The body is posted as
        // UTF-8 JSON.
        String params = ParamsBuilder.build(Pair.create("beUserCode", userCode), Pair.create("optType", type + ""));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        HttpHelper.execute(host, EHttp.create(HttpApi.class).followOrUnFollow(requestBody), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                handleFollowResult(o);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // A request failure and a false result both report false, so the callback cannot
                // tell them apart.
                callback.onFollowStateChanged(false);
            }

            // The callback fires before the event and the follow check, so it reports success even
            // if the later requests fail.
            public void handleFollowResult(Boolean result) {
                if (result) {
                    callback.onFollowStateChanged(true);
                    EventBus.post(new EventMessage(50009));
                    if (!timeLimit) {
                        checkFollowState();
                    }
                } else {
                    callback.onFollowStateChanged(false);
                }
            }
        });
    }

    private void checkFollowState() {
        // The codes are swapped relative to toggleFollow: beUserCode is the current user and
        // userCode is the target.
        String params = ParamsBuilder.build(Pair.create("beUserCode", myUserCode), Pair.create("userCode", targetUserCode));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        HttpHelper.execute(host, EHttp.create(HttpApi.class).isMyFollow(requestBody), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo o) {
                handleFollowState(o);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            public void handleFollowState(UserInfo result) {
                // A set follow flag sends type 2, otherwise type 1.
                if (result.isFollowFlag()) {
                    sendFollowMessage(2);
                } else {
                    sendFollowMessage(1);
                }
            }
        });
    }

    private void sendFollowMessage(final int type) {
        // Without a target user bean there is no recipient, so nothing is sent.
        if (targetUser == null) {
            return;
        }

        ChatBaseBean message = ChatMessageFactory.createAttentionMessage(targetUser, type);
        message.setTimeLimitMatching(timeLimit);

        // The target's user id addresses the message, and !timeLimit is passed as the third
        // argument next to the flag set on the bean.
        IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(targetUser.getUserId(), message, !timeLimit, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // A type-1 message is deleted by its id right after it is sent, yet the callback
                // still receives it.
                if (type == 1) {
                    IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
                }

                if (callback != null) {
                    callback.onMessageAdded(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Static and independent of any instance state. host only scopes the HTTP call.
     */
    public static void sendUserCard(final Object host, String userCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userCode", userCode);

        HttpHelper.execute(host, EHttp.create(HttpApi.class).getUser(params), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo o) {
                handleUserCard(o);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Only this one failure code shows a toast; all other failures are silent.
                if(TextUtils.equals(code, "100028")) {
                    ToastUtils.show("已被对方加入黑名单");
                }
            }

            public void handleUserCard(UserInfo result) {
                // Age is computed from the birthday by AgeUtils and carried in the card's user
                // bean with nickname, avatar, gender and code.
                int age = AgeUtils.getAge(result.getBirthDay());
                ChatUserBean sendUser = new ChatUserBean(result.getNickname(), result.getUserAvatar(), result.getGender(), age, result.getUserCode());
                ChatBaseBean message = ChatMessageFactory.createAttentionMessage(sendUser, 1);
                message.setTimeLimitMatching(false);

                IMManager.getInstance().getMessageManager().sendJsonForYamiMessage(sendUser.getUserId(), message, true, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // Every card message is deleted by id once sent, as type 1 is in
                        // sendFollowMessage.
                        IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        });
    }
}
