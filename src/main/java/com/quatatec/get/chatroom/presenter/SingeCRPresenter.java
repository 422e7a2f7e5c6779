/*
 * Runs the party chat room screen's server calls and reports each result to its fragment, as a
 * toast, as an instant message to the room, or as an EventBus post. Each request builds a map from
 * the arguments and the LoginSession ids, turns it into a JSON RequestBody through ApiManager, and
 * sends it with HttpHelper.executeExtra and an ApiCallback. parsedIntentData must run first,
 * because the dialog, share, navigation and room-joining methods use mActivity. The red packet
 * dialogs share mRedPdialog, mServerTime and the countdown mDisposable. joinChatRoom stores
 * mAgoraUserId for later mic messages. Some calls chain into others: mic operations refresh the
 * waiting list, the seat list fetches love values, and the user card waits on noble info.
 */
package com.quatatec.get.chatroom.presenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.chat.Logger;
import app.chat.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.im.IMManager;
import com.common.im.model.LiveMusicCacheEntity;
import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.chatroom.contact.SingeCRContract;
import com.quatatec.get.chatroom.fragment.ChatRoomFragment;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.chatroom.model.CRMicLoveResultBean;
import com.quatatec.get.chatroom.model.CRMicTotalListBean;
import com.quatatec.get.chatroom.model.CRMicWaitBean;
import com.quatatec.get.chatroom.model.CRRankInfoBean;
import com.quatatec.get.chatroom.model.CRSelectResultBean;
import com.quatatec.get.chatroom.model.CRStepResultBean;
import com.quatatec.get.chatroom.model.ChatRoomChooseResultBean;
import com.quatatec.get.chatroom.model.CheckStatusBean;
import com.quatatec.get.chatroom.model.DisplayFirstCharge;
import com.quatatec.get.chatroom.model.FirstChargeBonus;
import com.quatatec.get.chatroom.model.LoveInfoBean;
import com.quatatec.get.chatroom.model.MicUpdateAfterBean;
import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.chatroom.model.PartyDetailBean;
import com.quatatec.get.chatroom.model.StartCardGameBean;
import com.quatatec.get.chatroom.model.TaskConfigBean;
import com.quatatec.get.chatroom.model.UserTaskNewPointBean;
import com.quatatec.get.chatroom.view.im.MessageUtils;
import com.quatatec.get.chatroom.view.im.model.MessageAnchorMicBean;
import com.quatatec.get.chatroom.view.im.model.MessageUserMicBean;
import com.quatatec.get.live.activity.ReceiveRedPackageActivity;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;
import com.quatatec.get.live.liveim.messagebean.MessageShutupBean;
import com.quatatec.get.live.liveim.messagebean.MessageTextBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.get.live.model.BackgroundBean;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.FocusBean;
import com.quatatec.get.live.model.LiveAdvertisingBean;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.OperateMemberInfo;
import com.quatatec.get.live.model.ReceiveRedpInfoForIMBean;
import com.quatatec.get.live.model.UserCardInfoBean;
import com.quatatec.get.live.model.UserVcarBean;
import com.quatatec.get.live.model.WaitReceiveRedpInfoBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.view.verify.VerificationCodeEditText;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.getting.R;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.CacheStore;
import app.chat.Router;
import app.chat.ToastUtils;
import app.chat.FollowHelper;
import app.chat.RoomJoinInfo;
import app.chat.ChatRoomImClient;
import app.chat.UserSession;
import app.chat.ChatRoomMessageSender;
import com.quatatec.get.chatroom.view.im.SendMessage;
import app.chat.PlayerManager;
import app.chat.GiftUploader;
import app.chat.VcarInfoHolder;
import app.chat.TextFontHelper;
import app.chat.LoginSession;
import app.chat.ApiManager;
import app.chat.SchedulerUtils;

/**
 * Bound to ChatRoomFragment through BasePresenter. Every request passes the inherited mView to
 * HttpHelper.executeExtra, and results come back through the fragment's methods, sometimes after
 * an explicit cast to ChatRoomFragment.
 */
