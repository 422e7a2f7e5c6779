/*
 * Config for starting a card game round: name, play method, id, static and dynamic image URLs, and
 * a PlayConfigBean holding display settings, result entries and reversal images. Each field is
 * public and also has a plain getter and setter with no checks, so both access paths act the same.
 * PlayConfigBean, ShowResultsBean and ReversalPicUrlsBean implement Serializable, so the config
 * below playConfig can go through Java serialization.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 开始斗cya
 */
public class StartCardGameBean extends BaseBean {

    /**
     * name : 心动竞猜
     * playMethod : 1
     * id : 1
     * staticUrl : http://xxx1
     * dynamicUrl : http://xxx2
     * playConfig : null
     */

    public String name;
    /**
     * playMethod and id are ints, so a value that is never set stays 0 rather than null.
     */
    public int playMethod;
    public int id;
    /**
     * staticUrl and dynamicUrl are plain Strings; nothing here checks their form.
     */
    public String staticUrl;
    public String dynamicUrl;
    /**
     * getPlayConfig returns this field as stored, so a config sent as null, as in the sample
     * above, reaches callers as null and must be checked before use.
     */
    public PlayConfigBean playConfig;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayMethod() {
        return playMethod;
    }

    public void setPlayMethod(int playMethod) {
        this.playMethod = playMethod;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public PlayConfigBean getPlayConfig() {
        return playConfig;
    }

    public void setPlayConfig(PlayConfigBean playConfig) {
        this.playConfig = playConfig;
    }

    /**
     * Holds display settings as int codes whose meanings sit in the field comments; nothing here
     * checks range, so headPortraitShow 7 is stored and returned as is.
     */
    public static class PlayConfigBean implements Serializable {

        /**
         * headPortraitShow : 0
         * reversalBeforeUrl : http://xxx
         * headPortraitHoverUrl : http://xx
         * showResults : [{"roll":1,"headPortraitShowUrl":"http://xx","msgAreaShowUrl":"http://xxx"},{"roll":2,"headPortraitShowUrl":"http://xx1","msgAreaShowUrl":"http://xxx1"}]
         */

        public int headPortraitShow;// 头像展示方式 0 不显示.1跟随卡牌.2固定居上. 3固定居下 4固定居左 5固定居右
        public int headPortraitShowTime;//倒计时宫格翻开时是否显示头像 0 不显示.1 显示 固定居上
        public String reversalBeforeUrl;// 翻牌前的图标
        public String headPortraitHoverUrl;// 悬浮框图标
        /**
         * Java serialization of this list works only if its runtime List class is itself
         * Serializable, as ArrayList is; the elements already are.
         */
        public List<ShowResultsBean> showResults;// 4个点数结果
        /**
         * rollStart, rollEveryTime and rollEnd keep whatever int the setter or parser gives them;
         * nothing here turns rollEveryTime into a duration.
         */
        public int rollStart;// 翻牌效果
        public int rollEveryTime;// 拖长播放时长(3秒)
        public int messageAreaShow;// 消息区域展示
        public int messageAreaShowType;//消息显示方向 0 全局 1飘黑
        public int rollEnd; //翻牌功能
        /**
         * Each ReversalPicUrlsBean pairs a roll with an image URL; ShowResultsBean also carries
         * roll, the only field the two share, so entries of both lists can be matched on it.
         */
        public List<ReversalPicUrlsBean> reversalPicUrls;

        public int getHeadPortraitShow() {
            return headPortraitShow;
        }

        public void setHeadPortraitShow(int headPortraitShow) {
            this.headPortraitShow = headPortraitShow;
        }

        public int getHeadPortraitShowTime() {
            return headPortraitShowTime;
        }

        public void setHeadPortraitShowTime(int headPortraitShowTime) {
            this.headPortraitShowTime = headPortraitShowTime;
        }

        public int getRollStart() {
            return rollStart;
        }

        public void setRollStart(int rollStart) {
            this.rollStart = rollStart;
        }

        public int getMessageAreaShow() {
            return messageAreaShow;
        }

        public void setMessageAreaShow(int messageAreaShow) {
            this.messageAreaShow = messageAreaShow;
        }

        public String getReversalBeforeUrl() {
            return reversalBeforeUrl;
        }

        public void setReversalBeforeUrl(String reversalBeforeUrl) {
            this.reversalBeforeUrl = reversalBeforeUrl;
        }

        public int getRollEveryTime() {
            return rollEveryTime;
        }

        public void setRollEveryTime(int rollEveryTime) {
            this.rollEveryTime = rollEveryTime;
        }

        public int getMessageAreaShowType() {
            return messageAreaShowType;
        }

        public void setMessageAreaShowType(int messageAreaShowType) {
            this.messageAreaShowType = messageAreaShowType;
        }


        public int getRollEnd() {
            return rollEnd;
        }

        public void setRollEnd(int rollEnd) {
            this.rollEnd = rollEnd;
        }

        public String getHeadPortraitHoverUrl() {
            return headPortraitHoverUrl;
        }

        public void setHeadPortraitHoverUrl(String headPortraitHoverUrl) {
            this.headPortraitHoverUrl = headPortraitHoverUrl;
        }

        /**
         * Returns the stored list itself, so a caller that modifies it changes this config.
         */
        public List<ShowResultsBean> getShowResults() {
            return showResults;
        }

        /**
         * Stores the given list reference, not a copy, so later changes to that list show through
         * getShowResults; setReversalPicUrls works the same way.
         */
        public void setShowResults(List<ShowResultsBean> showResults) {
            this.showResults = showResults;
        }

        public List<ReversalPicUrlsBean> getReversalPicUrls() {
            return reversalPicUrls;
        }

        public void setReversalPicUrls(List<ReversalPicUrlsBean> reversalPicUrls) {
            this.reversalPicUrls = reversalPicUrls;
        }

        /**
         * Unlike PlayConfigBean, its fields are private, so roll and reversalUrl are reached only
         * through these accessors.
         */
        public static class ReversalPicUrlsBean implements Serializable {
            private int roll;
            private String reversalUrl;

            public int getRoll() {
                return roll;
            }

            public void setRoll(int roll) {
                this.roll = roll;
            }

            public String getReversalUrl() {
                return reversalUrl;
            }

            public void setReversalUrl(String reversalUrl) {
                this.reversalUrl = reversalUrl;
            }
        }

        /**
         * Also uses private fields; each entry holds the roll it answers to, two image URLs and
         * display text.
         */
        public static class ShowResultsBean implements Serializable {
            /**
             * roll : 1
             * headPortraitShowUrl : http://xx
             * msgAreaShowUrl : http://xxx
             * showText : 大圣
             */

            private int roll;
            private String headPortraitShowUrl;
            private String msgAreaShowUrl;
            private String showText;

            public int getRoll() {
                return roll;
            }

            public void setRoll(int roll) {
                this.roll = roll;
            }

            /**
             * headPortraitShowUrl and msgAreaShowUrl are kept separate, so the avatar spot and the
             * message area can each use their own image for one result.
             */
            public String getHeadPortraitShowUrl() {
                return headPortraitShowUrl;
            }

            public void setHeadPortraitShowUrl(String headPortraitShowUrl) {
                this.headPortraitShowUrl = headPortraitShowUrl;
            }

            public String getMsgAreaShowUrl() {
                return msgAreaShowUrl;
            }

            public void setMsgAreaShowUrl(String msgAreaShowUrl) {
                this.msgAreaShowUrl = msgAreaShowUrl;
            }

            public String getShowText() {
                return showText;
            }

            public void setShowText(String showText) {
                this.showText = showText;
            }
        }
    }
}
