/*
 * Reports matchmaking data: a list of form entries and a list of MatchInfo records. Each record
 * holds both people's ids, avatars and nicknames, plus a date, text, stage and highest intimacy
 * value, all as strings.
 */
package com.quatatec.get.live.liveim.messagebean;

import com.quatatec.get.live.model.CRSelectInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 上报撮合信息bean
 */

public class MessageUserMateBean extends BaseBean{
    public List<CRSelectInfoBean> selectList; // 信息表单bean
    public List<MatchInfo> matchList;         // 匹配内容bean

    /**
     * As a static nested class it does not inherit BaseBean, so it declares Serializable itself.
     */
    public static class MatchInfo implements Serializable{
        public String femaleCustomerId;         // 被撮合人主键id
        public String femaleHeadPortraitUrl;    // 被撮合人头像
        public String femaleNickName;           // 被撮合人昵称
        public String maleCustomerId;           // 撮合人主键id
        public String maleHeadPortraitUrl;      // 撮合人头像
        public String maleNickName;             // 撮合人昵称
        public String date;                     // 日期
        public String content;                  // 文案
        public String stage;                    // 撮合阶段
        public String loveValue;                // 最大亲密值
    }
}
