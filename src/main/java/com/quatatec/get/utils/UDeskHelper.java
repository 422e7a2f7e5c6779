package com.quatatec.get.utils;

import android.content.Context;

import cn.udesk.UdeskSDKManager;

/**
 * 客服入口：以当前用户进入 Udesk 客服，退出登录时断开
 */
public class UDeskHelper {

    public static void goRobotOrConversation(Context context) {
        UdeskSDKManager.getInstance().entryChat(context, InfoUtils.getUserCode());
    }

    public static void disConnect() {
        UdeskSDKManager.getInstance().disConnectXmpp();
    }
}
