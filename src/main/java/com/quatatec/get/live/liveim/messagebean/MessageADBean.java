/*
 * Ad update message carrying a version marker and two lists of live ad entries.
 */
package com.quatatec.get.live.liveim.messagebean;

import com.quatatec.get.live.model.LiveAdvertisingBean;

import java.util.List;

public class MessageADBean extends BaseBean {
    public String appVersion;// 广告新版本号  有值表示要拉取新的广告图
    public List<LiveAdvertisingBean> moniAds;
    public List<LiveAdvertisingBean> yamiAds;
}
