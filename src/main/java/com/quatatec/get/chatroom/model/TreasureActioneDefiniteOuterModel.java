package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class TreasureActioneDefiniteOuterModel extends BaseBean {

    public long sendTime; //发送时间
    public String sendNo;//发送编号
    public String treasureAmounts;//宝藏数量
    public String devilSign;//魔鬼标识 null=該宝藏沒有魔鬼 1=該宝藏有魔鬼

    public List<TreasureActioneDefiniteVO> receiveList; //宝藏结构

    public static class TreasureActioneDefiniteVO extends BaseBean {

        public String sendId; //发送人直播auid
        public String customerId; //接收人auid
        public String sendNickName; //发送人昵称
        public String sendHeadPortraitUrl; //发送人头像
        public String nickName; //接收人昵称
        public String headPortraitUrl; //接收人头像
        public long receiveTime; //领取时间
        public int treasureAmounts; //宝藏数量
        public String sendType; //宝藏类型 1=厅主宝藏 2＝礼物宝藏
        public String showAmount; //显示金额 treasureAmounts/10/10
        public int amount; //领取金额（自己领取显示，他人领取为空）
        public int luckyAmounts; //最高幸运币 （其他人领取不显示）
        public String devilSign; //魔鬼爆炸标识 0=无 1=有
        public int treasureResult; //宝箱内领取结果 0=未开启 1=幸运宝藏 2=普通宝藏 3=魔鬼爆炸
    }
}
