/*
 * Uploads locally stored gift and prop send records to the server and deletes them once the server
 * accepts them. uploadPendingRecords checks both stores and starts an upload for each non-empty
 * one. Each upload reads its whole store and posts it as paramList together with the sender
 * profile from buildSendUserParams. On success it deletes exactly the records it sent, matched by
 * uniqueFlag. Failures go through a retry method with one static counter per kind, shared by all
 * callers, which is reset to 3 after a success or when retries run out.
 */
package app.chat;

import android.text.TextUtils;
import android.util.Log;

import com.common.im.util.GsonUtil;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.app.GetApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 礼物上报
 */

public class GiftUploader {
    //礼物的重试次数
    public static int giftRetryCount = 3;
    //道具的重试次数
    public static int propsRetryCount = 3;

    /**
     * 检测是否有未上报的礼物、道具, 如果有就进行上报
     */
    public static void uploadPendingRecords() {
        // The store's contents only decide whether to upload; each upload method reads its store
        // again itself.
        List<Map<String, Object>> recordsMapList = GiftRecordStore.getGiftRecords(GetApplication.getInstance());
        if (recordsMapList.size() > 0) {
            uploadGiftRecords();
        }

        List<Map<String, Object>> propsRecordsMapList = ChatRoomGiftDao.getAllGifts(GetApplication.getInstance());
        if (propsRecordsMapList.size() > 0) {
            uploadPropsRecords();
        }
    }

    /**
     * 上报礼物记录
     */
    public static void uploadGiftRecords() {
        List<Map<String, Object>> recordMapList = GiftRecordStore.getGiftRecords(GetApplication.getInstance());
        HashMap<String, Object> map = new HashMap<>();
        map.put("paramList", recordMapList);
        map.put("sendUser", buildSendUserParams());
        RequestBody body = ApiManager.toObjectJsonBody(map);
        // The request goes through HttpHelper under the tag GiftRequestUtils, and its result
        // arrives in the callback below.
        HttpHelper.executeExtra("GiftRequestUtils", ApiManager.getService().reportGiftRecords(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseMsg) {
                onUploaded(responseMsg);
            }

            @Override
            public void onFailure(ApiException e, String responseCode, String responseMsg) {
                // A failure carrying response code "0" is treated as accepted, so the sent records
                // are deleted instead of retried.
                if (TextUtils.equals(responseCode, "0")) {
                    onUploaded(null);
                    return;
                }

                retryGiftUpload();
            }

            //已经上传
            private void onUploaded(String responseMsg) {
                // Only records read before this request are deleted, matched by uniqueFlag.
                // Records stored while it was in flight stay for the next upload.
                for (Map<String, Object> record : recordMapList) {
                    GiftRecordStore.deleteRecord(GetApplication.getInstance(), (String) record.get("uniqueFlag"));
                }
                giftRetryCount = 3;
            }
        });
    }

    /**
     * 再次上报
     */
    public static void retryGiftUpload() {
        // Each retry re-reads the store and then lowers the counter by one. At 0, the next failure
        // only resets it to 3 without uploading, which ends the series.
        if (giftRetryCount > 0) {
            uploadGiftRecords();
            giftRetryCount--;
        } else {
            giftRetryCount = 3;
        }
    }

    /**
     * 上报道具
     */
    public static void uploadPropsRecords() {
        List<Map<String, Object>> recordMapList = ChatRoomGiftDao.getAllGifts(GetApplication.getInstance());
        HashMap<String, Object> map = new HashMap<>();
        map.put("paramList", recordMapList);
        map.put("sendUser", buildSendUserParams());
        RequestBody body = ApiManager.toObjectJsonBody(map);
        // Logs the whole request map as JSON at error level under the tag ewq.
        Log.e("ewq", "" + GsonUtil.toJson(map));
        HttpHelper.executeExtra("GiftRequestUtils", ApiManager.getService().reportPropsRecords(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseMsg) {
                onUploaded(responseMsg);
            }

            @Override
            public void onFailure(ApiException e, String responseCode, String responseMesg) {
                // As for gifts, response code "0" counts as accepted.
                if (TextUtils.equals(responseCode, "0")) {
                    onUploaded(null);
                    return;
                }

                retryPropsUpload();
            }

            // Deletes the sent props from ChatRoomGiftDao by uniqueFlag and resets the props
            // counter.
            private void onUploaded(String responseMsg) {
                for (Map<String, Object> record : recordMapList) {
                    ChatRoomGiftDao.deleteGift(GetApplication.getInstance(), (String) record.get("uniqueFlag"));
                }
                propsRetryCount = 3;
            }
        });
    }

    /**
     * 再次上报
     */
    public static void retryPropsUpload() {
        // Follows the same retry rule as retryGiftUpload, using the props counter.
        if (propsRetryCount > 0) {
            uploadPropsRecords();
            propsRetryCount--;
        } else {
            propsRetryCount = 3;
        }
    }

    /**
     * 构建发送者参数
     */
    public static Map<String, String> buildSendUserParams() {
        // With no current user the map is empty. Otherwise null strings become empty strings and
        // numeric fields are sent as text. sex comes from LoginSession and is empty when it has no
        // current user.
        Map<String, String> sendUserParams = new HashMap<>();
        if (UserSession.getCurrentUser() != null) {
            sendUserParams.put("anchorLevel", UserSession.getCurrentUser() != null ? UserSession.getCurrentUser().getAnchorLevel() + "" : "");
            sendUserParams.put("bubbleColor", UserSession.getCurrentUser() != null ? UserSession.getCurrentUser().getBubbleColor() + "" : "");
            sendUserParams.put("customerId", UserSession.getCurrentUser().getCustomerId() == null ? "" : UserSession.getCurrentUser().getCustomerId());
            sendUserParams.put("fansAlias", UserSession.getCurrentUser().getFansAlias() == null ? "" : UserSession.getCurrentUser().getFansAlias());
            sendUserParams.put("fansMedalUrl", UserSession.getCurrentUser().getFansMedalUrl() == null ? "" : UserSession.getCurrentUser().getFansMedalUrl());
            sendUserParams.put("grade", UserSession.getCurrentUser() != null ? UserSession.getCurrentUser().getGrade() + "" : "");
            sendUserParams.put("headFrameUrl", UserSession.getCurrentUser().getHeadFrameUrl() == null ? "" : UserSession.getCurrentUser().getHeadFrameUrl());
            sendUserParams.put("identity", UserSession.getCurrentUser().getIdentity() + "");
            sendUserParams.put("name", UserSession.getCurrentUser().getName() == null ? "" : UserSession.getCurrentUser().getName());
            sendUserParams.put("portrait", UserSession.getCurrentUser().getPortrait() == null ? "" : UserSession.getCurrentUser().getPortrait());
            sendUserParams.put("sex", LoginSession.getCurrentUser() != null ? LoginSession.getCurrentUser().sex + "" : "");
            sendUserParams.put("uid", UserSession.getCurrentUser().getUid() == null ? "" : UserSession.getCurrentUser().getUid());
        }
        return sendUserParams;
    }
}
