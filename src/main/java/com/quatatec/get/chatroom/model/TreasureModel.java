package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class TreasureModel extends BaseBean {

    public double resultCode;
    public String resultMsg;

    public static class TreasureVO extends BaseBean {

        public String sendId; // 发送人投资者auid
        public String sendUid; // 发送人uid
        public String nickName; // 发送人昵称
        public String headPortraitUrl; // 发送人头像
        public String sendTime; // 宝藏发送时间
        public String sendNo; // 宝藏编号
        public String treasureAmounts; // 宝藏数量
        public String type; // 宝藏种类 1=厅主赠送 2＝礼物赠送
        public String devilSign; // 魔鬼爆炸标识 0=无 1=有
        public String treasureSign; // 宝藏标识 0=普通宝藏 1=特殊宝藏 2=绑定注册宝藏
        public String startReceiveTime; // 可领取开始时间
        public String endReceiveTime; // 可领取结束时间
        public String msgPrefix; // 消息前缀标识 null=无 1=loading 2=火爆中
        public String msgSuffix; // 消息后缀标识 null=无 1=!
        public String sendType; // 宝藏种类 1=厅主宝藏 2＝礼物宝藏
    }

}
