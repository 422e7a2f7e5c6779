/*
 * Holds one page of a moment feed: the paging fields total, pageNo, lastTime and offset, plus the
 * list of TrendsListBean entries. Each entry implements MultiItemEntity but returns the class-wide
 * static itemType. As a result, every entry in every TrendsBean reports the same view type, and
 * setItemType changes them all at once. Entries carry the moment's content, its publisher,
 * counters, display flags and topics. getTopicsJOSNString turns the topics into a JSONObject keyed
 * by topic code.
 */
package com.quatatec.get.trends.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsBean implements Serializable {
    /**
     * The field is static, so a single value is shared by every TrendsBean and TrendsListBean in
     * the process, and it starts at 1.
     */
    public static int itemType = 1;
    int total;
    int pageNo;
    /**
     * lastTime and offset are kept as the raw strings they were set with, with no parsing.
     */
    String lastTime;
    String offset;
    /**
     * Stays null unless it is set or filled by deserialization.
     */
    List<TrendsListBean> list;

    public static int getItemType() {
        return itemType;
    }

    /**
     * Changes the view type of every entry at once, including entries already shown in an adapter.
     */
    public static void setItemType(int itemType) {
        TrendsBean.itemType = itemType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<TrendsListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<TrendsListBean> getList() {
        return list;
    }

    /**
     * A non-static inner class, so each entry holds a reference to its enclosing TrendsBean. Java
     * serialization of an entry therefore also writes that TrendsBean.
     */
    public class TrendsListBean implements MultiItemEntity, Serializable {
        //视频时长
        private String duration;
        //动态可见性
        private int visibility;
        //动态标题
        private String title;
        /**
         * leadContentCode, like voiceBatterCode below, is a plain string with no checks.
         */
        private String leadContentCode;
        //语音动态
        private String voiceBatterCode;
        //是否置顶
        private int isTop;
        /**
         * isPlay and expanded are row-state flags changed through their setters.
         */
        private boolean isPlay;
        //动态列表是否展开
        boolean expanded;
        //动态code
        private String momentCode;
        //动态内容
        private String momentBody;
        //动态类型
        private int momentType;
        //点赞数
        private int giveUpNum;
        //评论总数
        private int commentNum;
        //发布者用户code
        private String userCode;
        //发布者昵称
        private String nickName;
        //发布者性别
        private String userSex;
        //发布者头像
        private String userAvatar;
        //是否点赞
        private int isGiveUp;
        //发布时间
        private long createTime;
        // 动态图片
        private ArrayList<String> momentAnnex;

        /**
         * Holds the moment's topics and may be null. getTopicsJOSNString treats null and empty
         * alike.
         */
        private List<TopicBean> topic;

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getVisibility() {
            return visibility;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLeadContentCode() {
            return leadContentCode;
        }

        public void setLeadContentCode(String leadContentCode) {
            this.leadContentCode = leadContentCode;
        }

        public String getVoiceBatterCode() {
            return voiceBatterCode;
        }

        public void setVoiceBatterCode(String voiceBatterCode) {
            this.voiceBatterCode = voiceBatterCode;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public String getMomentCode() {
            return momentCode;
        }

        public void setMomentCode(String momentCode) {
            this.momentCode = momentCode;
        }

        public String getMomentBody() {
            return momentBody;
        }

        public void setMomentBody(String momentBody) {
            this.momentBody = momentBody;
        }

        public int getMomentType() {
            return momentType;
        }

        public void setMomentType(int momentType) {
            this.momentType = momentType;
        }

        public int getGiveUpNum() {
            return giveUpNum;
        }

        public void setGiveUpNum(int giveUpNum) {
            this.giveUpNum = giveUpNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int getIsGiveUp() {
            return isGiveUp;
        }

        public void setIsGiveUp(int isGiveUp) {
            this.isGiveUp = isGiveUp;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public ArrayList<String> getMomentAnnex() {
            return momentAnnex;
        }

        public void setMomentAnnex(ArrayList<String> momentAnnex) {
            this.momentAnnex = momentAnnex;
        }

        public List<TopicBean> getTopic() {
            return topic;
        }

        public void setTopic(List<TopicBean> topic) {
            this.topic = topic;
        }

        /**
         * Defers to the static TrendsBean value, so this entry has no view type of its own.
         */
        @Override
        public int getItemType() {
            return TrendsBean.getItemType();
        }


        /**
         * An example: topics [(code "t1", name "Travel"), (code "t2", name "Food")] give
         * {"content_topic_info":{"t1":"Travel","t2":"Food"}}. A null or empty topic list gives a
         * bare {}. A repeated topic code keeps only the last name.
         */
        public JSONObject getTopicsJOSNString() {
            if (topic == null || topic.size() == 0) {
                return new JSONObject();
            }
            JSONObject topicContent = new JSONObject();
            JSONObject topicsObj = new JSONObject();
            try {
                for (TopicBean item : topic) {
                    // A null topicCode makes put throw JSONException. The catch then returns
                    // topicContent without the "content_topic_info" key, because that key is added
                    // only after the loop.
                    topicsObj.put(item.topicCode, item.topicName);
                }
                topicContent.put("content_topic_info", topicsObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return topicContent;
        }

        /**
         * An inner class of TrendsListBean, so each topic references its enclosing entry.
         * topicName starts as an empty string rather than null. isRecommend is a String rather
         * than a boolean.
         */
        public class TopicBean implements Serializable {
            private String topicName = "";

            private int amount;
            private String topicDesc;
            private String topicBackImg;
            private String topicCode;
            private String topBackImgZoom;
            private String isRecommend;

            public String getTopBackImgZoom() {
                return topBackImgZoom;
            }

            public void setTopBackImgZoom(String topBackImgZoom) {
                this.topBackImgZoom = topBackImgZoom;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getTopicDesc() {
                return topicDesc;
            }

            public void setTopicDesc(String topicDesc) {
                this.topicDesc = topicDesc;
            }

            public String getTopicBackImg() {
                return topicBackImg;
            }

            public void setTopicBackImg(String topicBackImg) {
                this.topicBackImg = topicBackImg;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public String getTopicCode() {
                return topicCode;
            }

            public void setTopicCode(String topicCode) {
                this.topicCode = topicCode;
            }

            public String getTopicName() {
                return topicName;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }
        }
    }
}
