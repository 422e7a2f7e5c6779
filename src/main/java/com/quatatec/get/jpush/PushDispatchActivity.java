/*
 * Decides where a tapped push notification should lead, starts that screen and finishes.
 * dispatchIntent tries three intent shapes: a rong data URI whose "options" extra holds Rong JSON,
 * extras from JPush ("JMessageExtra") or Rong ("pushNotificationMessage"), and a data URI whose
 * text is JPush JSON. If MainActivity is already in ActivityStack, links go through openLinkUrl
 * and Rong messages through handlePushMessage; otherwise SplashActivity is started in a new task
 * with the message or link as an extra. parsePushMessage rebuilds a Rong PushNotificationMessage
 * from Rong's JSON payload.
 */
package com.quatatec.get.jpush;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.activity.SplashActivity;
import com.quatatec.get.utils.WmbbUtil;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.common.RLog;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.ActivityStack;

/**
 * 处理Push点击跳转
 */
public class PushDispatchActivity extends AppCompatActivity {

    /**
     * All work happens in onCreate; no layout is set, so nothing is shown before the activity
     * finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchIntent(getIntent(), this);
    }


    private void dispatchIntent(Intent intent, Context context) {
        // Rong path: only a data URI with scheme rong and query isFromPush=true qualifies. The
        // options are read from getIntent(), which is the same intent onCreate passes in.
        if (intent.getData() != null && intent.getData().getScheme() != null && intent.getData().getScheme().equals("rong")
                && intent.getData().getQueryParameter("isFromPush") != null && intent.getData().getQueryParameter("isFromPush").equals("true")) {
            String options = getIntent().getStringExtra("options");
            Log.i("options:", String.valueOf(options));
            try {
                JSONObject optionsJson = new JSONObject(options);
                // With an rc entry, its string goes to startFromRongPush as a HUAWEI push and the
                // activity finishes at once; no rc or bad JSON falls through to the checks below.
                if (optionsJson.has("rc")) {
                    startFromRongPush(context, PushType.HUAWEI, optionsJson.getString("rc"));
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any extras select this branch, so the data-URI branch below runs only for intents with
        // no extras at all.
        if (intent.getExtras() != null) {
            // App already running: the JPush link and the Rong message are each handled here
            // directly, and both may be present.
            if (ActivityStack.hasActivity(MainActivity.class)) {
                if (intent.hasExtra("JMessageExtra")) {
                    String mExtra = intent.getExtras().getString("JMessageExtra");
                    try {
                        JSONObject jsonObject = new JSONObject(mExtra);
                        // n_extras is itself a JSON string whose linkUrl is the target; getString
                        // throws on a missing key, which the catch logs, so nothing opens.
                        String eventimController = jsonObject.getString("n_extras");
                        if (!TextUtils.isEmpty(eventimController)) {
                            JSONObject extra = new JSONObject(eventimController);
                            String url = extra.getString("linkUrl");
                            openLinkUrl(url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (intent.getExtras() != null && intent.hasExtra("pushNotificationMessage")) {
                    PushNotificationMessage mPushNotificationMsg;
                    mPushNotificationMsg = intent.getParcelableExtra("pushNotificationMessage");
                    handlePushMessage(mPushNotificationMsg);
                }
            } else {
                // App not running: SplashActivity is launched with the Rong message, and
                // separately with the JPush link only if WmbbUtil accepts its scheme; other links
                // are dropped.
                if (intent.hasExtra("pushNotificationMessage")) {
                    PushNotificationMessage mPushNotificationMsg = intent.getParcelableExtra("pushNotificationMessage");
                    Intent startIntent = new Intent(context, SplashActivity.class);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startIntent.putExtra("pushNotificationMessage", mPushNotificationMsg);
                    context.startActivity(startIntent);
                }
                if (intent.getExtras() != null && intent.hasExtra("JMessageExtra")) {
                    String mExtra = intent.getExtras().getString("JMessageExtra");
                    try {
                        JSONObject jsonObject = new JSONObject(mExtra);
                        String eventimController = jsonObject.getString("n_extras");
                        if (!TextUtils.isEmpty(eventimController)) {
                            JSONObject extra = new JSONObject(eventimController);
                            String url = extra.getString("linkUrl");
                            if (WmbbUtil.isWmbbScheme(url)) {
                                Intent startIntent = new Intent(context, SplashActivity.class);
                                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startIntent.putExtra("jumpUrl", url);
                                context.startActivity(startIntent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (intent.getData() != null) {
            if (ActivityStack.hasActivity(MainActivity.class)) {
                // The whole data URI text is parsed as JPush-style JSON; a missing n_extras gives
                // an empty string from optString, so nothing opens.
                String json = intent.getData().toString();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String eventimController = jsonObject.optString("n_extras");
                        if (!TextUtils.isEmpty(eventimController)) {
                            JSONObject extra = new JSONObject(eventimController);
                            String url = extra.getString("linkUrl");
                            openLinkUrl(url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String json = intent.getData().toString();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String eventimController = jsonObject.optString("n_extras");
                        if (!TextUtils.isEmpty(eventimController)) {
                            JSONObject extra = new JSONObject(eventimController);
                            String url = extra.getString("linkUrl");
                            if (WmbbUtil.isWmbbScheme(url)) {
                                Intent startIntent = new Intent(context, SplashActivity.class);
                                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startIntent.putExtra("jumpUrl", url);
                                context.startActivity(startIntent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Reached on every path except the rc case, which already finished and returned.
        finish();
    }

    /**
     * 跳转链接
     *
     * @param linkUrl
     */
    public void openLinkUrl(String linkUrl) {
        // Only links that pass WmbbUtil.isWmbbScheme are routed, and any exception from checking
        // or navigating is caught and logged.
        try {
            if (WmbbUtil.isWmbbScheme(linkUrl)) {
                ARouter.getInstance().build(Uri.parse(linkUrl)).navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private conversations open ChatActivity with the target id and sender name; system ones open
     * the interactive-message route only when the push data JSON has type 103 or 104, and optInt
     * gives 0 for a missing type, so neither matches. Other types do nothing.
     */
    private void handlePushMessage(PushNotificationMessage pushMessage) {
        try {
            if ("private".equals(pushMessage.getConversationType().getName())) {
                ChatActivity.start(this, pushMessage.getTargetId(), pushMessage.getSenderName());
            } else if ("system".equals(pushMessage.getConversationType().getName())) {
                JSONObject jsonObject = new JSONObject(pushMessage.getPushData());
                if (103 == (jsonObject.optInt("type")) || 104 == (jsonObject.optInt("type"))) {
                    ARouter.getInstance().build("/trends/InteractiveMessageActivity").navigation();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When parsePushMessage returns null, nothing is started; otherwise SplashActivity gets the
     * rebuilt message in a new task.
     */
    public void startFromRongPush(Context context, PushType type, String content) {
        PushNotificationMessage message = parsePushMessage(content);
        if (message != null) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pushNotificationMessage", message);
            context.startActivity(intent);
        }
    }

    /**
     * Maps Rong's push JSON onto a PushNotificationMessage; malformed JSON is logged and yields
     * null.
     */
    public static PushNotificationMessage parsePushMessage(String content) {
        try {
            JSONObject j = new JSONObject(content);
            PushNotificationMessage message = new PushNotificationMessage();
            String conversationType = j.optString("conversationType");
            // A missing or non-numeric conversationType leaves type 0, which is what
            // ConversationType.setValue then receives.
            int type = 0;
            if (!TextUtils.isEmpty(conversationType)) {
                try {
                    type = Integer.parseInt(conversationType);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            RongPushClient.ConversationType ct = RongPushClient.ConversationType.setValue(type);
            message.setConversationType(ct);
            // Only private conversations take fromUserId as the target id; other types leave it
            // unset here.
            if (ct.equals(RongPushClient.ConversationType.PRIVATE)) {
                message.setTargetId(j.optString("fromUserId"));
            }
            // tId fills both the sender id here and the to id below.
            message.setSenderId(j.optString("tId"));
            message.setPushData(j.optString("appData"));
            message.setPushFlag("true");
            // sourceType defaults to FROM_ADMIN; a given value is an index into
            // PushSourceType.values(), so "1" picks the second constant.
            PushNotificationMessage.PushSourceType sourceType = PushNotificationMessage.PushSourceType.FROM_ADMIN;
            String tId = j.optString("tId");
            String sourceTypeStr = j.optString("sourceType");
            if (!TextUtils.isEmpty(sourceTypeStr)) {
                sourceType = PushNotificationMessage.PushSourceType.values()[Integer.parseInt(sourceTypeStr)];
            }
            message.setToId(tId);
            message.setSourceType(sourceType);
            message.setPushId(j.optString("id"));
            return message;
        } catch (JSONException e) {
            RLog.e("PushUtils", e.getMessage());
        }
        return null;
    }
}
