package com.quatatec.get.live.liveim.messagebean;

public class MessageMicBean extends BaseBean {
    public String micState;//麦克风状态   //连麦状态  1   申请连麦  2:   同意连麦 3：取消连麦 4：拒绝连麦 5:  结束连麦6 断开连麦 7 断开超过2分钟不自动回连  8开始聊天 9:即将计时结束 10:计时结束
}
