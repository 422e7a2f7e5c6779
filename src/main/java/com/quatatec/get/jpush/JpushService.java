/*
 * Subclass of JCommonService that adds no behavior of its own.
 */
package com.quatatec.get.jpush;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
