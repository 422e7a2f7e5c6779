/*
 * Receives OPPO push messages in the three shapes the OPPO SDK delivers (app, data and command
 * messages), lets the base PushService handle each one, and then passes it to the igexin OPPO
 * service. Only one delegate is used here, unlike the Huawei, Xiaomi, Meizu and vivo receivers.
 */
package com.quatatec.get.push;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.igexin.sdk.OppoPushService;

/**
 * OPPO厂商推送透传消息
 */
public class MyOppoPushReceiver extends PushService {
    /**
     * Created once with this service and reused for every message.
     */
    private OppoPushService oppoPushService=new OppoPushService();
    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        oppoPushService.processMessage(context, appMessage);
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        super.processMessage(context, sptDataMessage);
        oppoPushService.processMessage(context, sptDataMessage);
    }

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        oppoPushService.processMessage(context, commandMessage);
    }
}
