/*
 * Carries the end-of-send push for a banner gift: the count and the banner number, both set by the
 * only constructor.
 */
package com.quatatec.get.live.liveim.messagebean;

/**
 * Description: 赠送礼物终止推送bean
 */

public class MessageGiftSendEndBean extends BaseBean{

    public int bannerCount;    // 演示礼物数
    public String bannerMsgNo; // 跑道礼物唯一编码标识  系统随机生成 8 位数

    public MessageGiftSendEndBean(int bannerCount, String bannerMsgNo) {
        this.bannerCount = bannerCount;
        this.bannerMsgNo = bannerMsgNo;
    }
}
