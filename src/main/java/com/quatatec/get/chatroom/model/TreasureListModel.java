package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

/**
 * 宝藏取得外層列表
 **/
public class TreasureListModel extends BaseBean {

    public double resultCode;
    public String resultMsg;
    public String treasureTotalNum; // 宝藏总数量
    public String bonusPoolsAmounts; // 彩金池金额
    public List<TreasureVO> treasureCommandList; // 宝藏列表
    public List<TreasureFlowVO> treasureFlowList; // 滚动流水

    public static class TreasureVO extends BaseBean {

        public String sendId; // 发送人投资者auid
        public String sendUid; // 发送人uid
        public String nickName; // 发送人昵称
        public String headPortraitUrl; // 发送人头像
        public String sendTime; // 宝藏发送时间
        public String sendNo; // 宝藏编号
        public String treasureAmounts; // 宝藏数量
        public String type; // 宝藏种类 1=厅主赠送 2＝礼物赠送
        public String sendType; // 宝藏书类型 0=未限制 1=绑定注册手机号 2=绑定注册微信 3=绑定注册苹果
        public String devilSign; // 魔鬼爆炸标识 0=无 1=有
        public String treasureSign; // 宝藏标识 0=普通宝藏 1=特殊宝藏 2=绑定注册宝藏
        public String treasureNum; // 可领取宝藏数量
    }

    public static class TreasureFlowVO extends BaseBean {

        public String sendId; // 发送人的投资者auid
        public String customerId; // 领取人的直播auid
        public String sendNickName; // 发送人昵称
        public String sendHeadPortrai; // 发送人头像
        public String nickName; // 领取人昵称
        public String headPortraitUrl; // 领取人头像
        public String sendType; // 宝藏类型 1=厅主宝藏 2＝礼物宝藏
        public String treasureResult; // 领取结果 1=幸运宝藏 2=普通宝藏 3=魔鬼爆炸 4=绑定注册宝藏
        public String receiveTime; // 领取时间
        public String treasureAmounts; // 宝藏数量
        public String amount; // 领取币量
        public double luckyAmounts; // 最大幸运币金额
    }
}
