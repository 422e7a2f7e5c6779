/*
 * Presenter behind the live-room audience screen. Each public method builds a JSON request body
 * from its arguments and the login session. It sends the body through HttpHelper.executeExtra with
 * an ApiCallback, then passes the result to the AudienceFragment view (mView) or to shared holders
 * such as UserSession and VcarInfoHolder. bindActivity must run before any dialog method, because
 * the red-packet, recommend-room, password, daily-gift and level dialogs are all built on the
 * stored BaseActivity. Two RxJava timers, the red-packet countdown and the recommend-room
 * countdown, are kept in fields and disposed when their dialog closes or in onDestroy.
 * Member-management actions go through operateMember, which maps an action type to a state and one
 * of four endpoints.
 */
package com.quatatec.get.live.presenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import app.chat.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.im.messagebean.MessageTextBean;
import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.commonbase.base.BasePresenter;
import com.common.im.IMManager;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.UserInfo;
import io.rong.imlib.RongIMClient;
import app.chat.PageEventReporter;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.chatroom.model.NobleWearInfo;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.activity.ReceiveRedPackageActivity;
import com.quatatec.get.live.contract.AudienceOperationContract;
import com.quatatec.get.live.dialog.GiftDailyDialog;
import com.quatatec.get.live.dialog.LevelDecreaseDialog;
import com.quatatec.get.live.fragment.AudienceFragment;
import com.quatatec.get.live.liveim.messagebean.MessageGiftRedPacketBean;
import com.quatatec.get.live.liveim.messagebean.MessageShutupBean;
import com.quatatec.get.live.liveim.messagebean.MessageVoiceNumberBean;
import com.quatatec.get.live.liveim.utils.ChatRoomMessageType;
import com.quatatec.get.live.model.BackgroundBean;
import com.quatatec.get.live.model.CheckStatusBean;
import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.get.live.model.CurrentMedalInfo;
import com.quatatec.get.live.model.DailyTaskResultBean;
import com.quatatec.get.live.model.GiftAndDecreaseTipDialogBean;
import com.quatatec.get.live.model.LiveAdvertisingBean;
import com.quatatec.get.live.model.LiveHotWordsBean;
import com.quatatec.get.live.model.LiveRankPhotosBean;
import com.quatatec.get.live.model.LiveRoomBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.OperateMemberInfo;
import com.quatatec.get.live.model.ReceiveRedpInfoForIMBean;
import com.quatatec.get.live.model.UserVcarBean;
import com.quatatec.get.live.model.WaitReceiveRedpInfoBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.view.verify.VerificationCodeEditText;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ImageLoader;
import app.chat.ParamsBuilder;
import app.chat.ToastUtils;
import app.chat.RoomJoinInfo;
import app.chat.ChatRoomImClient;
import app.chat.UserSession;
import app.chat.ChatRoomMessageSender;
import com.quatatec.get.chatroom.view.im.SendMessage;
import app.chat.PlayerManager;
import app.chat.GiftUploader;
import app.chat.RadiusTextStyler;
import app.chat.VcarInfoHolder;
import app.chat.TextFontHelper;
import app.chat.LoginSession;
import app.chat.ApiManager;
import app.chat.DialogCallback;

/**
 * The generic view type is AudienceFragment, so every result handed to the inherited mView field
 * reaches that fragment.
 */
public class AudienceOperationPresenter extends BasePresenter<AudienceFragment> implements AudienceOperationContract.OperationListener {

    /**
     * Room id copied from the launching intent's live_room_id extra in bindActivity.
     */
    private String              liveRoomId;
    /**
     * Drives the red-packet countdown. Each showRedPacketDialog call replaces it, and it is
     * disposed on cancel, when the countdown ends, or in onDestroy.
     */
    Disposable                countdownDisposable;
    /**
     * Drives the recommend-room auto-jump countdown. It is started only when recommendType is 1
     * and disposed by the recommend dialog's dismiss listener or by onDestroy.
     */
    Disposable                recommendDisposable;
    /**
     * Host for every dialog and activity start. It is set only when bindActivity receives a
     * BaseActivity, so the dialog methods need bindActivity to have run first.
     */
    private BaseActivity        activity;
    /**
     * Local copy of the server clock in milliseconds. It is seeded from serverTime and advanced by
     * 1000 on each countdown tick, so the countdown follows the server time rather than the device
     * clock.
     */
    long                        currentTime;
    /**
     * Shared by the gift and command red-packet dialogs. hideDialog and the cancel buttons dismiss
     * whatever dialog is stored here at the moment they run.
     */
    Dialog                      dialog;
    /**
     * Non-null only while the recommend dialog is open. showRecommendRooms uses it to refresh the
     * list instead of opening a second dialog, and the dismiss listener resets it to null.
     */
    BaseQuickAdapter<LiveRoomBean, BaseViewHolder> recommendAdapter;
    /**
     * Length of the auto-jump cycle in seconds. It is set to 10 when the recommend dialog opens
     * and again after each jump.
     */
    int                         cycleSeconds;
    private void loadAvatar(String url, ImageView avatarIv) {

        ImageLoader.load(url, avatarIv, R.mipmap.ic_man);
    }


    /**
     * The first argument is sent under the appId key and the second under liveTypeId, so callers
     * must pass them in that order. Failures are ignored and the view keeps its current hot words.
     */
    public void loadHotWords(String liveTypeId, String liveHotWord) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", liveTypeId);
        map.put("liveTypeId", liveHotWord);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<List<LiveHotWordsBean>> callback = new ApiCallback<List<LiveHotWordsBean>>() {
            @Override
            public void onSuccess(List<LiveHotWordsBean> data) {

                handleResponse(data);
            }

            public void handleResponse(List<LiveHotWordsBean> hotWordsBean) {

                mView.setHotWords(hotWordsBean);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getHotWords(requestBody), callback);
    }

