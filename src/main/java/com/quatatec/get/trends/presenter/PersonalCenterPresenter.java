/*
 * Drives the user profile page: each public method sends one request through HttpHelper and passes
 * the decoded result, or a fallback, to the PersonalCenterActivity held in mView. Several calls
 * post a JSON body built by ParamsBuilder from key/value pairs. The room-entry, live-home and
 * follow-state calls go through ApiManager services with HttpHelper.executeExtra instead.
 * Callbacks run after the response arrives, so they read mView at that moment, not when the
 * request was made. The chat paths (business-card message, relationship lookup and room entry) end
 * in activity methods that open a chat or a room.
 */
package com.quatatec.get.trends.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.common.im.IMManager;
import com.common.im.imchat.ChatJsonBean;
import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chatroom.utils.RoomHttpRequester;
import com.quatatec.get.live.model.CheckStatusBean;
import com.quatatec.get.live.model.CustomerHomeBean;
import com.quatatec.get.main.bean.ExpandLikeInfo;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.bean.UserFollowBean;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.AppContextHolder;
import app.chat.ParamsBuilder;
import app.chat.ToastUtils;
import app.chat.ChatMessageHelper;
import app.chat.ChatMessageFactory;
import app.chat.RoomJoinInfo;
import app.chat.LoginSession;
import app.chat.ApiManager;

/**
 * Keeps no state of its own; every callback reports to the view inherited as mView from
 * BasePresenter.
 */
public class PersonalCenterPresenter extends BasePresenter<PersonalCenterActivity> {

    /**
     * Fetches the profile for userId, sent as "userCode". On any failure the activity's exit() is
     * called and no profile is shown.
     */
    public void loadUserInfo(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userCode", userId);
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).getUser(params), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast to UserInfo here, so a payload of any other type throws
                // ClassCastException inside the callback.
                handleUserInfo((UserInfo) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ((PersonalCenterActivity) mView).exit();
            }

