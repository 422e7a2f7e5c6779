/*
 * Holds a merged gift receipt: the merged count, the receiver's nickname, the gift icon and name,
 * and the banner count and number.
 */
package com.quatatec.get.live.liveim.messagebean;

/**
 * Description: 合并礼物重合，收取礼物
 */

public class MessageMergeGiftBean extends BaseBean implements Cloneable {
    public int giftNum; // 合并数值
    public String receiveNickName; // 收礼昵称
    public String giftIcon; // 推送——礼物包url链接配置
    public String giftName; // 推送——礼物包名称配置
    public int bannerCount; // 演示礼物数
    public String bannerMsgNo; // 跑道礼物唯一编码标识  系统随机生成 8 位数

    /**
     * Casts super.clone(). If that throws CloneNotSupportedException, the trace is printed and
     * null is returned, so check the copy before use.
     */
    @Override
    public MessageMergeGiftBean clone() {
        MessageMergeGiftBean bean = null;
        try {
            bean = (MessageMergeGiftBean) super.clone();

        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return bean;
    }
}