        /**
     * 获取房间信息
     *
     * @param roomId 房间号
     */
    @Override
    public void loadCurrentLiveInfo(String roomId, boolean isFive) {
        // customerId holds LoginSession.getUid() and uid holds getCustomerIdOrCode(). They go out
        // as loginUid and loginCustomerId respectively.
        String customerId = LoginSession.getUid();
        String uid = LoginSession.getCustomerIdOrCode();

        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        // Login fields are sent only when a uid exists, so a guest request carries roomId alone.
        if (!TextUtils.isEmpty(customerId)) {
            map.put("loginUid", customerId);
            map.put("loginCustomerId", uid);
        }

        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<CurrentLiveInfoBean> callback = new ApiCallback<CurrentLiveInfoBean>() {
            @Override
            public void onSuccess(CurrentLiveInfoBean data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

                // On failure the view gets null with isFive false, whatever the caller passed, so
                // onRoomInfoLoaded must handle a null room.
                mView.onRoomInfoLoaded(null, false);
            }

            public void handleResponse(CurrentLiveInfoBean data) {

                // isFive is echoed back to the view unchanged along with the data.
                mView.onRoomInfoLoaded(data, isFive);
            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getCurrentLiveInfo(requestBody), callback);
    }

    public void bindActivity(Activity activity) {

        this.liveRoomId = activity.getIntent().getStringExtra("live_room_id");
        // Only a BaseActivity is stored. Any other Activity leaves the activity field as it was,
        // and later dialog methods use that earlier value.
        if (activity != null && activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    public void loadUserVcar() {

        // Guests are skipped. Without a customer id or code no request is made and VcarInfoHolder
        // keeps its previous value.
        if (TextUtils.isEmpty(LoginSession.getCustomerIdOrCode())) {
            return;
        }
        String body = ParamsBuilder.build(
                Pair.create("customerId", LoginSession.getCustomerIdOrCode())
        );
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        ApiCallback<UserVcarBean> callback = new ApiCallback<UserVcarBean>() {
            @Override
            public void onSuccess(UserVcarBean data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }

            public void handleResponse(UserVcarBean data) {

                // The result is stored in VcarInfoHolder.getInstance() rather than passed to the
                // view, and failures leave the holder untouched.
                VcarInfoHolder.getInstance().setVcarBean(data);
            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getMainService().getUserVcar(requestBody), callback);

    }

    public void loadLiveAdvertising(String appId, String liveTypeId) {

        // Fetches advert entries for the given app and live type. Errors are dropped, so the view
        // keeps any ads it already shows.
        String body = ParamsBuilder.build(
                Pair.create("appId", appId),
                Pair.create("liveTypeId", liveTypeId)
        );
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        ApiCallback<List<LiveAdvertisingBean>> callback = new ApiCallback<List<LiveAdvertisingBean>>() {
            @Override
            public void onSuccess(List<LiveAdvertisingBean> data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }

            public void handleResponse(List<LiveAdvertisingBean> data) {

                mView.setAdvertising(data);
            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getLiveAdvertising(requestBody), callback);
    }

    /**
     * If the server time is already past startReceiveTime, the dialog opens ready to claim.
     * Otherwise it shows an mm:ss countdown and keeps the open button disabled until the countdown
     * reaches zero.
     */
    public void showRedPacketDialog(MessageGiftRedPacketBean receiveInfo, long serverTime) {
        this.currentTime = serverTime;
            // Any countdown from an earlier packet is stopped first, so two timers never write to
            // the shared currentTime.
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            // Closes a red-packet dialog already on screen before the field is replaced; otherwise
            // it would stay open with no reference left to dismiss it.
            hideDialog();
            dialog = new Dialog(activity, R.style.custom_dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_redp, null);
            long startReceiveTime = receiveInfo.getStartReceiveTime();
            long endReceiveTime = receiveInfo.getEndReceiveTime();
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_headImage);
            TextView tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
            loadAvatar(receiveInfo.headPortraitUrl, imageView);
            tvNickName.setText(receiveInfo.nickName + "的红包");
            ImageView image = (ImageView) view.findViewById(R.id.iv_open);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            TextView tvTimeHint = (TextView) view.findViewById(R.id.tv_receive_hint);
            TextFontHelper.applyDinMedium(tvTime);
            // Already claimable: the open button is enabled and the timer shows 00:00, with no
            // countdown started.
            if (currentTime > startReceiveTime) {
                tvTimeHint.setText("可以领取");
                image.setEnabled(true);
                tvTime.setText("00:00");
            } else if (currentTime > endReceiveTime) {
                tvTimeHint.setText("可以领取");
                image.setEnabled(true);
                tvTime.setText("00:00");
            } else {
                tvTimeHint.setText("");
                image.setEnabled(false);
                image.setClickable(false);
                // Seconds left until opening. For example, a startReceiveTime 65000 ms after
                // currentTime gives 65, shown as 01:05 because 65 % 3600 / 60 = 1 and 65 % 60 = 5.
                // Minutes wrap every hour, so 3700 s shows 01:40.
                long time = (startReceiveTime - currentTime) / 1000;
                String countTime = String.format("%02d:%02d", time % 3600 / 60, time % 60);
                tvTime.setText(countTime);
                image.setImageResource(R.mipmap.icon_live__dialog_close_redp);
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
                // The first tick fires at once and each tick adds 1000 ms to currentTime. With 65
                // s left, the static 01:05 becomes 01:04 immediately, and the packet opens on the
                // 65th tick, when the remaining time reaches 0.
                countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long aLong) throws Exception {
                                return currentTime + 1000;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(startReceiveTime1 -> {
                            // Writes the advanced clock back so the next tick builds on it.
                            currentTime = startReceiveTime1;
                            long time1 = (startReceiveTime -  currentTime) / 1000;
                            String countTime1 = String.format("%02d:%02d", time1 % 3600 / 60, time1 % 60);
                            tvTime.setText(countTime1);
                            // When no seconds are left, or the clock has passed the start, the
                            // image switches to the open state, the button is enabled, and the
                            // timer is stopped.
                            if (currentTime > startReceiveTime || time1 == 0) {
                                tvTimeHint.setText("可以领取");
                                image.setImageResource(R.mipmap.icon_live__dialog_open_redp);
                                image.setEnabled(true);
                                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                    countdownDisposable.dispose();
                                }
                            }
                        });

            }
            // Cancel stops the countdown before dismissing, so no tick runs after the dialog
            // closes.
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                cancelRedPacketDialog(v);
            });
            // While the countdown runs the button is disabled, so a claim can only start once the
            // packet is open.
            image.setOnClickListener(v -> {
                onReceiveRedPacketClick(receiveInfo, v);
            });

            // A back press or an outside touch cancels the dialog. The timer is stopped here so it
            // does not keep updating views that are no longer shown.
            dialog.setOnCancelListener(d -> {
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            if (dialog.isShowing()) {
                return;
            }
            dialog.show();
    }

    private void cancelRedPacketDialog(View v){
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        dialog.dismiss();
    }

    private void onReceiveRedPacketClick(MessageGiftRedPacketBean receiveInfo, View v){
        // Claims with the current login ids. sendType 2 makes receiveRedPacket send the packet's
        // sendNo, so the empty envelopeSign is not sent.
        receiveRedPacket(receiveInfo.roomId, LoginSession.getCustomerIdOrCode(), LoginSession.getUid(), "2", receiveInfo.sendNo, "");
    }

    /**
     * Command red packet: no countdown, and the open button works right away. The new dialog
     * overwrites the shared dialog field.
     */
    public void showCommendRedPacketDialog(String roomId, String envelopeSign) {
        dialog = new Dialog(activity, R.style.custom_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_commd_redp, null);

        ImageView image = (ImageView) view.findViewById(R.id.iv_open);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            onDismissClick(v);
        });
        image.setOnClickListener(v -> {
            onReceiveCommendRedPacketClick(roomId, envelopeSign, v);
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    private void onDismissClick(View v){
        dialog.dismiss();
    }

    private void onReceiveCommendRedPacketClick(String roomId, String envelopeSign, View v){
        // sendType 1 makes receiveRedPacket send envelopeSign, so the empty sendNo is not sent.
        receiveRedPacket(roomId, LoginSession.getCustomerIdOrCode(), LoginSession.getUid(), "1", "", envelopeSign);
    }

    public void hideDialog() {

        // A null field or a dialog that is already hidden is left alone.
        if(dialog != null){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 领取红包
     *
     * @param roomId       房间号
     * @param customerId   用户业务号
     * @param uid          用户uid
     * @param sendType     "1" 时按 envelopeSign 领取，否则按 sendNo 领取
     * @param sendNo       红包序号
     * @param envelopeSign 红包标识
     */
    public void receiveRedPacket(String roomId, String customerId, String uid, String sendType, String sendNo, String envelopeSign){
        // 收取红包
        String json = ParamsBuilder.build(
                Pair.create("roomId", roomId),
                Pair.create("uid", uid),
                Pair.create("sendType", sendType),
                Pair.create("customerId", customerId),
                TextUtils.equals("1",sendType) ? Pair.create("envelopeSign", envelopeSign) : Pair.create("sendNo", sendNo)
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiCallback<ReceiveRedpInfoForIMBean> callback = new ApiCallback<ReceiveRedpInfoForIMBean>() {

            @Override
            public void onSuccess(ReceiveRedpInfoForIMBean data) {

                handleResponse(data);
            }

            // 200、201 以外的结果码弹出服务端返回的提示
            public void handleResponse(ReceiveRedpInfoForIMBean data) {

                // A null result does nothing. Codes 200 and 201 both tell the view and open the
                // receipt screen for data.sendNo, but only 200 also sends successMsgVO into the
                // room through SendMessage.
                if (data != null) {
                    if (data.resultCode == 200 || data.resultCode == 201) {
                        mView.onRedPacketReceived(data.sendNo, sendType);
                        ReceiveRedPackageActivity.start(activity, data.sendNo);
                        if (data.resultCode == 200) {
                            SendMessage.getInstance().sendMessage(data.successMsgVO);
                        }
                    } else {
                        ToastUtils.show(data.resultMsg);
                    }
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().receiveRedPacket(body), callback);
    }

    /**
     * 获取待领取的红包信息
     *
     * @param roomId 房间号
     */
    public void loadWaitReceiveRedpInfo(String roomId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        // Guests send roomId only. The customer id and uid are added together when a customer id
        // exists.
        if (!TextUtils.isEmpty(LoginSession.getCustomerIdOrCode())) {
            map.put("customerId", LoginSession.getCustomerIdOrCode());
            map.put("uid", LoginSession.getUid());
        }
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<WaitReceiveRedpInfoBean> callback = new ApiCallback<WaitReceiveRedpInfoBean>() {

            @Override
            public void onSuccess(WaitReceiveRedpInfoBean data) {

                handleResponse(data);
            }

            public void handleResponse(WaitReceiveRedpInfoBean data) {

                // The result, which may be null, goes straight to the view. Failures leave the
                // view unchanged.
                mView.showWaitReceiveRedPacket(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getWaitReceiveRedpInfo(requestBody), callback);
    }

    /**
     * 上报直播间足迹
     *
     * @param anchorUid      主播uid
     * @param roomId         房间号
     * @param footmarkPath   足迹路径
     */
    public void reportFootmark(String customerId, String anchorUid, String roomId, String footmarkPath) {

        String loginUid = LoginSession.getUid();

        HashMap<String, String> map = new HashMap<>();
        // myUid is left out for guests. The server response is not used, so the report is
        // fire-and-forget.
        if (!TextUtils.isEmpty(loginUid)) {
            map.put("myUid", loginUid);
        }
        map.put("anchorUid", anchorUid);
        map.put("roomId", roomId);
        map.put("footmarkPath", footmarkPath);


        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }

            public void handleResponse(String data) {


            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getMainService().reportFootmark(requestBody), callback);
    }

    /**
     * 获取房间状态
     *
     * @param roomId 房间号
     */
    public void loadRoomStatus(String roomId) {
        // Same key mapping as loadCurrentLiveInfo: loginUid gets the uid and loginCustomerId gets
        // the customer id or code, both sent only when logged in.
        String customerId = LoginSession.getUid();
        String uid = LoginSession.getCustomerIdOrCode();

        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        if (!TextUtils.isEmpty(customerId)) {
            map.put("loginUid", customerId);
            map.put("loginCustomerId", uid);
        }
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

                handleResponse(data);
            }

            public void handleResponse(String data) {


            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRoomStatus(requestBody), callback);
    }

    /**
     * 获取房间模式信息
     *
     * @param roomId 房间号
     */
    public void loadRoomMode(String roomId) {
        // Builds the same body as loadRoomStatus but calls the room mode endpoint.
        String customerId = LoginSession.getUid();
        String uid = LoginSession.getCustomerIdOrCode();

        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        if (!TextUtils.isEmpty(customerId)) {
            map.put("loginUid", customerId);
            map.put("loginCustomerId", uid);
        }
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

                handleResponse(data);
            }

            public void handleResponse(String data) {


            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRoomMode(requestBody), callback);
    }



    /**
     * 按操作类型设置成员状态
     *
     * @param operateMemberInfo 成员操作信息
     */
    public void operateMember(OperateMemberInfo operateMemberInfo) {
        // Maps the action type to a state and an endpoint, and writes the state back into
        // operateMemberInfo, so the caller's object changes too. Types 3/4 set manage level 1/0,
        // 5/6 set chat ban 1/0, 1/2 set mute 1/0, 8/7 set manager 1/2, and 9/10/11/13 set ban
        // state 1/0/2/3. Type 12 and any other type send nothing.
        if (operateMemberInfo.type == 3) {
            operateMemberInfo.state = 1;
            // state, minute and loginManageLevel are ints turned into strings by concatenation;
            // for example, minute 30 becomes "30".
            setMemberManageLevel(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo
                            .loginUid, operateMemberInfo.loginCustomerId, operateMemberInfo.roomId,
                    operateMemberInfo.state + "", operateMemberInfo.minute + "", operateMemberInfo
                            .loginManageLevel + "");
        } else if (operateMemberInfo.type == 4) {
            operateMemberInfo.state = 0;
            setMemberManageLevel(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo.loginUid,
                    operateMemberInfo.loginCustomerId, operateMemberInfo.roomId, operateMemberInfo.state + "",
                    operateMemberInfo.minute + "", operateMemberInfo.loginManageLevel + "");
        } else if (operateMemberInfo.type == 5) {
            operateMemberInfo.state = 1;
            setMemberChatBan(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo
                            .loginUid, operateMemberInfo.loginCustomerId, operateMemberInfo.state + "",
                    operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 6) {
            operateMemberInfo.state = 0;
            setMemberChatBan(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo.loginUid,
                    operateMemberInfo.loginCustomerId, operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 1) {
            operateMemberInfo.state = 1;
            setMemberMute(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo.loginUid,
                    operateMemberInfo.loginCustomerId, operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 2) {
            operateMemberInfo.state = 0;
            setMemberMute(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo.loginUid,
                    operateMemberInfo.loginCustomerId, operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 8) {
            operateMemberInfo.state = 1;
            setMemberManager(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo
                    .loginUid, operateMemberInfo.loginCustomerId, operateMemberInfo.roomId, operateMemberInfo.state + "");
        } else if (operateMemberInfo.type == 7) {
            // Removing a manager uses state 2, not 0.
            operateMemberInfo.state = 2;
            setMemberManager(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo
                    .loginUid, operateMemberInfo.loginCustomerId, operateMemberInfo.roomId, operateMemberInfo.state + "");
        } else if (operateMemberInfo.type == 9) {
            operateMemberInfo.state = 1;
            setMemberBanState(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo
                    .loginUid, operateMemberInfo.loginCustomerId, operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 10) {
            operateMemberInfo.state = 0;
            setMemberBanState(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo
                    .loginUid, operateMemberInfo.loginCustomerId, operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 11) {
            operateMemberInfo.state = 2;
            setMemberBanState(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo
                    .loginUid, operateMemberInfo.loginCustomerId, operateMemberInfo.state + "", operateMemberInfo.minute + "");
        } else if (operateMemberInfo.type == 12) {// 不做处理

        } else if (operateMemberInfo.type == 13) {
            // Type 13 reuses the ban endpoint with state 3, which setMemberBanState sends together
            // with minute.
            operateMemberInfo.state = 3;
            setMemberBanState(operateMemberInfo.viewUid, operateMemberInfo.viewCustomerId, operateMemberInfo.loginUid,
                    operateMemberInfo.loginCustomerId, operateMemberInfo.state + "", operateMemberInfo.minute + "");
        }
    }

    /**
     * 设置成员禁言状态
     *
     * @param viewUid         查看人uid
     * @param viewCustomerId  查看人customerId
     * @param loginUid        登录人uid
     * @param loginCustomerId 登录人customerId
     * @param state           状态
     * @param minute          时长
     */
    public void setMemberMute(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String state, String minute) {

        HashMap<String, String> map = new HashMap<>();
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginCustomerId", loginCustomerId);
        map.put("viewUid", viewUid);
        map.put("loginUid", loginUid);
        map.put("state", state);
        // This endpoint takes the time span under the duration key instead of minute. The response
        // and any failure are ignored.
        map.put("duration", minute);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }

            public void handleResponse(String data) {


            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getMainService().setMemberMute(requestBody), callback);
    }

    /**
     * 设置成员管理员
     *
     * @param viewUid         查看人uid
     * @param viewCustomerId  查看人customerId
     * @param loginUid        登录人uid
     * @param loginCustomerId 登录人customerId
     * @param roomId          房间号
     * @param state           状态
     */
    public void setMemberManager(String viewUid, String viewCustomerId,String loginUid, String loginCustomerId,  String roomId, String state) {

        HashMap<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("roomId", roomId);
        map.put("state", state);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

                // A failure with code "0" is not shown to the user; any other failure shows the
                // server message as a toast.
                if (!"0".equals(code)) {
                    ToastUtils.show(msg);
                }
            }

            public void handleResponse(String data) {


            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().setRoomManager(requestBody), callback);
    }

    /**
     * The minute value is sent only for states "1" and "3". An unban (type 10, state 0) or state 2
     * (type 11) goes out without it. Failures other than code "0" show the server message.
     */
    public void setMemberBanState(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId,
                                  String state, String minute) {

        HashMap<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("state", state);
        if (TextUtils.equals("1", state) || TextUtils.equals("3", state)) {
            map.put("minute", minute);
        }
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

                if (!"0".equals(code)) {
                    ToastUtils.show(msg);
                }
            }

            public void handleResponse(String data) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().setMemberBanState(requestBody), callback);
    }

    /**
     * 检测口令是否正确
     *
     * @param roomId     房间号
     * @param password   口令
     */
    public void checkRoomPassword(RoomJoinInfo dialog, String roomId, String password) {

        HashMap<String, String> map = new HashMap<>();
        String customerId = LoginSession.getUid();
        String uid = LoginSession.getCustomerIdOrCode();

        // Despite the local names, loginUid gets the uid and loginCustomerId gets the customer id
        // or code. The password may be empty.
        map.put("loginUid", customerId);
        map.put("loginCustomerId", uid);
        map.put("roomId", roomId);
        map.put("password", password);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<CheckStatusBean> callback = new ApiCallback<CheckStatusBean>() {
            @Override
            public void onSuccess(CheckStatusBean data) {

                handleResponse(data);
            }

            public void handleResponse(CheckStatusBean checkStatusBean) {

                if (checkStatusBean != null) {
                    // An empty password is a probe. Status "1" means no password is needed and the
                    // user enters at once; anything else opens the password prompt, whose confirm
                    // button calls this method again with the typed text.
                    if (TextUtils.isEmpty(password)) {
                        if (TextUtils.equals("1", checkStatusBean.checkStatus)) {
                            enterChatRoom(null, roomId);
                        } else {
                            showPasswordDialog(activity, roomId);
                        }
                    } else {
                        if (checkStatusBean != null) {
                            // With a password, status "1" enters the room and closes the prompt.
                            // Any other status makes the still-open prompt show its error and stay
                            // up for another try.
                            if (TextUtils.equals("1", checkStatusBean.checkStatus)) {
                                // 口令正确，进入聊天室
                                enterChatRoom(dialog, roomId);
                            } else {
                                if (activity != null) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.onPasswordError();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

                // A failure with code "0" is silent, and in every failure case the user stays
                // outside the room.
                if (!"0".equals(code)) {
                    ToastUtils.show(msg);
                }
            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().checkRoomPassword(requestBody), callback);
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it starts ChatRoomActivity with the
     * view's pending gift animation, hides the keyboard, and closes the password prompt if one was
     * passed and is still showing.
     */
    private void enterChatRoom(RoomJoinInfo tempDialog, String roomId) {

        if (activity != null && !activity.isFinishing()) {
            ChatRoomActivity.start(activity, roomId, null, mView.getPendingGiftAnimation());
            VerificationCodeEditText.hideKeyboard(activity);
            if (tempDialog != null) {
                if (!activity.isFinishing() && tempDialog.isShowing()) {
                    tempDialog.dismiss();
                }
            }
        }
    }

    /**
     * 显示密码输入对话框
     *
     * @param context  上下文
     * @param roomId   聊天室ID
     */
    private void showPasswordDialog(Context context, String roomId) {
        // The sure button re-runs checkRoomPassword with the typed text and the prompt itself, so
        // the success path can dismiss it. Cancel only hides the keyboard.
        if (activity != null && !activity.isFinishing()) {
            RoomJoinInfo.showInputDialog(context,
                    "输入派对密码",
                    new RoomJoinInfo.OnPasswordListener() {
                        @Override
                        public void onSure(RoomJoinInfo dialog, String inputText) {
                            if (activity != null && !activity.isFinishing()) {
                                AudienceOperationPresenter.this.checkRoomPassword(dialog, roomId, inputText);
                            }
                        }
                        @Override
                        public void onCancel() {
                            if (activity != null && !activity.isFinishing()) {
                                VerificationCodeEditText.hideKeyboard(activity);
                            }
                        }
                    });
        }
    }

    /**
     * 关播后获取可跳转的直播房间列表
     */
    public void loadRecommendRooms(String uidStr, String roomId, String liveType, int recommendType) {
        // recommendType is not sent to the server. It is carried to showRecommendRooms to choose
        // between the plain dialog and the auto-jump dialog. Failures are ignored, so neither the
        // dialog nor the daily-gift check follows.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uidStr);
        map.put("roomId", roomId);
        map.put("liveTypeId", liveType);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<List<LiveRoomBean>> callback = new ApiCallback<List<LiveRoomBean>>() {
            @Override
            public void onSuccess(List<LiveRoomBean> data) {

                handleResponse(data);
            }

            public void handleResponse(List<LiveRoomBean> data) {

                showRecommendRooms(uidStr, roomId, liveType, recommendType, data);
            }
            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getMainService().getRecommendRooms(requestBody), callback);
    }

    /**
     * 显示推荐直播间弹窗，列表为空时直接进入每日礼物提示
     */
    public void showRecommendRooms(String uidStr, String roomId, String liveType, int recommendType, List<LiveRoomBean> list) {

        // A null or empty list skips the dialog and moves straight to the daily-gift check.
        if (list == null || list.size() == 0) {
            showDailyGiftDialog();
            return;
        }

        // If the dialog is already open, the new list replaces the adapter data and no new dialog
        // or timer is created.
        if (recommendAdapter != null) {
            recommendAdapter.setNewData(list);
            return;
        }
        // A local Dialog, separate from the red-packet dialog field, so the two never dismiss each
        // other.
        Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        View   view   = View.inflate(activity, com.quatatec.getting.R.layout.dialog_live_close_recommend, null);
        dialog.setContentView(view);
        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            closeRecommendDialog(dialog, v);
        });
        RecyclerView recommendRv       = (RecyclerView) view.findViewById(R.id.rv_live);
        TextView tv_title              = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content            = (TextView) view.findViewById(R.id.tv_content);
        // recommendType 1 removes the close button and shows a 10-second notice, so the user can
        // only pick a room or wait for the automatic jump.
        if (recommendType == 1) {
            iv_close.setVisibility(View.GONE);
            tv_title.setText("本场直播已结束");
            tv_content.setText(new SpanUtils().append("10").setForegroundColor(activity.getResources().getColor(R.color.red_F94474))
                    .append("秒后跳转至下个直播间").setForegroundColor(activity.getResources().getColor(R.color.color_727375)).create());
        }

        recommendRv.setLayoutManager(new GridLayoutManager(activity, 2));
        recommendRv.setAdapter(recommendAdapter = new BaseQuickAdapter<LiveRoomBean, BaseViewHolder>(R.layout.item_live_close_recommend, list) {
            @Override
            public void convert(BaseViewHolder helper, LiveRoomBean item) {

                bindRoomItem(helper, item);
            }

            protected void bindRoomItem(BaseViewHolder holder, LiveRoomBean liveRoomBean) {

                // position is the bean's index in the list passed in. indexOf uses equals, so two
                // equal beans get the first index.
                int position = list.indexOf(liveRoomBean);
                View itemView = holder.itemView;
                ImageView fireIv = (ImageView) itemView.findViewById(R.id.fire_iv);
                ImageView coverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
                View bottomFrameView = itemView.findViewById(R.id.bottom_frame_view);
                TextView hotValueTv = (TextView) itemView.findViewById(R.id.hot_value_tv);
                RadiusTextView liveTypeTv = (RadiusTextView) itemView.findViewById(R.id.live_type_tv); // 标签
                TextView titleTv = (TextView) itemView.findViewById(R.id.title_tv);   // 直播标题
                TextView nickNameTv = (TextView) itemView.findViewById(R.id.nick_name_tv); // 昵称
                // 房间标签
                TextView home_live_rank_label_tv = (TextView) itemView.findViewById(R.id.home_live_rank_label_tv);
                // The fire_iv drawable must be an AnimationDrawable or this cast throws. The
                // animation is started on every bind.
                AnimationDrawable drawable = (AnimationDrawable) fireIv.getDrawable();
                drawable.start();
                if(list.size() > position){
                    if (liveRoomBean != null) {
                        bottomFrameView.setVisibility(View.VISIBLE);
                        hotValueTv.setVisibility(View.VISIBLE);
                        liveTypeTv.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(liveRoomBean.label)){
                            home_live_rank_label_tv.setVisibility(View.VISIBLE);
                            home_live_rank_label_tv.setText(liveRoomBean.label);
                        }else {
                            home_live_rank_label_tv.setVisibility(View.GONE);
                            home_live_rank_label_tv.setText("");
                        }
                        ImageLoader.load(liveRoomBean.imgUrl, coverIv, R.drawable.iv_yujiazai_home);
                        // A missing hot value shows "0"; every other missing text shows as empty.
                        hotValueTv.setText(TextUtils.isEmpty(liveRoomBean.hotValue) ? "0" : liveRoomBean.hotValue);
                        liveTypeTv.setVisibility(View.VISIBLE);
                        liveTypeTv.setText(TextUtils.isEmpty(liveRoomBean.liveTypeName) ? "" : liveRoomBean.liveTypeName);
                        RadiusTextStyler.applyBadgeStyle(liveTypeTv, liveRoomBean.liveTypeName, liveRoomBean.backColor);
                        titleTv.setText(TextUtils.isEmpty(liveRoomBean.title) ? "" : liveRoomBean.title);
                        nickNameTv.setText(TextUtils.isEmpty(liveRoomBean.nickName) ? "" : liveRoomBean.nickName);
                        // A click opens the room with source "9" and closes the dialog, which then
                        // runs the dismiss listener.
                        itemView.setOnClickListener(v -> {
                            AudienceOperationPresenter.openRoom(liveRoomBean, itemView, dialog, v);
                        });
                    }else{
                        // A null bean clears every view and the click listener, so a recycled row
                        // shows nothing left over from an earlier item.
                        bottomFrameView.setVisibility(View.GONE);
                        hotValueTv.setVisibility(View.GONE);
                        liveTypeTv.setVisibility(View.GONE);
                        home_live_rank_label_tv.setVisibility(View.GONE);
                        home_live_rank_label_tv.setText("");

                        coverIv.setImageResource(R.drawable.transparent);
                        hotValueTv.setText("");
                        liveTypeTv.setText("");
                        liveTypeTv.setVisibility(View.GONE);
                        titleTv.setText("");
                        nickNameTv.setText("");
                        itemView.setOnClickListener(null);
                    }
                }else{
                    bottomFrameView.setVisibility(View.GONE);
                    hotValueTv.setVisibility(View.GONE);
                    liveTypeTv.setVisibility(View.GONE);
                    home_live_rank_label_tv.setVisibility(View.GONE);
                    home_live_rank_label_tv.setText("");

                    coverIv.setImageResource(R.drawable.transparent);
                    hotValueTv.setText("");
                    liveTypeTv.setText("");
                    liveTypeTv.setVisibility(View.GONE);
                    titleTv.setText("");
                    nickNameTv.setText("");
                    itemView.setOnClickListener(null);
                }
            }
        });
        recommendAdapter.notifyDataSetChanged();
        // Reset before the timer starts, so tick 0 shows 10.
        cycleSeconds = 10;
        dialog.show();
        // Every dismissal, whether from the close button, a room click, a cancel or the auto-jump,
        // clears the adapter, stops the timer, and then runs the daily-gift check.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recommendAdapter = null;
                if(recommendDisposable != null){
                    recommendDisposable.dispose();
                }
                showDailyGiftDialog();
            }
        });
        // 倒计时结束后随机跳转到推荐的直播间
        if (recommendType == 1) {
            // The map step passes the tick count through unchanged. Each tick is handed to
            // updateRecommendCountdown on the main thread.
            recommendDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                @Override
                public Long apply(Long aLong) throws Exception {
                        return aLong;
                }
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> {
                updateRecommendCountdown(tv_content, dialog, list, aLong);
            });
        }
    }

    private static void closeRecommendDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void openRoom(LiveRoomBean liveRoomBean, View itemView, Dialog dialog, View v) {
        // A room without a roomId ignores the click and keeps the dialog open.
        if (!TextUtils.isEmpty(liveRoomBean.roomId)) {
            AudienceActivity.start(itemView.getContext(), null, liveRoomBean.roomId, "9");
            dialog.dismiss();
        }
    }

    /**
     * Shows cycleSeconds minus the tick count modulo cycleSeconds: tick 0 shows 10, tick 3 shows
     * 7, tick 9 shows 1. At tick 10 the remainder is 0 again, which triggers the jump below.
     */
    private void updateRecommendCountdown(TextView tv_content, Dialog dialog, List list, Long aLong) throws Exception {
            tv_content.setText(new SpanUtils().append("" + (cycleSeconds - aLong % cycleSeconds))
                    .setForegroundColor(activity.getResources().getColor(R.color.red_F94474))
                    .append("秒后跳转至下个直播间").setForegroundColor(activity.getResources().getColor(R.color.color_727375)).create());
            // aLong > 0 keeps tick 0, where 0 % 10 is also 0, from jumping at once.
            if (aLong % (cycleSeconds) == 0 && aLong > 0) {
                cycleSeconds = 10;
                if (dialog != null) {
                    // Dismissing runs the dismiss listener, which disposes this timer and shows
                    // the daily-gift check, so the jump happens only once.
                    dialog.dismiss();
                }
                if (list != null && list.size() > 0) {
                    Random random = new Random();
                    // The target room is drawn uniformly from the whole list and started with
                    // source "9".
                    int position = random.nextInt(list.size());
                    LiveRoomBean liveRoomBean = (LiveRoomBean) list.get(position);
                    AudienceActivity.start(activity, null, liveRoomBean.roomId, "9");
                }
            }
    }

    @Override
    public void onDestroy() {

        // Both timers are stopped so no tick touches a dialog after the presenter is torn down.
        if (recommendDisposable != null) {
            recommendDisposable.dispose();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 设置成员（解除）禁言，并在聊天室内发送通知消息
     *
     * @param viewUid         查看人uid
     * @param viewCustomerId  查看人customerId
     * @param loginUid        登录人uid
     * @param loginCustomerId 登录人customerId
     * @param state           "0" 为解除
     * @param minute          时长
     */
    public void setMemberChatBan(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String state, String minute) {

        HashMap<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("state", state);
        map.put("minute", minute);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result){
                notifyMemberShutup(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // A failure with code "0" still sends the room notice, exactly as success does.
                // Other failures are silent.
                if("0".equals(code)){
                    notifyMemberShutup("");
                }
            }

            // The notice goes to UserSession.roomId, not to a room passed in, with type 112 for
            // state "0" and 111 otherwise. It is sent through ChatRoomImClient as a text message
            // carrying the JSON.
            public void notifyMemberShutup(String result) {

                MessageShutupBean message = new MessageShutupBean();
                message.customerId = viewCustomerId;
                message.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                message.targetId = UserSession.roomId;
                message.type = state.equals("0") ? 112 : 111;
                ChatRoomImClient.sendMessage(MessageTextBean.obtain(GsonUtil.toJson(message)));
            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().setMemberChatBan(requestBody), callback);
    }

    /**
     * 获取房间内排行榜的头像
     *
     * @param roomId     房间号
     */
    public void loadRankPhotos(String roomId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<List<LiveRankPhotosBean>> callback = new ApiCallback<List<LiveRankPhotosBean>>() {
            @Override
            public void onSuccess(List<LiveRankPhotosBean> data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }

            public void handleResponse(List<LiveRankPhotosBean> data) {


                // Avatars keep the server order, and the first entry's customer id is stored in
                // UserSession.topRankCustomerId. A null or empty list leaves both the view and
                // that field unchanged.
                if (data != null && data.size() > 0) {
                    List<String> ranks = new ArrayList<>();
                    for (LiveRankPhotosBean item : data) {
                        ranks.add(item.getAvatar());
                    }
                    UserSession.topRankCustomerId = data.get(0).getCustomerId();
                    mView.setRankAvatars(ranks);
                }
            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getRankPhotos(requestBody), callback);
    }

    public void showShareDialog(String shareUrl, String title, String content, String imageUrl, int roomType) {
        // Appends appFrom=3 after an ampersand, so shareUrl must already carry a query string for
        // the result to be a well-formed URL.
        String url = shareUrl + "&appFrom=3";
        ShareUtils.getInstance(activity).showDialog(title, content, url, imageUrl, "live_room_page");
    }

    /**
     * 设置成员管理等级，并在聊天室内发送通知消息
     *
     * @param viewUid          查看人uid
     * @param viewCustomerId   查看人customerId
     * @param loginUid         登录人uid
     * @param loginCustomerId  登录人customerId
     * @param roomId           房间ID
     * @param state            "0" 为取消
     * @param minute           时长
     * @param loginManageLevel 登录人管理等级
     */
    public void setMemberManageLevel(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state, String minute, String loginManageLevel) {

        HashMap<String, String> map = new HashMap<>();
        map.put("viewUid", viewUid);
        map.put("viewCustomerId", viewCustomerId);
        map.put("loginUid", loginUid);
        map.put("loginCustomerId", loginCustomerId);
        map.put("roomId", roomId);
        map.put("state", state);
        map.put("minute", minute);
        map.put("loginManageLevel", loginManageLevel);

        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result){
                notifyMemberShutup(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // Code "0", compared ignoring case, still sends the same room notice as success.
                // Any other failure shows the server message.
                if("0".equalsIgnoreCase(code)){
                    notifyMemberShutup("");
                }else {
                    ToastUtils.show(msg);
                }
            }

            public void notifyMemberShutup(String result) {

                MessageShutupBean message = new MessageShutupBean();
                message.customerId = viewCustomerId;
                message.categoryId = Conversation.ConversationType.CHATROOM.getValue();
                message.targetId = UserSession.roomId;
                message.type = state.equals("0") ? 112 : 111;
                ChatRoomImClient.sendMessage(MessageTextBean.obtain(GsonUtil.toJson(message)));
            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().setMemberManageLevel(requestBody), callback);
    }

    /**
     * Reports daily-task progress. The server result is stamped with the taskType that was sent
     * and then passed to the view. A failure with code "0" reaches handleResponse with null and so
     * does nothing.
     */
    public void reportDailyTask(String anchorCustomerId, String customerId, String roomId, String taskType, String watchTime) {
        HashMap<String, String> map = new HashMap();
        map.put("anchorCustomerId", anchorCustomerId);
        map.put("customerId", customerId);
        map.put("roomId", roomId);
        map.put("taskType", taskType);
        map.put("watchTime", watchTime);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);
        ApiCallback<DailyTaskResultBean> callback = new ApiCallback<DailyTaskResultBean>() {

            @Override
            public void onSuccess(DailyTaskResultBean data) {
                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException exception, String code, String msg) {
                if("0".equals(code)){
                    handleResponse(null);
                }
            }

            public void handleResponse(DailyTaskResultBean data) {
                if (data != null) {
                    data.setTaskType(taskType);
                    mView.updateDailyTask(data);
                }
            }

        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().reportDailyTask(requestBody), callback);
    }

    /**
     * 获取直播间背景
     */
    public void loadLiveBackground(String roomId, String typeId, String liveType){
        HashMap<String, String> map = new HashMap();
        map.put("roomId", roomId);
        map.put("typeId", typeId);
        map.put("liveType", liveType);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);
        ApiCallback<BackgroundBean> callback = new ApiCallback<BackgroundBean>() {

            @Override
            public void onSuccess(BackgroundBean data) {
                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException exception, String code, String msg) {
                if("0".equals(code)){
                    handleResponse(null);
                }
            }

            public void handleResponse(BackgroundBean data) {
                // Also called with null on a code "0" failure, so the view must accept a null
                // background.
                mView.setBackground(data);
            }

        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getLiveBackground(requestBody), callback);
    }

    /**
     * 请求后以 SERVICE_VOC_NUM 类型发送返回的消息
     */
    public void sendVoiceNumber(String roomId, String customerId) {
        HashMap<String, String> map = new HashMap();
        map.put("customerId", customerId);
        map.put("roomId", roomId);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);
        ApiCallback<MessageVoiceNumberBean> callback = new ApiCallback<MessageVoiceNumberBean>() {

            @Override
            public void onSuccess(MessageVoiceNumberBean data) {
                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException exception, String code, String msg) {
            }

            public void handleResponse(MessageVoiceNumberBean data) {
                // The response bean is dispatched locally with the SERVICE_VOC_NUM type. Failures
                // dispatch nothing.
                ChatRoomMessageSender.dispatchMessage(data, ChatRoomMessageType.SERVICE_VOC_NUM.getType());
            }

        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().sendVoiceNumber(requestBody), callback);
    }

    public void sendRoomMessages(List<Map<String, String>> paramList) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("paramList", paramList);
        dataMap.put("sendUser", GiftUploader.buildSendUserParams());
        // An empty list returns without a request, even though the body map has already been
        // built.
        if(paramList.size() == 0){
            return;
        }
        RequestBody body = ApiManager.toObjectJsonBody(dataMap);
        ApiCallback<String> apiCallback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            // On success, or on a code "0" failure, leaves the player room for UserSession.roomId
            // and clears the fragment's shared recentRoomInfos list.
            public void handleResponse(String data) {
                PlayerManager.getInstance().leaveRoom(UserSession.roomId);
                AudienceFragment.recentRoomInfos.clear();
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String msg) {
                if(TextUtils.equals(errorCode, "0")) {
                    handleResponse(null);
                }
            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().sendRoomMessages(body), apiCallback);
    }

    @Override
    public void joinMediaRoom(){
        // Joins through the MediaEngine instance; no room id is passed from here.
        MediaEngine.getInstance().joinRoom();
    }


    public void loadCurrentMedalInfo(){
        JSONObject jsonObject = new JSONObject();
        // UserSession.getCurrentAnchor() must be non-null before this is called, or the body
        // cannot be built.
        jsonObject.put("anchorCustomerId", UserSession.getCurrentAnchor().getCustomerId());
        jsonObject.put("customerId", LoginSession.getCustomerIdOrCode());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());

        ApiCallback<CurrentMedalInfo> callback = new ApiCallback<CurrentMedalInfo>() {
            @Override
            public void onSuccess(CurrentMedalInfo data) {

                handleResponse(data);
            }

            public void handleResponse(CurrentMedalInfo data) {

                mView.updateMedalInfo(data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getCurrentMedalInfo(requestBody), callback);
    }

    public void onNetworkChanged(String networkDesc, int state) {
        // Ignores both arguments and posts event code 60125 with -1 on the app EventBus.
        EventBus.post(60125, Integer.valueOf(-1));
    }

    public void loadYamiUser(String liveTypeId) {

        HashMap<String, String> map = new HashMap<>();
        // The argument is sent under the customerId key. Failures leave the view's special number
        // unchanged.
        map.put("customerId", liveTypeId);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);
        ApiCallback<YAMIUser> callback = new ApiCallback<YAMIUser>() {
            @Override
            public void onSuccess(YAMIUser yamiUser) {

                handleResponse(yamiUser);
            }

            public void handleResponse(YAMIUser yamiUser) {

                mView.updateSpecialNumber(yamiUser);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };
        HttpHelper.executeExtra(mView, ApiManager.getMainService().getYamiUser(requestBody), callback);
    }

    public void loadTagList() {

        ApiCallback<String[]> callback = new ApiCallback<String[]>() {
            @Override
            public void onSuccess(String[] tags) {
                handleResponse(tags);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }

            public void handleResponse(String[] tags){

                mView.setRoomList(tags);
            }
        };
        // The constant "30" is passed straight to getTagList, and the returned tags go to the
        // view's setRoomList.
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getTagList("30"), callback);
    }

    /**
     * Shows at most one daily-gift prompt per calendar day, tracked by the medal_gift_show_time
     * key in SPUtils. Guests, and repeat calls on the same day, go straight to
     * updateAnchorLiveState.
     */
    public void showDailyGiftDialog() {
        if(!LoginSession.isLoggedIn()){
            mView.updateAnchorLiveState();
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long lastDate = SPUtils.getLong(GetApplication.getApplication(), "medal_gift_show_time", 0L);
        // Days are compared as yyyy-MM-dd strings in the device's default time zone, so a show
        // late one evening and a call just after midnight count as different days.
        boolean equals = TextUtils.equals(format.format(new Date(lastDate)), format.format(new Date()));
        if (equals) {
            mView.updateAnchorLiveState();
            return;
        }
        // The time is written before the request, so a second call made while it is in flight
        // returns early. onFailure writes the old value back so a failed attempt can be retried
        // the same day.
        SPUtils.setLong(GetApplication.getApplication(), "medal_gift_show_time", System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", LoginSession.getCustomerIdOrCode());

        RequestBody requestBody = ApiManager.toStringJsonBody(map);

        ApiCallback<GiftAndDecreaseTipDialogBean> callback = new ApiCallback<GiftAndDecreaseTipDialogBean>() {
            @Override
            public void onSuccess(GiftAndDecreaseTipDialogBean data) {

                handleResponse(data);
            }

            public void handleResponse(GiftAndDecreaseTipDialogBean data) {

                if (data != null) {
                    // The free-gift dialog comes first. Its listener then shows the level-decrease
                    // dialog if that hint is also set, or otherwise updates the live state.
                    // Without the gift hint, the level hint is checked directly.
                    if (data.isFreeGiftHint()) {
                        GiftAndDecreaseTipDialogBean.FreeGiftDetail detail = data.getFreeGiftDetail();
                        if(detail != null){
                            GiftDailyDialog dialog = GiftDailyDialog.newInstance(detail.getGiftName(), detail.getGiftIcon(),
                                    detail.getQuantity());
                            // The lambda captures this response, so the follow-up step reads the
                            // same hint flags.
                            dialog.setListener(() -> handleIntimacyHint(data));
                            dialog.show(activity.getSupportFragmentManager(), "");
                        }
                    } else if (data.isIntimacyLessHint()) {
                        showLevelDecreaseDialog(data);
                    } else if (mView != null) {
                        mView.updateAnchorLiveState();
                    }
                }
            }

            private void handleIntimacyHint(GiftAndDecreaseTipDialogBean data) {
                if (data.isIntimacyLessHint()) {
                    showLevelDecreaseDialog(data);
                } else if (mView != null) {
                    mView.updateAnchorLiveState();
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                SPUtils.setLong(GetApplication.getApplication(), "medal_gift_show_time", lastDate);
                if (mView != null) {
                    mView.updateAnchorLiveState();
                }
            }
        };

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getDailyGiftInfo(requestBody), callback);
    }

    public void showLevelDecreaseDialog(GiftAndDecreaseTipDialogBean data) {
        // Returns without a dialog when the activity is gone; updateAnchorLiveState is not called
        // on that path.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        LevelDecreaseDialog dialog = LevelDecreaseDialog.newInstance();
        dialog.setDataList(data.getIntimacyLessDetail());
        // The not-tips action tells the server to stop the intimacy hint. The dialog callback
        // updates the live state whatever result it receives.
        dialog.setNotTipsListener(() -> clearIntimacyHint());

        dialog.setCallback(new DialogCallback() {
            @Override
            public void onResult(Object result) {
                mView.updateAnchorLiveState();
            }
        });

        dialog.show(activity.getSupportFragmentManager(), "");
    }

    private void clearIntimacyHint() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", LoginSession.getCustomerIdOrCode());
        // Sends intimacyHint "0" for the logged-in customer. The response and any failure are
        // ignored.
        jsonObject.put("intimacyHint", "0");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result){

            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().clearIntimacyHint(requestBody), callback);
    }

    /**
     * Two-step load: this fetches the user card, then showUserCard fetches the noble wear info,
     * and only that second response opens the card. A failure in either step shows nothing.
     */
    public void loadUserCard(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int loginManageLevel){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("viewUid", viewUid);
        jsonObject.put("viewCustomerId", viewCustomerId);
        jsonObject.put("loginUid", loginUid);
        jsonObject.put("loginCustomerId", loginCustomerId);
        jsonObject.put("roomId", roomId);
        jsonObject.put("loginManageLevel", loginManageLevel);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        ApiCallback<LiveUserCardBean> callback = new ApiCallback<LiveUserCardBean>() {
            @Override
            public void onSuccess(LiveUserCardBean liveUserCardBean) {
                handleResponse(liveUserCardBean);
            }

            public void handleResponse(LiveUserCardBean liveUserCardBean){
                showUserCard(viewCustomerId, liveUserCardBean, roomId, loginManageLevel);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {

            }
        };

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getUserCard(requestBody), callback);
    }

    public void showUserCard(String customerId, LiveUserCardBean liveUserCardBean, String roomId, int loginManageLevel) {
        HashMap<String, String> map = new HashMap();
        map.put("customerId", customerId);
        RequestBody requestBody = ApiManager.toStringJsonBody(map);
        ApiCallback<NobleWearInfo> callback = new ApiCallback<NobleWearInfo>() {

            @Override
            public void onSuccess(NobleWearInfo data) {

                handleResponse(data);
            }

            @Override
            public void onFailure(ApiException exception, String code, String msg) {

            }

            public void handleResponse(NobleWearInfo nobleWearInfo) {

                // When the old noble info has a positive level, its level, approach, card, crown,
                // icon and name replace the current ones before the info is attached to the card.
                // A null card bean shows nothing.
                if(liveUserCardBean != null){
                    NobleWearInfo oldNobleInfo = nobleWearInfo.getOldNobleInfo();
                    if(oldNobleInfo != null && oldNobleInfo.getLevel() > 0){
                        nobleWearInfo.setLevel(oldNobleInfo.getLevel());
                        nobleWearInfo.setApproach(oldNobleInfo.getApproach());
                        nobleWearInfo.setCard(oldNobleInfo.getCard());
                        nobleWearInfo.setCrown(oldNobleInfo.getCrown());
                        nobleWearInfo.setIcon(oldNobleInfo.getIcon());
                        nobleWearInfo.setName(oldNobleInfo.getName());
                    }
                    liveUserCardBean.noblewearInfo = nobleWearInfo;

                    // The room id and the caller's manage level from loadUserCard are passed to
                    // the view unchanged.
                    mView.showUserCard(liveUserCardBean, roomId, loginManageLevel);
                }
            }
        };

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getNobleWearInfo(requestBody), callback);
    }

    public void onNetworkFailed(String networkDesc, int state) {
    }

    public void clearState() {
    }

    public void updateRoomInfo(String roomId, String info) {
    }

    public void leaveLiveRoom(String roomId) {
        // Both leave calls share roomBody and ignore the result.
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().leaveLiveRoom(roomBody(roomId)), new IgnoredCallback());
    }

    public void leaveVoiceRoom(String roomId) {
        HttpHelper.executeExtra(mView, ApiManager.getSignedService().leaveChatRoom(roomBody(roomId)), new IgnoredCallback());
    }

    /**
     * Always sends loginUid and loginCustomerId, even when empty, whereas the load methods drop
     * them for guests.
     */
    private RequestBody roomBody(String roomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("loginUid", LoginSession.getUid());
        map.put("loginCustomerId", LoginSession.getCustomerIdOrCode());
        return ApiManager.toStringJsonBody(map);
    }

    public void requestFollowState(String roomId, String anchorCustomerId) {
        if (!LoginSession.isLoggedIn()) {
            return;
        }
        // beUserCode is the anchor and userCode is the logged-in user. This request goes through
        // EHttp and HttpApi rather than ApiManager.
        String params = ParamsBuilder.build(Pair.create("beUserCode", anchorCustomerId), Pair.create("userCode", LoginSession.getCustomerIdOrCode()));
        HttpHelper.executeExtra(mView, EHttp.create(HttpApi.class).isMyFollow(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                if (mView != null && result != null) {
                    // A true isFollowFlag becomes 1 and false becomes 0. A null result or a
                    // detached view changes nothing.
                    mView.onFollowStateChanged(result.isFollowFlag() ? 1 : 0);
                }
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
            }
        });
    }

    public void refreshUnreadCount() {
        IMManager.getInstance().getMessageManager().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (mView != null) {
                    // A null unread count is passed as 0. Errors leave the view unchanged.
                    mView.setInputVisible(count == null ? 0 : count);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void refreshBalance() {
        // Posts event code 60126 with an empty string on the app EventBus.
        EventBus.post(60126, "");
    }

    public void reportShare(String roomId, String customerId) {
        // Logged as the live_room_share page event, with the room and customer ids in the extra
        // map.
        PageEventReporter.reportPageEventWithMap("live_room_share", "直播间分享", "live_room_page", "live_room_page",
                NSMap.create().put("room_id", roomId).put("customer_id", customerId).get());
    }

    public void reportOnline(String customerId, int state) {
        // Skipped without a customer id. The id goes out as cid and the state as a decimal string,
        // for example 1 becomes "1", and the result is ignored.
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", customerId);
        map.put("state", String.valueOf(state));
        HttpHelper.executeExtra(mView, ApiManager.getLiveService().getTkHeart(ApiManager.toStringJsonBody(map)), new IgnoredCallback());
    }

    /**
     * Shared no-op callback for fire-and-forget calls: both success and failure are dropped.
     */
    private static class IgnoredCallback extends ApiCallback<String> {
        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onFailure(ApiException e, String code, String msg) {
        }
    }
}
