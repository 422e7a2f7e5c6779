package com.quatatec.get.live.liveim.messagebean;

public class MessageTopicBean  extends BaseBean {

    public boolean isNew; // 是否显示新的  true 显示 false 代表去掉新的标记，显示 topic
    public String topic; // 新的直播主题
    public int roomType; // 类型：1 交友 2 真心话大冒险
}