public class SingeCRPresenter extends BasePresenter<ChatRoomFragment>
        implements SingeCRContract.Presenter {

    @Override
    public void getUserCard(String viewUid, String viewCustomerId, String roomId) {

    }

    /**
     * These values are sent as sendType by receiveEnvelope. Only PASSWORD_RED_ENVELOPE is compared
     * there, to decide whether the body carries envelopeSign or sendNo.
     */
    private final String PASSWORD_RED_ENVELOPE = "1";
    private final String DEFAULT_RED_ENVELOPE = "2";

    /**
     * Set by parsedIntentData from the launching intent's "chat_room_id" extra. It stays null if
     * that extra is absent or the activity is not a BaseActivity.
     */
    private String mLiveId;
    /**
     * Copied from the join response in joinChatRoom and stamped onto every user mic message. It
     * stays 0 until a join succeeds with a non-null bean.
     */
    private int mAgoraUserId;
    /**
     * Shared by both red packet dialogs. Each show call replaces it, so dismissRedpDialog and the
     * cancel buttons act only on the most recently built dialog.
     */
    Dialog mRedPdialog;
    /**
     * Server clock in milliseconds, seeded by showRedPackageDialog and advanced by 1000 on each
     * countdown tick. The remaining time is always measured against this value, never against the
     * device clock.
     */
    long mServerTime;
    /**
     * Set only when parsedIntentData receives a BaseActivity. Dialogs, sharing, login navigation
     * and room switching all need it, so those paths assume parsedIntentData ran successfully.
     */
    private Activity mActivity;
    /**
     * The running one-second countdown of the red packet dialog. It is disposed before a new one
     * starts, when cancel is tapped, when the dialog is dismissed, and when the countdown reaches
     * the start time.
     */
    Disposable mDisposable;

    /**
     * A null activity or a non-BaseActivity leaves both fields untouched, because instanceof is
     * false for null.
     */
    @Override
    public void parsedIntentData(Activity activity) {
        if (activity != null && activity instanceof BaseActivity) {
            this.mActivity = (BaseActivity) activity;
            if (activity.getIntent() != null) {
                mLiveId = activity.getIntent().getStringExtra("chat_room_id");
            }
        }
    }

    // ============================= 网络请求 ======================================

    public void queryVcar() {
        // Without a customer id no request is made. The stored vehicle info keeps whatever value
        // it held before.
        if (TextUtils.isEmpty(LoginSession.getCustomerIdOrCode()))
            return;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("customerId", LoginSession.getCustomerIdOrCode());
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        // The result goes into the VcarInfoHolder singleton rather than to the view, so other
        // screens read it from there. Failures are ignored and the old value stays.
        HttpHelper.executeExtra(mView, ApiManager.getMainService().queryVcar(body),
                new ApiCallback<UserVcarBean>() {
                    @Override
                    public void onSuccess(UserVcarBean t) {
                        VcarInfoHolder.getInstance().setVcarBean(t);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    /**
     * 获取聊天室广告数据
     */
    @Override
    public void getChatRoomAdvertising(String liveDistrict, String liveType) {
        // liveDistrict is sent as appId and liveType as liveTypeId. roomType is fixed at "2", the
        // same constant sent by several other party room requests here. The list is handed to the
        // view as returned, and failures are silent.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appId", liveDistrict);
        paramMap.put("liveTypeId", liveType);
        paramMap.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getChatRoomAdvertising(body),
                new ApiCallback<List<LiveAdvertisingBean>>() {
                    @Override
                    public void onSuccess(List<LiveAdvertisingBean> liveAdvertisingBeans) {
                        mView.getLiveAdvertisingSuccess(liveAdvertisingBeans);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    /**
     * 获取聊天室热词
     */
    @Override
    public void getChatRoomHotWords(String liveDistrict, String liveType) {
        // Same request shape as getChatRoomAdvertising, sent to the hot-words endpoint. Success
        // goes straight to the view and failures are ignored.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("appId", liveDistrict);
        paramMap.put("liveTypeId", liveType);
        paramMap.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getChatRoomHotWords(body),
                new ApiCallback<List<LiveHotWordsBean>>() {
                    @Override
                    public void onSuccess(List<LiveHotWordsBean> liveHotWordsBean) {
                        mView.getChatRoomHotWordsSuccess(liveHotWordsBean);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    /**
     * Builds and shows the ordinary red packet dialog. If the server time has not passed the
     * packet's start time, the open button stays disabled and a one-second countdown runs until it
     * is reached. Tapping open calls receiveEnvelope with DEFAULT_RED_ENVELOPE and the packet's
     * sendNo.
     */
    public void showRedPackageDialog(MessageGiftRedPacketBean messageRedPacketBean,
                                     long serverTime) {
        // Stored in the field so the countdown consumer can keep advancing it after this method
        // returns.
        mServerTime = serverTime;
        // A fresh Dialog is built on every call and becomes the one that dismissRedpDialog and the
        // cancel handler act on.
        mRedPdialog = new Dialog(mActivity, R.style.custom_dialog);
        View view =
                LayoutInflater.from(mActivity).inflate(R.layout.dialog_live_redp, null);
        // Both times are compared with mServerTime, and the differences are divided by 1000 to get
        // seconds, so all three values are milliseconds on the server clock.
        long startReceiveTime = messageRedPacketBean.getStartReceiveTime();
        long endReceiveTime = messageRedPacketBean.getEndReceiveTime();

        ImageView headImage = view.findViewById(R.id.iv_headImage);
        TextView nickname = view.findViewById(R.id.tv_nickname);
        loadImage(messageRedPacketBean.headPortraitUrl, headImage);
        // The sender's nickname is shown followed by a fixed suffix.
        nickname.setText(messageRedPacketBean.nickName + "的红包");
        ImageView iv_open = view.findViewById(R.id.iv_open);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_hint = view.findViewById(R.id.tv_receive_hint);
        // Applies the DIN Medium font so the mm:ss digits render in that face.
        TextFontHelper.applyDinMedium(tv_time);


        // If the start time has already passed, the packet can be opened immediately. The hint
        // text is set, the button is enabled and the timer shows 00:00.
        if (mServerTime > startReceiveTime) {
            //开启
            tv_hint.setText("可以领取");
            iv_open.setEnabled(true);
            tv_time.setText("00:00");

        } else if (mServerTime > endReceiveTime) {
            // Reached only when the server time is not past the start time but is past the end
            // time. The dialog then shows the same openable state as the branch above.
            tv_hint.setText("可以领取");
            iv_open.setEnabled(true);
            tv_time.setText("00:00");
        } else {
            //秒时间转换成00:00格式
            long second = ((startReceiveTime - mServerTime) / 1000) % (24 * 60 * 60);
            // `second` is the wait in whole seconds, taken modulo one day. With a start 95,000 ms
            // after the server time it is 95, shown as "01:35" below.
            tv_hint.setText("");
            // The button stays unusable until the countdown consumer re-enables it at or after the
            // start time.
            iv_open.setEnabled(false);
            iv_open.setClickable(false);
            // Minutes are the remainder within an hour, so hours are dropped. A wait of 3,725 s
            // gives 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, shown as "02:05".
            tv_time.setText(String.format("%02d:%02d", second % 3600 / 60, second % 60));

            //更新关闭 标志
            iv_open.setImageResource(R.mipmap.icon_live__dialog_close_redp);
            // Any countdown left from an earlier dialog is stopped first, so only one subscription
            // ever writes mServerTime and the views.
            if (mDisposable != null) {
                if (!mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }

            // interval(0, 1, SECONDS) emits at once and then every second. The tick index is
            // ignored, because each emission only triggers the next 1000 ms step of the stored
            // server time. The consumer updates views, so SchedulerUtils.mainThread() must deliver
            // on the UI thread.
            mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map(new Function<Long, Long>() {
                        /**
                         * @param aLong 每隔一秒时间点
                         * @return 返回服务器时间
                         * @throws Exception
                         */
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            // Adds one second to the current field value. The first tick fires
                            // with no delay, so the displayed wait already drops by one second as
                            // the dialog appears.
                            return mServerTime + 1000;
                        }
                    })
                    .compose(SchedulerUtils.mainThread())
                    .subscribe(
                            new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    // Writing the advanced value back is what lets the next map
                                    // call add another 1000.
                                    mServerTime = aLong;
                                    // Truncating division: 1,500 ms remaining gives 1 and shows
                                    // 00:01, and 500 ms remaining gives 0.
                                    long mSettimer =
                                            (startReceiveTime - mServerTime) / 1000;
                                    tv_time.setText(
                                            String.format("%02d:%02d", mSettimer % 3600 / 60,
                                                    mSettimer % 60));
                                    // The countdown finishes when the server time passes the start
                                    // time, or when the truncated remainder reaches 0. In the 500
                                    // ms example, the 0 makes the button openable up to a second
                                    // early.
                                    if (mServerTime > startReceiveTime ||
                                            mSettimer == 0) {
                                        tv_hint.setText("可以领取");
                                        iv_open.setImageResource(
                                                R.mipmap.icon_live__dialog_open_redp);
                                        iv_open.setEnabled(true);

                                        // The subscription disposes itself, so no further ticks
                                        // change mServerTime once the packet can be opened.
                                        if (mDisposable != null) {
                                            if (!mDisposable.isDisposed()) {
                                                mDisposable.dispose();
                                            }
                                        }
                                    }
                                }
                            });
        }
        // The countdown is stopped before dismissing. The dismiss listener below checks
        // isDisposed, so the second dispose attempt does nothing.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // dialog 消失时dispose
            if (mDisposable != null) {
                if (!mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }
            mRedPdialog.dismiss();
        });
        // Covers every way the dialog can close, including back press and outside touch, so the
        // interval never outlives the dialog.
        mRedPdialog.setOnDismissListener(dialog -> {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        });
        //打开红包
        iv_open.setOnClickListener(v -> receiveEnvelope(
                messageRedPacketBean.roomId,
                LoginSession.getCustomerIdOrCode(),
                LoginSession.getUid(), DEFAULT_RED_ENVELOPE,
                messageRedPacketBean.sendNo, ""));

        // Back press and outside touches are allowed to close the dialog. The open button's
        // listener, set above, sends the default packet type with the message's sendNo and an
        // empty sign.
        mRedPdialog.setCancelable(true);
        mRedPdialog.setCanceledOnTouchOutside(true);
        mRedPdialog.setContentView(view);
        // show() is skipped only if this dialog instance is already on screen.
        if (mRedPdialog.isShowing())
            return;
        mRedPdialog.show();
    }


    /**
     * 口令红包弹窗
     */
    public void showCommndRedPackageDialog(String roomId, String envelopeSign) {
        // The password packet dialog has no countdown and no server time. Opening sends
        // PASSWORD_RED_ENVELOPE with an empty sendNo and the given envelopeSign, so the server
        // identifies the packet by its sign.
        mRedPdialog = new Dialog(mActivity, R.style.custom_dialog);
        View view =
                LayoutInflater.from(mActivity).inflate(R.layout.dialog_live_commd_redp, null);

        ImageView iv_open = view.findViewById(R.id.iv_open);
        // Only dismisses. No disposable is involved here, because this dialog never starts a
        // countdown.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mRedPdialog.dismiss();
        });
        //打开红包
        iv_open.setOnClickListener(v -> receiveEnvelope(
                roomId,
                LoginSession.getCustomerIdOrCode(),
                LoginSession.getUid(), PASSWORD_RED_ENVELOPE, "",
                envelopeSign));

        // Same window setup as the ordinary packet dialog: cancellable by back press and by
        // touching outside.
        mRedPdialog.setCancelable(true);
        mRedPdialog.setCanceledOnTouchOutside(true);
        mRedPdialog.setContentView(view);
        if (mRedPdialog.isShowing())
            return;
        mRedPdialog.show();
    }

    /**
     * Null-safe before any packet dialog has been built. It closes only the dialog currently held
     * in mRedPdialog.
     */
    public void dismissRedpDialog() {
        if (mRedPdialog != null && mRedPdialog.isShowing()) {
            mRedPdialog.dismiss();
        }
    }

    /**
     * Passes the ic_man drawable for both of GlideUtils' resource arguments around the URL load.
     */
    private void loadImage(String url, ImageView img) {
        GlideUtils.loadImage(img, url,
                R.mipmap.ic_man,
                R.mipmap.ic_man);
    }

    /**
     * 领取红包
     *
     * @param roomId              房间Id
     * @param loginCustomerId     用户customerId
     * @param loginUid            用户Uid
     * @param envelopeType        1：口令红包；2：普通红包
     * @param commandEnvelopeSign 口令红包标记
     */
    public void receiveEnvelope(String roomId, String loginCustomerId, String loginUid,
                                String envelopeType, String sendNo, String commandEnvelopeSign) {
        // Room and both session ids are always sent. Exactly one identifier follows: envelopeSign
        // for password packets, or sendNo for every other type.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        hashMap.put("customerId", loginCustomerId);
        hashMap.put("uid", loginUid);
        hashMap.put("sendType", envelopeType);
        //口令红包 上传口令标识, 普通红包上传红包id
        if (TextUtils.equals(PASSWORD_RED_ENVELOPE, envelopeType)) {
            hashMap.put("envelopeSign", commandEnvelopeSign);
        } else {
            hashMap.put("sendNo", sendNo);
        }
        RequestBody body = ApiManager.toStringJsonBody(hashMap);
        // Any failure shows the server message as a toast. A success whose resultCode is neither
        // 200 nor 201 shows resultMsg instead.
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().receiveEnvelope(body),
                new ApiCallback<ReceiveRedpInfoForIMBean>() {

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(ReceiveRedpInfoForIMBean s) {
                        // A null result body is ignored without feedback.
                        if (s != null) {
                            // Codes 200 and 201 both count as received. The view is told the
                            // sendNo and type, and the detail activity opens for the returned
                            // sendNo. Only 200 also broadcasts successMsgVO through SendMessage.
                            if (s.resultCode == 200 || s.resultCode == 201) {
                                mView.receiveEnvelopeSuccess(s.sendNo, envelopeType);
                                ReceiveRedPackageActivity.start(mActivity, s.sendNo);
                                //仅200状态下发全服飘屏
                                if (s.resultCode == 200) {
                                    SendMessage.getInstance().sendMessage(s.successMsgVO);
                                }
                            } else {
                                ToastUtils.show(s.resultMsg);
                            }
                        }
                    }
                });
    }

    /**
     * 加入聊天室
     */
    @Override
    public void joinChatRoom(String liveId) {
        // The login ids are added only when a uid exists. The customer id is added alongside it
        // even if that one is empty.
        String loginUid = LoginSession.getUid();
        String loginCustomerId = LoginSession.getCustomerIdOrCode();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        if (!TextUtils.isEmpty(loginUid)) {
            paramMap.put("loginUid", loginUid);
            paramMap.put("loginCustomerId", loginCustomerId);
        }
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().joinChatRoom(body),
                new ApiCallback<CRBean>() {

                    @Override
                    public void onSuccess(CRBean t) {
                        if (t != null) {
                            // Kept for later user mic messages. A null bean leaves the previous
                            // value in place.
                            mAgoraUserId = t.agoraUserId;
                        }
                        // Success and failure both report through joinChatRoomSuccess. Success
                        // passes the bean, which may be null, with "0"/"0". Failure passes null
                        // with the server code and message, so the view must branch on the bean or
                        // the code.
                        mView.joinChatRoomSuccess(t, "0", "0");
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        mView.joinChatRoomSuccess(null, code + "", msg);
                    }
                });
    }

    /**
     * 获取房间在麦人
     */
    @Override
    public void getChatMicList(String liveId, boolean isUpdate) {
        // The body has the same shape as the join request. Only the endpoint and response type
        // differ.
        String loginUid = LoginSession.getUid();
        String loginCustomerId = LoginSession.getCustomerIdOrCode();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        if (!TextUtils.isEmpty(loginUid)) {
            paramMap.put("loginUid", loginUid);
            paramMap.put("loginCustomerId", loginCustomerId);
        }
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getChatMicList(body),
                new ApiCallback<CRMicTotalListBean>() {
                    @Override
                    public void onSuccess(CRMicTotalListBean t) {
                        // With a null bean or null mic list the view is not called at all, so the
                        // seats keep their previous state.
                        if (t != null && t.micList != null) {
                            StringBuilder ids = new StringBuilder();
                            // One pass builds the comma-joined customer ids of occupied seats and
                            // copies the response timestamp onto every seat. The copy lets each
                            // seat compare against server time.
                            for (CRMicListBean crMicListBean : t.micList) {
                                if (!TextUtils.isEmpty(crMicListBean.customerId))
                                    ids.append(crMicListBean.customerId + ",");
                                //同步服务端时间戳
                                crMicListBean.timestamp = t.timestamp;
                            }
                            // Always passes true as the second argument, whether or not isUpdate
                            // was set.
                            mView.getChatMicListSuccess(t.micList, true);
                            // Love values are fetched only on an update with at least one id.
                            // Seats A, empty, B build "A,B,", and the substring trims it to "A,B".
                            if (isUpdate && ids.length() > 0) {
                                String userIds = ids.substring(0, ids.length() - 1);
                                getLoveValueList(liveId, userIds);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // Failure shows only a toast. The view's seat list is not touched.
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * 获取爱心值集合
     */
    @Override
    public void getLoveValueList(String liveId, String userIds) {
        // userIds is a comma-separated list such as "A,B", built by getChatMicList. A null result
        // or a failure leaves the view unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("roomId", liveId);
        map.put("customerIds", userIds);
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getLoveValueList(body),
                new ApiCallback<CRMicLoveResultBean>() {
                    @Override
                    public void onSuccess(CRMicLoveResultBean t) {
                        if (t != null) {
                            mView.getLoveValueListSuccess(t);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    /**
     * 获取房间排麦列表
     */
    public void getChatMicWaitList(String liveId) {
        // Defaults isJionChatRoom to false for refreshes that are not part of entering the room.
        getChatMicWaitList(liveId, false);
    }

    /**
     * 获取房间排麦列表
     */
    public void getChatMicWaitList(String liveId, boolean isJionChatRoom) {
        // Body shape matches the join request. The flag is not sent to the server and is only
        // echoed back to the view with a non-null result.
        String loginUid = LoginSession.getUid();
        String loginCustomerId = LoginSession.getCustomerIdOrCode();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        if (!TextUtils.isEmpty(loginUid)) {
            paramMap.put("loginUid", loginUid);
            paramMap.put("loginCustomerId", loginCustomerId);
        }
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getChatMicWaitList(body),
                new ApiCallback<CRMicWaitBean>() {

                    @Override
                    public void onSuccess(CRMicWaitBean t) {
                        if (t != null) {
                            mView.getChatMicWaitListSuccess(t, isJionChatRoom);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    /**
     * @param number 上麦时的麦位序号
     * @param type   操作类型
     */
    public void getChatMicUserOperate(String liveId, int number, int type) {
        // Defaults isUpLine to 0, so the waiting list is refreshed only by the type/number rule in
        // the full method.
        getChatMicUserOperate(liveId, number, type, 0);
    }

    /**
     * @param number 上麦时的麦位序号
     * @param type   操作类型
     */
    public void getChatMicUserOperate(String liveId, int number, int type, int isUpLine) {
        // Requests a mic action for the logged-in user, then broadcasts it as a user mic message.
        // Afterwards it updates the seat number via EventBus and the mic button, and may refresh
        // the waiting list.
        String loginUid = LoginSession.getUid();
        String loginCustomerId = LoginSession.getCustomerIdOrCode();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        paramMap.put("type", type + "");
        if (!TextUtils.isEmpty(loginUid)) {
            paramMap.put("loginUid", loginUid);
            paramMap.put("loginCustomerId", loginCustomerId);
        }
        // A number of 0 means "no seat chosen" and is left out of the body, so the server picks or
        // the action is queue-only.
        if (number != 0) {
            paramMap.put("number", number + "");
        }
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        // linkMicMode 0 selects the old endpoint and any other value the new one. getCRBeanInfo()
        // must return non-null here, and again in onSuccess.
        boolean isOld = mView.getCRBeanInfo().linkMicMode == 0;
        HttpHelper.executeExtra(mView, isOld ?
                        ApiManager.getSignedService().userMicOperate(body) :
                        ApiManager.getSignedService().userMicOperateNew(body),
                new ApiCallback<MicUpdateAfterBean>() {

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // Failure code "0" is handled as success with a null bean. onSuccess then
                        // falls back to number 0 and timestamp 0.
                        if ("0".equals(code)) {
                            onSuccess(null);
                        } else {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MicUpdateAfterBean t) {
                        //发送上下麦消息
                        MessageUserMicBean messageUserMicBean = new MessageUserMicBean();
                        // A null bean broadcasts seat 0 and timestamp 0, while type, ids and
                        // mAgoraUserId still come from local state.
                        messageUserMicBean.setNumber(t == null ? 0 : t.number);
                        messageUserMicBean.setActionType(type);
                        messageUserMicBean.setLoginUid(loginUid);
                        messageUserMicBean.setLoginCustomerId(loginCustomerId);
                        messageUserMicBean.setAgoraUserId(mAgoraUserId);
                        messageUserMicBean.setBanMicState(
                                mView.getCRBeanInfo().banMicState);
                        // The love value is attached only when the view currently has mic user
                        // info.
                        if (mView.getMicUserInfo() != null) {
                            messageUserMicBean.setLoveValue(
                                    mView.getMicUserInfo().loveValue);
                        }
                        messageUserMicBean.setTimestamp(t != null ? t.timestamp : 0);
                        if (type == 1) {
                            MessageUtils.sendMICMessage(messageUserMicBean);
                        } else {
                            MessageUtils.sendMICMessage(messageUserMicBean);
                        }
                        //上麦或准备就绪
                        if ((type == 1 || type == 3) && (t != null)) {
                            // For types 1 and 3 with a response, a non-zero seat number is posted
                            // as event 28678 so listeners learn the user's seat.
                            if (t.number != 0) {
                                EventBus.post(28678, t.number);
                            }
                        } else {
                            // For type 2 with a specific seat, event 28678 is posted with 0,
                            // clearing the stored seat number.
                            if (type == 2 && number != 0) {
                                EventBus.post(28678, 0);
                            }
                        }

                        // Type 5 disables the mic view and type 6 enables it. Other types leave it
                        // as it is.
                        if (type == 5) {
                            //操作禁麦
                            mView.updateMicView(false);
                        } else if (type == 6) {
                            //操作解除禁麦
                            mView.updateMicView(true);
                        }
                        //刷新排麦列表
                        if ((type == 1 || type == 2 || type == 3 || type == 4) && number == 0) {
                            // The waiting list is refreshed for types 1–4 with no seat number, or
                            // whenever isUpLine is 1. For example, type 2 on seat 3 with isUpLine
                            // 0 does not refresh.
                            getChatMicWaitList(liveId);
                        } else {
                            if (isUpLine == 1) {
                                getChatMicWaitList(liveId);
                            }
                        }
                    }
                });
    }

    /**
     * 房主上下麦
     * number 麦位序号
     */
    public void getChatMicHostOperate(String liveId, int number, String uid, String customerId, int type) {
        // Defaults isUpOrDownMic to 0, so no follow-up user operation is chained.
        getChatMicHostOperate(liveId, number, uid, customerId, type, 0);
    }

    /**
     * 房主上下麦
     * number 麦位序号
     */
    public void getChatMicHostOperate(String liveId, int number, String uid, String customerId,
                                      int type, int isUpOrDownMic) {
        // The host acts on another member identified by uid/customerId. The server response fills
        // the broadcast anchor mic message, and type 7 also updates the seat number and waiting
        // list.
        String loginUid = LoginSession.getUid();
        String loginCustomerId = LoginSession.getCustomerIdOrCode();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        paramMap.put("type", type + "");
        // Target ids are sent only when non-empty, so a host action can omit the target.
        if (!TextUtils.isEmpty(uid)) {
            paramMap.put("uid", uid);
        }
        if (!TextUtils.isEmpty(customerId)) {
            paramMap.put("customerId", customerId);
        }
        if (!TextUtils.isEmpty(loginUid)) {
            paramMap.put("loginUid", loginUid);
            paramMap.put("loginCustomerId", loginCustomerId);
        }
        if (number != 0) {
            paramMap.put("number", number + "");
        }
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        boolean isOld = mView.getCRBeanInfo().linkMicMode == 0;
        // Same linkMicMode switch as the user operation, choosing between the old and new host
        // endpoints.
        HttpHelper.executeExtra(mView, isOld ?
                        ApiManager.getSignedService().hostMicOperate(body) :
                        ApiManager.getSignedService().hostMicOperateNew(body),
                new ApiCallback<MicUpdateAfterBean>() {

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // As in the user operation, failure code "0" runs the success path with a
                        // null bean.
                        if ("0".equals(code)) {
                            onSuccess(null);
                        } else {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onSuccess(MicUpdateAfterBean t) {
                        //发送上下麦消息
                        int number = 0, agoraUserId = 0, banMicState = 0;
                        // These locals default to 0 or null and are overwritten only from a
                        // non-null response. This local `number` shadows the method parameter for
                        // the rest of onSuccess.
                        double timestamp = 0;
                        String headPortraitUrl = null, headFrameUrl = null, nickName = null;
                        if (t != null) {
                            number = t.number;
                            agoraUserId = t.agoraUserId;
                            headPortraitUrl = t.headPortraitUrl;
                            headFrameUrl = t.headFrameUrl;
                            nickName = t.nickName;
                            banMicState = t.banMicState;
                            timestamp = t.timestamp;
                        }
                        MessageAnchorMicBean messageAnchorMicBean =
                                new MessageAnchorMicBean();
                        messageAnchorMicBean.setNumber(number);
                        messageAnchorMicBean.setLoginUid(loginUid);
                        messageAnchorMicBean.setLoginCustomerId(loginCustomerId);

                        messageAnchorMicBean.setUid(uid);
                        messageAnchorMicBean.setCustomerId(customerId);
                        messageAnchorMicBean.setActionType(type);
                        messageAnchorMicBean.setAgoraUserId(agoraUserId);
                        messageAnchorMicBean.setNickName(nickName);
                        messageAnchorMicBean.setBanMicState(banMicState);
                        messageAnchorMicBean.setTimestamp(timestamp);
                        // Only type 7 carries the head portrait and frame URLs. All other types
                        // send the message without them.
                        if (type == 7) {
                            messageAnchorMicBean.setHeadPortraitUrl(headPortraitUrl);
                            messageAnchorMicBean.setHeadFrameUrl(headFrameUrl);
                            MessageUtils.sendAnchorMICMessage(messageAnchorMicBean);
                        } else {
                            MessageUtils.sendAnchorMICMessage(messageAnchorMicBean);
                        }
                        if (type == 7) {
                            //仅操作对象为本人时更新麦位序号
                            if (TextUtils.equals(customerId,
                                    LoginSession.getCustomerIdOrCode()) && t != null && t.number != 0) {
                                // The seat number is posted only when the target is the logged-in
                                // user, so other members' seat moves do not change this client's
                                // stored seat.
                                EventBus.post(28678, t.number);
                            }
                            // The waiting-list refresh for type 7 runs 300 ms later through a
                            // Handler on the calling thread's Looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getChatMicWaitList(liveId);
                                }
                            }, 300);
                        }
                        // Passing 1 chains a user operation of type 1. It uses the response's seat
                        // number, not the parameter, so a null response chains with seat 0.
                        if (isUpOrDownMic == 1) {
                            getChatMicUserOperate(liveId, number, isUpOrDownMic);
                        }
                    }
                });
    }

    /**
     * 获取房间红包
     */
    @Override
    public void envelopeList(String liveId) {
        // The viewer's ids are included only when a customer id exists. The result, which may be
        // null, goes to getRedpSuccess unchanged.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        if (!TextUtils.isEmpty(LoginSession.getCustomerIdOrCode())) {
            paramMap.put("customerId", LoginSession.getCustomerIdOrCode());
            paramMap.put("uid", LoginSession.getUid());
        }
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().envelopeList(body),
                new ApiCallback<WaitReceiveRedpInfoBean>() {

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(WaitReceiveRedpInfoBean s) {
                        mView.getRedpSuccess(s);
                    }
                });
    }

    /**
     * 爱心值开关
     */
    public void loveValueSwitch(String liveId, String loginCustomerId, boolean switchLoveFaction) {
        // Uses an Object-valued map and toObjectJsonBody so the boolean flag is passed through
        // without string conversion, unlike most requests here.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        paramMap.put("customerId", loginCustomerId);
        paramMap.put("loveValueSwitch", switchLoveFaction);
        RequestBody body = ApiManager.toObjectJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().loveValueSwitch(body),
                new ApiCallback<LoveInfoBean>() {

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(LoveInfoBean s) {
                        if (s != null) {
                            // The room broadcast needs the server timestamp, so it is sent only
                            // with a non-null response. The view is told about the switch on
                            // either kind of success.
                            MessageUtils.sendLoveValueMessage(switchLoveFaction,
                                    s.sendACloudMessageTimestamp);
                        }
                        mView.onSwitchLoveValue(switchLoveFaction);
                    }
                });
    }

    /**
     * 足迹上传接口
     */
    @Override
    public void saveTraks(String liveId, String uid, String roomId, String traksUrl) {
        // myUid is added only when logged in. anchorUid comes from uid and roomId from its own
        // parameter.
        String loginUid = LoginSession.getUid();
        Map<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(loginUid)) {
            paramMap.put("myUid", loginUid);
        }
        paramMap.put("anchorUid", uid);
        paramMap.put("roomId", roomId);
        paramMap.put("footmarkPath", traksUrl);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getMainService().saveTraks(body),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String t) {
                        // Success only logs and failure is ignored, so saving the track has no
                        // visible effect.
                        Logger.log("save track successful");
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    @Override
    public void queryRoomBackground(String roomId, String typeId, String liveType) {
        // The three ids are passed as given. The background result is handed to the fragment, and
        // any failure is shown as a toast.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("typeId", typeId);
        paramMap.put("liveType", liveType);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().queryRoomBackground(body),
                new ApiCallback<BackgroundBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(BackgroundBean o) {
                        ((ChatRoomFragment) mView).queryRoomBackgroundSuccess(o);
                    }
                });
    }

    /**
     * 查询首充红包是否显示
     */
    public void queryDisplayFirstCharge() {
        // Skipped when there is no customer id. The result, possibly null, goes to
        // updateFirstChargeStatus, and failures are silent.
        String customerId = LoginSession.getCustomerIdOrCode();
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("customerId", customerId);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().queryDisplayFirstCharge(body),
                new ApiCallback<DisplayFirstCharge>() {
                    @Override
                    public void onSuccess(DisplayFirstCharge t) {
                        ((ChatRoomFragment) mView).updateFirstChargeStatus(t);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    /**
     * 查询首充领取值
     */
    public void queryFirstChargeLevelBonus() {
        // Same guard and body as queryDisplayFirstCharge, sent to the level bonus endpoint.
        String customerId = LoginSession.getCustomerIdOrCode();
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("customerId", customerId);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().queryFirstChargeLevelBonus(body),
                new ApiCallback<FirstChargeBonus>() {
                    @Override
                    public void onSuccess(FirstChargeBonus t) {
                        ((ChatRoomFragment) mView).queryFirstChargeLevelBonusSuccess(t);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    /**
     * 离开直播间
     */
    public void leaveLiveRoom(String liveId) {
        // Sends a leave request for the room with both callbacks empty, so the outcome is never
        // reported.
        String loginUid = LoginSession.getUid();
        String loginCustomerId = LoginSession.getCustomerIdOrCode();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        if (!TextUtils.isEmpty(loginUid)) {
            paramMap.put("loginUid", loginUid);
            paramMap.put("loginCustomerId", loginCustomerId);
        }
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().leaveLiveRoom(body),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String t) {
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    /**
     * 进入聊天室
     */
    private void joinInChatRoom(RoomJoinInfo roomJoinInfo, String roomId) {
        // Does nothing once the activity is finishing. Otherwise it launches the target room,
        // passing the view's pending big SVGA gift, and hides the keyboard.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ChatRoomActivity.start(mActivity, roomId, null, mView.getTempBigSVGAGift());
        VerificationCodeEditText.hideSoftInput(mActivity);
        // A password dialog, if one led here, is closed only while it is showing.
        if (roomJoinInfo != null && !mActivity.isFinishing()) {
            if (roomJoinInfo.isShowing())
                roomJoinInfo.dismiss();
        }
    }

    /**
     * 聊天室查询
     */
    public void inChatCheck(RoomJoinInfo roomJoinInfo, String liveId, String password) {
        // Checks whether the user may enter the room. An empty password is the first check, and a
        // non-empty one comes from the password dialog.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("loginUid", LoginSession.getUid());
        paramMap.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        paramMap.put("roomId", liveId);
        paramMap.put("password", password);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().inChatCheck(body),
                new ApiCallback<CheckStatusBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(CheckStatusBean t) {
                        if (t != null) {
                            // A first check with status "1" joins directly, and any other status
                            // opens the password prompt.
                            if (TextUtils.isEmpty(password)) {
                                if (TextUtils.equals("1", t.checkStatus)) {
                                    joinInChatRoom(null, liveId);
                                } else {
                                    // With a password, status "1" joins and closes the dialog. Any
                                    // other status asks the dialog to show a password error while
                                    // keeping it open.
                                    showInputPwDialog(mActivity, liveId);
                                }
                            } else {
                                if (t != null) {
                                    if (TextUtils.equals("1", t.checkStatus)) {
                                        joinInChatRoom(roomJoinInfo, liveId);
                                    } else {
                                        // Returns early only when no activity was set. A finishing
                                        // activity still reaches the password-error path.
                                        if (mActivity == null) {
                                            return;
                                        }
                                        if (roomJoinInfo != null) {
                                            if (roomJoinInfo.isShowing())
                                                roomJoinInfo.onPasswordError();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void showInputPwDialog(Context context, String liveId) {
        // Each confirm calls inChatCheck again with the entered password and this dialog. The user
        // can keep retrying until the check passes or they cancel.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        RoomJoinInfo.showInputDialog(context, "输入派对密码", new RoomJoinInfo
                .OnPasswordListener() {
            @Override
            public void onSure(RoomJoinInfo overTime, String password) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Skipped if the activity is gone, so a late confirm cannot start a request or a
                // room launch.
                inChatCheck(overTime, liveId, password);
            }

            @Override
            public void onCancel() {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Cancel only hides the keyboard. The room is not joined and no request is sent.
                VerificationCodeEditText.hideSoftInput(mActivity);
            }
        });
    }

    /**
     * 离开聊天室
     */
    @Override
    public void leaveChatRoom(String chatId) {
        // Logged-out users send nothing. Otherwise the leave is sent with both callbacks empty.
        if (!LoginSession.isLoggedIn())
            return;

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("loginUid", LoginSession.getUid());
        paramMap.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        paramMap.put("roomId", chatId);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().leaveChatRoom(body),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    /**
     * 操作成员禁言，封禁，踢出直播间，设置管理员
     */
    @Override
    public void operateMemberPermission(OperateMemberInfo operateMemberInfo) {
        // Maps the type to a call and sets state before it. Types 3/4 go to banChat with 1/0, 5/6
        // to banGlobeChat with 1/0, 1/2 to banLogin with 1/0, and 8/7 to setRoomManager with 1/2.
        // Types 9, 10, 11 and 13 go to banLive with 1, 0, 2 and 3, and 20 kicks. Any other type
        // does nothing.
        if (operateMemberInfo.type == 3) {
            //把人员禁言
            operateMemberInfo.state = 1;
            banChat(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.roomId, operateMemberInfo.state + "",
                    operateMemberInfo.minute + "",
                    operateMemberInfo.loginManageLevel + "");
        } else if (operateMemberInfo.type == 4) {
            //把人员解禁
            operateMemberInfo.state = 0;
            banChat(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.roomId, operateMemberInfo.state + "",
                    operateMemberInfo.minute + "",
                    operateMemberInfo.loginManageLevel + "");
        } else if (operateMemberInfo.type == 5) {
            //把成员全员禁言
            operateMemberInfo.state = 1;
            banGlobeChat(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 6) {
            //把成员全员解禁
            operateMemberInfo.state = 0;
            banGlobeChat(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 1) {
            //把人员禁止登陆
            operateMemberInfo.state = 1;
            banLogin(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 2) {
            //把人员解禁禁止登陆
            operateMemberInfo.state = 0;
            banLogin(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 8) {
            //把成员设置为管理员
            operateMemberInfo.state = 1;
            setRoomManager(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.roomId, operateMemberInfo.state + "");
        } else if (operateMemberInfo.type == 7) {
            //取消成员管理员
            operateMemberInfo.state = 2;
            setRoomManager(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.roomId, operateMemberInfo.state + "");
        } else if (operateMemberInfo.type == 9) {
            //直播间禁言
            operateMemberInfo.state = 1;
            banLive(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 10) {
            //解除直播间禁言
            operateMemberInfo.state = 0;
            banLive(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 11) {
            //禁止进入直播间
            operateMemberInfo.state = 2;
            banLive(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 13) {
            //封禁用户
            operateMemberInfo.state = 3;
            banLive(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId,
                    operateMemberInfo.loginUid, operateMemberInfo.loginCustomerId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 20) {
            //踢出直播间
            boolean canKick = operateMemberInfo.kickState == 0;
            // A kick needs kickState 0. A release needs canReleaseKick, and without it only a
            // toast is shown.
            if (!canKick && !operateMemberInfo.canReleaseKick) {
                ToastUtils.show("无管理权限");
                return;
            }

            // kickState 0 sends type "1" and any other state sends "0".
            int kickType = canKick ? 1 : 0;
            // The actor is the current session's customer id, not
            // operateMemberInfo.loginCustomerId.
            toUserWorkOut(LoginSession.getCustomerIdOrCode(), operateMemberInfo.viewCustomerId,
                    String.valueOf(kickType), operateMemberInfo.roomId, operateMemberInfo.minute);
        }
    }

    /**
     * 封禁或解封用户不能登录直播间
     */
    public void banLogin(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId,
                         String state, String minute) {
        // minute is sent under the key "duration" to the main service. Success is silent, and a
        // failure toasts unless its code is "0".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("viewCustomerId", viewCustomerId);
        paramMap.put("loginCustomerId", loginCustomerId);
        paramMap.put("viewUid", viewUid);
        paramMap.put("loginUid", loginUid);
        paramMap.put("state", state);
        paramMap.put("duration", minute);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getMainService().banLogin(body),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String t) {
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        if (!"0".equals(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    /**
     * 管理语音直播间成员人员权限 设置/取消管理员
     */
    public void setRoomManager(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId,
                               String roomId, String state) {
        // roomType is fixed at "2". Either success, or a failure with code "0", calls
        // onSetRoomManagerResult so the view can refresh its manager data.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("viewUid", viewUid);
        paramMap.put("viewCustomerId", viewCustomerId);
        paramMap.put("loginUid", loginUid);
        paramMap.put("loginCustomerId", loginCustomerId);
        paramMap.put("roomId", roomId);
        paramMap.put("state", state);
        paramMap.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().setRoomManager(body),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        ((ChatRoomFragment) mView).onSetRoomManagerResult();
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // Code "0" is treated as success. Any other failure shows the server
                        // message.
                        if ("0".equals(code)) {
                            onSuccess("");
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    /**
     * 管理语音直播间进入直播间权限
     */
    public void banLive(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId,
                        String state, String minute) {
        // minute is sent only for states "1" and "3". For example, state "2" from type 11 goes
        // without any minute field.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("viewUid", viewUid);
        paramMap.put("viewCustomerId", viewCustomerId);
        paramMap.put("loginUid", loginUid);
        paramMap.put("loginCustomerId", loginCustomerId);
        paramMap.put("state", state);
        paramMap.put("roomType", "2");
        if (TextUtils.equals("1", state) || TextUtils.equals("3", state)) {
            paramMap.put("minute", minute);
        }
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().banLive(body),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String t) {
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        if (!"0".equals(code)) {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    /**
     * 全部成员禁言，全部解禁
     */
    public void banGlobeChat(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String state,
                             String minute) {
        // Unlike banLive, minute is always sent, even when unbanning with state "0".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("viewUid", viewUid);
        paramMap.put("viewCustomerId", viewCustomerId);
        paramMap.put("loginUid", loginUid);
        paramMap.put("loginCustomerId", loginCustomerId);
        paramMap.put("state", state);
        paramMap.put("minute", minute);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().banGlobeChat(body),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String t) {
                        // The room notice targets UserSession.roomId, not a parameter. Its type is
                        // 112 when unbanning (state "0") and 111 otherwise, and it is sent as a
                        // text message through ChatRoomImClient.
                        MessageShutupBean messageShutupBean = new MessageShutupBean();
                        messageShutupBean.customerId = viewCustomerId;
                        messageShutupBean.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                        //群组的id
                        messageShutupBean.targetId = UserSession.roomId;
                        messageShutupBean.type = "0".equals(state) ? 112 : 111;
                        ChatRoomImClient.sendMessage((MessageContent) MessageTextBean.obtain(GsonUtil.toJson(messageShutupBean)));
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // Only code "0" is treated as success. Every other failure is dropped
                        // without a toast.
                        if ("0".equals(code)) {
                            onSuccess("");
                        }
                    }
                });
    }

    /**
     * 赛道排名
     */
    @Override
    public void getHomeCourseRank(String liveId) {
        // A null result or a failure leaves the rank view unchanged.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", liveId);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getHomeCourseRank(body),
                new ApiCallback<CRRankInfoBean>() {
                    @Override
                    public void onSuccess(CRRankInfoBean t) {
                        if (t != null) {
                            mView.getHomeCourseRankSuccess(t);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    @Override
    public void onShare(String url, String title, String content, String imageUrl, int type) {
        // The flag is appended with '&', so url is expected to already carry a query string.
        String shareUrl = url + "&appFrom=3";
        ShareUtils.getInstance(mActivity).showDialog(title, content, shareUrl, imageUrl, "party_room_page");
    }

    /**
     * 单个成员禁言，解禁
     */
    @Override
    public void banChat(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId,
                        String roomId, String state, String minute, String loginManageLevel) {
        // Tells the fragment first, then broadcasts the same 111/112 notice as the room-wide ban,
        // aimed at the banned member's customer id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("viewUid", viewUid);
        paramMap.put("viewCustomerId", viewCustomerId);
        paramMap.put("loginUid", loginUid);
        paramMap.put("loginCustomerId", loginCustomerId);
        paramMap.put("roomId", roomId);
        paramMap.put("state", state);
        paramMap.put("minute", minute);
        paramMap.put("loginManageLevel", loginManageLevel);
        paramMap.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().banChat(body),
                new ApiCallback<String>() {

                    @Override
                    public void onSuccess(String t) {
                        ((ChatRoomFragment) mView).onBanSuccess();
                        MessageShutupBean messageShutupBean = new MessageShutupBean();
                        messageShutupBean.customerId = viewCustomerId;
                        messageShutupBean.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                        //群组的id
                        messageShutupBean.targetId = UserSession.roomId;
                        messageShutupBean.type = "0".equals(state) ? 112 : 111;
                        ChatRoomImClient.sendMessage((MessageContent) MessageTextBean.obtain(GsonUtil.toJson(messageShutupBean)));
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // Code "0" runs the success path, including the IM notice. Other failures
                        // show a toast.
                        if ("0".equals(code)) {
                            onSuccess("");
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    /**
     * 获取房间管理员列表
     */
    @Override
    public void getRoomManagerList(String roomId) {
        // The list goes straight to the fragment. Failures are ignored.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRoomManagerList(body),
                new ApiCallback<List<UserCardInfoBean>>() {
                    @Override
                    public void onSuccess(List<UserCardInfoBean> t) {
                        ((ChatRoomFragment) mView).getRoomManagerListSuccess(t);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    /**
     * 获取禁言列表
     */
    @Override
    public void getBanList(String roomId) {
        // Same as the manager list apart from the fixed roomType "2" and the view callback.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("roomType", "2");
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getBanList(body),
                new ApiCallback<List<UserCardInfoBean>>() {
                    @Override
                    public void onSuccess(List<UserCardInfoBean> t) {
                        ((ChatRoomFragment) mView).getBanListSuccess(t);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    @Override
    public void getVolumeInfo(String roomId, String customerId) {
        // The result is not sent to the view. It is dispatched locally as a SERVICE_VOC_NUM
        // message, as if it had arrived through the room's message channel.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("customerId", customerId);
        paramMap.put("roomId", roomId);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getVolumeInfo(body),
                new ApiCallback<MessageVoiceNumberBean>() {
                    @Override
                    public void onSuccess(MessageVoiceNumberBean t) {
                        ChatRoomMessageSender.dispatchMessage(t,
                                ChatRoomMessageType.SERVICE_VOC_NUM.getType());
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    /**
     * 获取直播音乐列表
     */
    @Override
    public void scanMusic(Context context) {
        // No request is made. The cached music list is read from IMManager and handed to the view
        // at once.
        List<LiveMusicCacheEntity> musicCache = IMManager.getLiveMusicList();
        mView.scanMusicSuccess(musicCache);

    }

    /**
     * 关注or取消关注用户
     *
     * @param attendedId 被关注人id
     */
    @Override
    public void attention(String attendedId) {
        // Always follows, with type "1". When no user is logged in, it navigates to the login
        // route with request code -1 instead.
        if (LoginSession.getCurrentUser() != null) {
            addOrCancelFans("1", LoginSession.getCurrentUser()
                    .customerId, attendedId);
        } else {
            Router.navigate(mActivity, "/login/LoginActivity", null, null, -1);
        }
    }

    /**
     * 关注用户
     * type    1添加关注
     * customerId  关注者
     * attendedId  被关注者
     */
    public void addOrCancelFans(String type, String customerId, String attendedId) {
        // The ids go as call arguments rather than a JSON body.
        HttpHelper.executeExtra(mView, ApiManager.getMainService().addOrCancelFans(type,
                customerId, attendedId), new ApiCallback<FocusBean>() {
            @Override
            public void onSuccess(FocusBean data) {
                if (data != null) {
                    // A user card is sent to the followed person only when the server sets
                    // needPush to 1.
                    if (data.getNeedPush() == 1) {
                        //发送消息给对方
                        FollowHelper.sendUserCard(mView, attendedId);
                    }
                }

                // Event 60111 with value 1 is posted after any success, including a null response.
                EventBus.post(60111, 1);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }


    /**
     * 收藏or取消直播间
     *
     * @param roomid 直播间id
     * @param type   操作类型
     */
    public void addOrCancelCollect(String roomid, final String type) {
        // type must be numeric text, because Integer.parseInt on success throws otherwise.
        if (!LoginSession.isLoggedIn())
            return;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomid);
        paramMap.put("customerId", LoginSession.getCustomerIdOrCode());
        paramMap.put("type", type);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().addOrCancelCollect(body),
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object s) {
                        // Only type "2" posts event 60111, carrying that type.
                        if (Integer.parseInt(type) == 2)
                            EventBus.post(60111, Integer.parseInt(type));
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }


    /**
     * 获取直播间详情
     */
    public void roomDetail(String roomId) {
        // Logged-out users get nothing. Otherwise the detail goes to showRoomDetail, and failures
        // show a toast.
        if (!LoginSession.isLoggedIn())
            return;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("customerId", LoginSession.getCustomerIdOrCode());
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().roomDetail(body),
                new ApiCallback<PartyDetailBean>() {
                    @Override
                    public void onSuccess(PartyDetailBean partyDetailBean) {
                        ((ChatRoomFragment) mView).showRoomDetail(partyDetailBean);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        ToastUtils.show(msg);
                    }

                    // Only delegates to ApiCallback's own completion handling.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    @Override
    public void getUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId,
                            String roomId, int loginManageLevel) {
        // Built as a fastjson JSONObject so roomType and loginManageLevel stay numbers, not
        // strings. The body is wrapped as UTF-8 JSON by hand rather than through ApiManager.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("viewUid", viewUid);
        jsonObject.put("viewCustomerId", viewCustomerId);
        jsonObject.put("loginUid", loginUid);
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("roomId", roomId);
        jsonObject.put("roomType", 2);
        jsonObject.put("loginManageLevel", loginManageLevel);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toJSONString());
        Logger.log("body=" + jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getUserCard(requestBody),
                new ApiCallback<LiveUserCardBean>() {
                    @Override
                    public void onSuccess(LiveUserCardBean t) {
                        // The card is not shown yet. The view is updated only after nobleWearInfo
                        // succeeds, so a failed noble lookup means the card never appears.
                        nobleWearInfo(viewCustomerId, t, roomId, loginManageLevel);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });


    }

    public void nobleWearInfo(String customerId, final LiveUserCardBean liveUserCardBean,
                              String roomId, int loginManageLevel) {
        // Fetches the viewed user's noble info, attaches it to the card and shows the card.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("customerId", customerId);
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().nobleWearInfo(body),
                new ApiCallback<NobleWearInfo>() {
                    @Override
                    public void onSuccess(NobleWearInfo s) {
                        // A null card skips everything. The noble result itself is dereferenced
                        // without a null check.
                        if (liveUserCardBean != null) {

                            //存在旧贵族信息时沿用旧信息
                            NobleWearInfo old = s.getOldNobleInfo();
                            // With an old noble level above 0, the old level, approach, card,
                            // crown, icon and name overwrite the new values before attaching.
                            if (old != null && old.getLevel() > 0) {
                                s.setLevel(old.getLevel());
                                s.setApproach(old.getApproach());
                                s.setCard(old.getCard());

                                s.setCrown(old.getCrown());
                                s.setIcon(old.getIcon());
                                s.setName(old.getName());
                            }

                            // The merged info is stored on the card bean, which is then passed to
                            // the view together with the room and manage level.
                            liveUserCardBean.noblewearInfo = s;
                            ((ChatRoomFragment) mView).updateUserCardView(liveUserCardBean,
                                    roomId, loginManageLevel);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                    }
                });
    }

    @Override
    public void queryEmojis(String roomId, String roomTypeId) {
        // The result is stored in CacheStore under "EmojiList" for other code to read, and the
        // view is not called.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("roomTypeId", roomTypeId);
        RequestBody body = ApiManager.toStringJsonBody(params);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().queryEmojis(body),
                new ApiCallback<List<StartCardGameBean>>() {

                    @Override
                    public void onSuccess(List<StartCardGameBean> t) {
                        CacheStore.put("EmojiList", t);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    @Override
    public void toDefriend(String loginCustomerId, String customerId, int type, String roomId) {
        // type 0 gives the unblock toast and any other value the block toast. Failure code "0"
        // counts as success.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("customerId", customerId);
        jsonObject.put("type", type);
        jsonObject.put("roomId", roomId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toJSONString());
        Logger.log(jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().toDefriend(requestBody),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        if (type == 0) {
                            ToastUtils.show("已解除拉黑");
                        } else {
                            ToastUtils.show("已拉黑用户");
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        if ("0".equals(code)) {
                            onSuccess("");
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });


    }

    @Override
    public void toUserWorkOut(String loginCustomerId, String customerId, String type, String roomId, int minute) {
        // minute is sent as a number because of the JSONObject body. The success toast depends on
        // whether type equals the chat_room_kick_out string resource, read through mActivity.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("customerId", customerId);
        jsonObject.put("type", type);
        jsonObject.put("roomId", roomId);
        jsonObject.put("minute", minute);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toJSONString());
        Logger.log(jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().toUserWorkOut(requestBody),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        if (mActivity.getApplicationContext().getString(R.string.chat_room_kick_out).equals(type)) {
                            ToastUtils.show("已踢出该用户");
                        } else {
                            ToastUtils.show("已解除踢出");
                        }

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // As elsewhere, code "0" runs the success toast path.
                        if ("0".equals(code)) {
                            onSuccess("");
                        } else {

                            ToastUtils.show(msg);
                        }
                    }
                });
    }

    @Override
    public void getCurrentMedalInfo() {
        // Skipped when logged out. The customer id is sent in a hand-built UTF-8 JSON body.
        if (!LoginSession.isLoggedIn())
            return;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", LoginSession.getCustomerIdOrCode());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toJSONString());
        Logger.log("body=" + jsonObject.toJSONString());
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getCurrentMedalInfo(requestBody),
                new ApiCallback<CurrentMedalInfo>() {

                    @Override
                    public void onSuccess(CurrentMedalInfo t) {

                        // The location is marked as 1 before the fragment shows it, so the medal
                        // view can tell where it is being shown.
                        t.setCurrentLocation(1);
                        ((ChatRoomFragment) mView).showCurrentMedalInfo(t);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    /**
     * 断网重连数据补发
     */
    public void uploadNetReconnectData(List<Map<String, Object>> data) {
        // The map is filled before the size check, but an empty list returns without any request.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("paramList", data);
        hashMap.put("sendUser", GiftUploader.buildSendUserParams());
        if (data.size() == 0) {
            return;
        }
        RequestBody body = ApiManager.toObjectJsonBody(hashMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().uploadNetReconnectData(body), new ApiCallback<String>() {

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // The static pending list is cleared on failure as well as on success, so failed
                // data is not resent later.
                ChatRoomFragment.listNetDisconnet.clear();
            }

            @Override
            public void onSuccess(String s) {
                // After a successful resend, the player refreshes for UserSession.roomId before
                // the pending list is cleared.
                PlayerManager.getInstance().refresh(UserSession
                        .roomId);
                ChatRoomFragment.listNetDisconnet.clear();
            }
        });
    }


    /**
     * 移除排麦
     */
    public void queueRemoveMic(String roomId, String customerId, String loginCustomerId) {
        // The login user removes customerId from the mic queue. Success refreshes the player for
        // the current room, and failures are silent.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        hashMap.put("customerId", customerId);
        hashMap.put("loginCustomerId", loginCustomerId);

        RequestBody body = ApiManager.toObjectJsonBody(hashMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().queueRemoveMic(body), new ApiCallback<String>() {

            @Override
            public void onSuccess(String s) {
                PlayerManager.getInstance().refresh(UserSession
                        .roomId);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
            }
        });
    }

    /**
     * 清空麦位
     */
    public void clearChatMic(String roomId, String loginUid, String loginCustomerId) {
        // Clears every seat in the room. Success triggers the same player refresh, and failures
        // are ignored.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        hashMap.put("loginUid", loginUid);
        hashMap.put("loginCustomerId", loginCustomerId);


        RequestBody body = ApiManager.toObjectJsonBody(hashMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().clearChatMic(body), new ApiCallback<String>() {

            @Override
            public void onSuccess(String s) {
                PlayerManager.getInstance().refresh(UserSession
                        .roomId);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
    }

    /**
     * The caller supplies the callback, so the next-step result is handled outside this class.
     */
    public void palNext(String roomId, ApiCallback<CRStepResultBean> subscriber) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        hashMap.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        RequestBody body = ApiManager.toObjectJsonBody(hashMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().palNext(body), subscriber);
    }

    /**
     * The selection list goes straight to getSelectUserListSuccess. Failures are ignored.
     */
    public void palQuery(String roomId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        RequestBody body = ApiManager.toObjectJsonBody(hashMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().palQuery(body), new ApiCallback<CRSelectResultBean>() {
            @Override
            public void onSuccess(CRSelectResultBean crSelectResultBean) {
                mView.getSelectUserListSuccess(crSelectResultBean);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
    }

    /**
     * type must be numeric text, because success parses it for the choose message. The message
     * carries the response timestamp, so a null result would fail there.
     */
    public void choosePal(String roomId, String chooseCustomerId, String type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        hashMap.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        hashMap.put("chooseCustomerId", chooseCustomerId);
        hashMap.put("type", type);

        RequestBody body = ApiManager.toObjectJsonBody(hashMap);
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().choosePal(body), new ApiCallback<ChatRoomChooseResultBean>() {
            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(ChatRoomChooseResultBean resultBean) {
                MessageUtils.sendChooseUserMessage(chooseCustomerId,
                        Integer.parseInt(type), resultBean.timestamp);

            }
        });
    }

    public void getUnReadMsgCount() {
    }

    /**
     * 引导记录
     */
    public void guidanceRecord(String roomId, final int position) {
        // Logged-out users send nothing. Ids and position go as call arguments.
        if (!LoginSession.isLoggedIn())
            return;
        HttpHelper.executeExtra(mView, ApiManager.getMainService().guidanceRecord(LoginSession.getCustomerIdOrCode(), roomId, position),
                new ApiCallback<Boolean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // Failures toast only when the message is non-empty.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Boolean b) {
                        // A false result posts event 458768 with 0, but only while a customer id
                        // is present. The Boolean is unboxed, so a null body would throw.
                        if (!b) {
                            if (!TextUtils.isEmpty(LoginSession.getCustomerIdOrCode()))
                                EventBus.post(458768, 0);
                        }
                    }
                });
    }

    /**
     * 任务红点
     **/
    public void redPoint(String customerId, int type) {
        // entranceType is sent as text. The status of the response goes to onShowRedPoint, which
        // needs a non-null body.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("customerId", customerId);
        paramMap.put("entranceType", String.valueOf(type));
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().redPoint(body),
                new ApiCallback<UserTaskNewPointBean>() {
                    @Override
                    public void onSuccess(UserTaskNewPointBean userTaskNewPointBean) {
                        ((ChatRoomFragment) mView).onShowRedPoint(userTaskNewPointBean.status);

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    @Override
    public void existConf(String customerId, int type) {
        // Same body as redPoint, sent to the existConf endpoint. Its status is passed to
        // onExistConf.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("customerId", customerId);
        paramMap.put("entranceType", String.valueOf(type));
        RequestBody body = ApiManager.toStringJsonBody(paramMap);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().existConf(body),
                new ApiCallback<TaskConfigBean>() {
                    @Override
                    public void onSuccess(TaskConfigBean taskConfigBean) {
                        ((ChatRoomFragment) mView).onExistConf(taskConfigBean.status);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }
                });
    }

    public void getUser(String customerId) {
        // The user record goes to onReusltUser unchanged. Failures are ignored.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customerId", customerId);
        RequestBody body = ApiManager.toStringJsonBody(hashMap);
        HttpHelper.executeExtra(mView, ApiManager.getMainService().getUser(body), new ApiCallback<YAMIUser>() {
            @Override
            public void onSuccess(YAMIUser yamiUser) {
                ((ChatRoomFragment) mView).onReusltUser(yamiUser);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        });
    }
}
