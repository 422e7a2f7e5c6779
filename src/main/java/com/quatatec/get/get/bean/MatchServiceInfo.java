package com.quatatec.get.get.bean;

import java.io.Serializable;

//{“actionType”:"", “match”:{“isPublishUser”:false, “otherUserCode”:"", “breakthrough”:""},
// “requestId”:"", “type”:"", “time”:"" }
public class MatchServiceInfo implements Serializable {
    public int actionType;//表示业务动作
    public Match match;//匹配信息
    public String requestId;//请求Id
    public int type = 1;//消息类型
    public Long time;//消息体发送的时间戳

    public static class Match implements Serializable {
        public boolean isPublishUser;
        public String breakthrough;//破局词
        public String otherUserCode; //和我相关用户的usercode
    }
}