            public void handleUserInfo(UserInfo userInfo) {
                ((PersonalCenterActivity) mView).showUserInfo(userInfo);
            }
        });
    }

    /**
     * Sends a follow or unfollow for beUserCode, with optType posted as its decimal string (1
     * becomes "1"). The activity's toggleFollow() flips its state on success, and also on an
     * ApiException whose code is "0", which counts as success. Any other failure leaves the follow
     * state unchanged.
     */
    public void toggleFollow(String beUserCode, int optType) {
        String strPark = ParamsBuilder.build(Pair.create("beUserCode", beUserCode),
            Pair.create("optType", optType+""));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);

        HttpHelper.execute(mView,EHttp.create(HttpApi.class).followOrUnFollow(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((String) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                if ("0".equals(e.getCode())) {
                    ((PersonalCenterActivity) mView).toggleFollow();
                }
            }

            public void handleResult(String r) {
                ((PersonalCenterActivity) mView).toggleFollow();
            }
        });
    }

    /**
     * Loads one page of the user's moments with a fixed page size of 20, forwarding offset and
     * lastTime unchanged alongside pageNo. On failure the activity only gets stopRefresh() and no
     * trends.
     */
    public void loadUserTrends(int pageNo, String userCode, String offset, String lastTime) {
        String strPark = ParamsBuilder.build(Pair.create("userCode", userCode),
            Pair.create("pageSize", "20"),
                Pair.create("pageNo", pageNo+""),
                Pair.create("lastTime",lastTime),
                Pair.create("offset",offset));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);

        HttpHelper.execute(mView,EHttp.create(HttpApi.class).momentUser(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleTrends((TrendsBean) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ((PersonalCenterActivity) mView).stopRefresh();
            }

            public void handleTrends(TrendsBean trends) {
                ((PersonalCenterActivity) mView).showTrends(trends);
            }
        });
    }

    /**
     * Likes or unlikes momentCode for the user code that SPUtils stores under "userCode", or "" if
     * none is stored. The view receives the opposite of giveUpType: 0 gives 1, and any other value
     * gives 0. position is echoed back so the activity can update that row.
     */
    public void giveUpMoment(int giveUpType, String momentCode, int position) {
        String strPark = ParamsBuilder.build(Pair.create("userCode", SPUtils.getString(AppContextHolder.getContext(), "userCode", "")),
            Pair.create("giveUpType", giveUpType + ""),
                Pair.create("momentCode", momentCode));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).giveUp(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((String) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // A failure with code "0" is reported as success (true); any other failure reports
                // false with the same flipped value. Each request therefore produces exactly one
                // onLikeResult call.
                if ("0".equals(e.getCode())) {
                    ((PersonalCenterActivity) mView).onLikeResult(position, giveUpType == 0 ? 1 : 0, true);
                } else {
                    ((PersonalCenterActivity) mView).onLikeResult(position, giveUpType == 0 ? 1 : 0, false);
                }
            }

            public void handleResult(String r) {
                ((PersonalCenterActivity) mView).onLikeResult(position, giveUpType == 0 ? 1 : 0, true);
            }
        });
    }

    /**
     * Asks whether userCode follows beUserCode and passes the returned flag to requestChat(). On
     * failure nothing is called, so no chat is requested.
     */
    public void checkFollowStatus(String beUserCode, String userCode) {
        String strPark = ParamsBuilder.build(Pair.create("beUserCode", beUserCode),
            Pair.create("userCode", userCode));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).isMyFollow(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleFollow((UserInfo) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            public void handleFollow(UserInfo userInfo) {
                ((PersonalCenterActivity) mView).requestChat(userInfo.isFollowFlag());
            }
        });
    }

    //保存名片
    public void sendUserCardMessage(String userCode, final ChatUserBean contact, int enterTibe) {
        // Builds the attention card from contact and enterTibe. contact is final because the
        // nested send and insert callbacks both use it.
        final ChatBaseBean cardBean = ChatMessageFactory.createAttentionMessage(contact, enterTibe);
        IMManager.getInstance().getMessageManager().sendJsonMessage(userCode,
                cardBean, false, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        //保存完成删除
                        IMManager.getInstance().getMessageManager().
                                deleteMessages(new int[]{message.getMessageId()}, null);
                        // The sent copy is deleted, then the same Message object is parsed back
                        // into a ChatBaseBean and stamped with contact as its sender. It is
                        // re-serialised to JSON and inserted locally under the original target and
                        // sender with the current time, so the stored copy carries the contact's
                        // data. If parsing returns null, nothing is inserted and no event is
                        // posted.
                        final ChatBaseBean chatBean = ChatMessageHelper.parseMessage(message);
                        if (chatBean != null) {
                            chatBean.setSendUser(contact);
                            ChatJsonBean rcContent=ChatJsonBean.obtain(GsonUtil.toJson(chatBean));
                            IMManager.getInstance().getMessageManager().insertMessage(message.getTargetId(), message.getSenderUserId(), rcContent,
                                    System.currentTimeMillis(), new RongIMClient.ResultCallback() {
                                        @Override
                                        public void onSuccess(Object insertMessage) {
                                            //发送IM广播，更新聊天页面
                                            EventMessage<Message> eventMessage = new EventMessage<>(1002);
                                            // The event carries the locally inserted Message, not
                                            // the one that was sent and then deleted.
                                            eventMessage.setData((Message) insertMessage);
                                            EventBus.post(eventMessage);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });

    }

    /**
     * Ignores userId and only starts the chat; its single String parameter lets it serve as the
     * callback for getRelationShipUser.
     */
    private void refreshPage(String userId){
        mView.startChat();
    }

    /**
     * Looks up the relationship for userCode, then opens the chat through refreshPage once
     * DataRequestUtils calls back.
     */
    public void loadRelationShip(String userCode) {
        DataRequestUtils.getRelationShipUser(userCode, this::refreshPage);
    }

    /**
     * Shows the user's declaration, or hides that section if the request fails.
     */
    public void loadUserDeclaration(String userCode) {
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).getUserDeclaration(userCode),new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleDeclaration((UserDeclarationBean) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ((PersonalCenterActivity) mView).hideDeclaration();
            }

            public void handleDeclaration(UserDeclarationBean userDeclarationBean) {
                ((PersonalCenterActivity) mView).showDeclaration(userDeclarationBean);
            }
        });
    }

    /**
     * Asks whether momentCode still exists and passes the Boolean, together with the tapped item,
     * to openComments(). On failure nothing is called.
     */
    public void checkMomentExit(String momentCode, TrendsBean.TrendsListBean trends) {
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).monentExit(momentCode), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleExit((Boolean) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            public void handleExit(Boolean moment) {
                ((PersonalCenterActivity) mView).openComments(moment, trends);
            }
        });
    }

    /**
     * Toggles a like on userCode's declaration, and the response's operation field sets the shown
     * state: 1 means liked, any other value means not liked. HttpHelper.execute gets null here
     * instead of the view, while the callbacks still report to mView.
     */
    public void likeUserDeclaration(String userCode) {
        String strPark = ParamsBuilder.build(Pair.create("userCode", userCode));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);
        HttpHelper.execute(null,EHttp.create(HttpApi.class).userDeclarationLike(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLike((ExpandLikeInfo) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
            }

            public void handleLike(ExpandLikeInfo expandLikeInfo) {
                if (expandLikeInfo.operation == 1) {
                    ((PersonalCenterActivity) mView).updateLike(true);
                } else {
                    ((PersonalCenterActivity) mView).updateLike(false);
                }
            }
        });
    }

    /**
     * Treats the String result as the background image URL for loadBackground(). On failure
     * resetBackground() is called instead.
     */
    public void loadBackgroundCard(String userCode) {
        String strPark = ParamsBuilder.build(Pair.create("userCode", userCode));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strPark);
        HttpHelper.execute(mView,EHttp.create(HttpApi.class).getBackgroundCard(requestBody), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBackground((String) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ((PersonalCenterActivity) mView).resetBackground();
            }

            public void handleBackground(String url) {
                ((PersonalCenterActivity) mView).loadBackground(url);
            }
        });
    }

    //直播主页
    public void loadCustomerHome(String customerId) {
        // A null or empty customerId becomes "" before the call, and the logged-in user code from
        // InfoUtils is sent with it.
        String userCode = InfoUtils.getUserCode();
        if (TextUtils.isEmpty(customerId)) {
            customerId = "";
        }
        // Passes RoomHttpRequester.class to executeExtra in place of the view. Success shows the
        // live home data; failure hides the live entry.
        HttpHelper.executeExtra(RoomHttpRequester.class, ApiManager.getMainService()
                .getCustomerHome(customerId, userCode, 1), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleHome((CustomerHomeBean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        ((PersonalCenterActivity) mView).hideLiveEntry();
                    }

                    public void handleHome(CustomerHomeBean customerHomeBean) {
                        ((PersonalCenterActivity) mView).showCustomerHome(customerHomeBean);
                    }
                });
    }

    /**
     * Fetches follow state for customerId with an empty uid. Success passes it to showFollowState;
     * failure hides the voice entry.
     */
    public void loadUserFollow(String customerId, String targetCustomerId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", customerId);
        jsonObject.put("uid", "");

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        HttpHelper.executeExtra(RoomHttpRequester.class, ApiManager.getSignedService().getUserFollow(requestBody),
            new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleFollowState((UserFollowBean) data);
                }

                @Override
                public void onFailure(ApiException e, String code, String message) {
                    ((PersonalCenterActivity) mView).hideVoiceEntry();
                }

                public void handleFollowState(UserFollowBean userFollowBean) {
                    ((PersonalCenterActivity) mView).showFollowState(userFollowBean);
                }
            });
    }

    /**
     * TextUtils.equals handles null: two nulls compare equal, and a null against a set id compares
     * unequal.
     */
    public boolean isCurrentUser(String userCode) {
        return TextUtils.equals(userCode, LoginSession.getCustomerIdOrCode());
    }

    // -----------check-----------
    // 判断房间信息
    public void enterRoom(String endCustomerId, RoomJoinInfo progress, String roomId, String psw) {
        // When the room belongs to the logged-in user, the status check and the password prompt
        // are skipped.
        if (isCurrentUser(endCustomerId)) {
            mView.enterChatRoom(progress, roomId);
            return;
        }

        // Login ids come from the current LoginSession. psw may be empty, and handleStatus
        // branches on that.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", LoginSession.getUid());
        params.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        params.put("roomId", roomId);
        params.put("password", psw);

        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().checkRoomStatus(body), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleStatus((CheckStatusBean) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // On failure the server message is shown as a toast and the room is not entered.
                ToastUtils.show(message);
            }

            // With a non-null bean there are four outcomes. Empty psw with checkStatus "1" enters
            // with a null progress; empty psw otherwise asks for a password. Non-empty psw with
            // "1" enters and passes progress on; non-empty psw otherwise only closes progress. A
            // null bean does nothing.
            public void handleStatus(CheckStatusBean checkStatusBean) {
                if (checkStatusBean != null) {
                    if (TextUtils.isEmpty(psw)) {
                        if (TextUtils.equals("1", checkStatusBean.checkStatus)) {
                            ((PersonalCenterActivity) mView).enterChatRoom(null, roomId);
                        } else {
                            ((PersonalCenterActivity) mView).requestRoomPassword(endCustomerId, mView, roomId);
                        }
                    } else {
                        if (TextUtils.equals("1", checkStatusBean.checkStatus)) {
                            ((PersonalCenterActivity) mView).enterChatRoom(progress, roomId);
                        } else {
                            // Returns early if no view is attached; otherwise closes progress only
                            // when it is non-null and still showing, and the room is not entered.
                            if (mView == null) return;
                            if (progress != null) {
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
