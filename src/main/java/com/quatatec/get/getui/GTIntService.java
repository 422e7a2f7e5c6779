/*
 * Bridges push SDK callbacks into the app. Transmitted payloads are parsed as JSON and shown as
 * local notifications, and tapping one sends a broadcast to NotificationClickReceiver. A new
 * client id is saved to preferences and, when a phone number is known, registered as a tag. The
 * static notificationId counter is shared by every notification shown here, so each one gets a
 * fresh id instead of replacing the last. The empty callbacks ignore their events.
 */
package com.quatatec.get.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import org.json.JSONObject;

public class GTIntService extends GTIntentService {

    /**
     * Static and unsynchronized. It goes up by one for each shown notification, and its value from
     * before the increment is used as the PendingIntent request code.
     */
    public static int notificationId = 1;


    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);

        // A null payload leaves data as an empty string, which showNotification treats as nothing
        // to show.
        byte[] payload = msg.getPayload();
        String data = "";
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);
        }
        // Parse failures are caught and logged inside showNotification, so they are never thrown
        // back to the SDK callback.
        showNotification(context,data,taskid,messageid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // When a phone number is available it becomes the only tag sent for this client. With no
        // number the tag call is skipped, but the client id is still stored below.
        String phone = InfoUtils.getPhoneNum();
        if(!TextUtils.isEmpty(phone)){
            String[] valusSetItem = new String[]{phone};

            Tag[] sendTags = new Tag[valusSetItem.length];
            for(int i=0; i < valusSetItem.length; i++){
                Tag t = new Tag();
                t.setName(valusSetItem[i]);
                sendTags[i] = t;
            }


            // The current time in milliseconds serves as the serial number of this tag request.
            PushManager.getInstance().setTag(context, sendTags, System.currentTimeMillis() + "");
        }
        // Stores the latest client id under CID_KEY in the private "get" preferences, overwriting
        // any earlier value. apply writes it asynchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences("get", MODE_PRIVATE);
        sharedPreferences.edit().putString("CID_KEY",clientid).apply();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * Expects a payload such as {"title":"Hi","content":"Body","jumpUrl":"x"}. optString yields ""
     * for a missing title or content, so the notification still posts. Invalid JSON throws, is
     * caught at the end and logged with the raw payload, and nothing is shown.
     */
    private void showNotification(Context context,String messageStr,String taskId,String messageId) {
        try{
            if(!TextUtils.isEmpty(messageStr)) {
                JSONObject jsonObject = new JSONObject(messageStr);
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder;
                // From Android O a notification needs a channel. Creating channel "1" again on
                // later messages leaves the existing channel in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    NotificationChannel channel=new NotificationChannel("1", "1", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                    builder=new NotificationCompat.Builder(context,"1");
                } else{
                    builder = new NotificationCompat.Builder(getApplicationContext());
                    builder.setPriority(Notification.PRIORITY_DEFAULT);
                }
                // The tap broadcast carries the task and message ids so the receiver can report
                // the click. jumpUrl is added only when the payload has that key.
                final Intent clickBroadIntent = new Intent(context, NotificationClickReceiver.class);
                clickBroadIntent.putExtra("taskId",taskId);
                clickBroadIntent.putExtra("messageId",messageId);
                try {
                    if(jsonObject.has("jumpUrl")){
                        clickBroadIntent.putExtra("jumpUrl",jsonObject.optString("jumpUrl"));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
                // same request code. For example, a counter of 1 gives request code 1 here and
                // notification id 2 below.
                final PendingIntent pendingIntentLeft = PendingIntent.getBroadcast(context,
                        notificationId, clickBroadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Auto-cancel dismisses the notification when it is tapped. The large icon bitmap
                // is decoded again on each call.
                builder.setContentTitle(title)
                        .setContentText(content)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
                        .setSmallIcon(R.drawable.push_small)
                        .setContentIntent(pendingIntentLeft)
                        .setAutoCancel(true);
                Notification notification = builder.build();
                // 通知默认的声音 呼吸灯
                notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
                notification.defaults = notification.defaults | Notification.DEFAULT_LIGHTS;
                notification.defaults = notification.defaults | Notification.DEFAULT_LIGHTS;
                // Incrementing before notify gives each notification a new id, so earlier ones
                // stay in the shade.
                notificationId ++ ;
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e){
            Log.e("GTIntentService", "showNotification error, payload = " + messageStr, e);
        }

    }
}
