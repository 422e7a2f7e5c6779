/*
 * Handles taps on notifications built by GTIntService. It reports the click to the push SDK with
 * the carried task and message ids, then opens jumpUrl through SchemaFilterActivity when the URL
 * passes the scheme check.
 */
package com.quatatec.get.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.igexin.sdk.PushManager;
import com.quatatec.get.app.SchemaFilterActivity;
import com.quatatec.get.utils.WmbbUtil;

public class NotificationClickReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String taskId = intent.getStringExtra("taskId");
        String messageId = intent.getStringExtra("messageId");
        // Reports the click with action id 90002, which pairs with the 90001 sent when the message
        // arrived.
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90002);
        if(intent.hasExtra("jumpUrl")){
            openJumpUrl(context,intent.getStringExtra("jumpUrl"));
        }
    }


    /**
     * URLs that fail WmbbUtil.isWmbbScheme are ignored without notice. Any error from parsing or
     * starting the activity is printed and swallowed, so onReceive never throws.
     */
    public void openJumpUrl(Context context, String jumpUrl) {
        Intent intent = new Intent();
        try{
            if (WmbbUtil.isWmbbScheme(jumpUrl)) {
                intent.setClass(context, SchemaFilterActivity.class);
                // 从广播的上下文启动 Activity 需要新任务
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse(jumpUrl);
                intent.setData(uri);
                context.startActivity(intent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
