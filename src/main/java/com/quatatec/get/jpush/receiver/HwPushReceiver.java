package com.quatatec.get.jpush.receiver;

import io.rong.push.platform.hms.HMSReceiver;

/**
 * 华为集成融云推送
 */

public class HwPushReceiver extends HMSReceiver {
}
