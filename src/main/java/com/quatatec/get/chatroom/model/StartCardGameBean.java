/*
 * Describes one card game to start: its id, name, play method, static and dynamic image addresses,
 * and a PlayConfigBean with display and roll settings and two lists of per-roll entries. The outer
 * fields are public and also have getters and setters. The two nested element types keep their
 * fields private behind accessors.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class StartCardGameBean extends BaseBean {

    public int playMethod;
    public int id;
    public String staticUrl;
    public String dynamicUrl;
    /**
     * Null until set, and every configuration getter lives on this nested object. Callers
     * therefore need a null check before reading configuration through getPlayConfig().
     */
    public PlayConfigBean playConfig;
    public String name;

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

    /**
     * Returns the stored object itself, so changes made through it show up in this bean.
     */
    public PlayConfigBean getPlayConfig() {
        return playConfig;
    }

    public void setPlayConfig(PlayConfigBean playConfig) {
        this.playConfig = playConfig;
    }

    /**
     * Implements Serializable, as do both list element types, because Java serialization needs
     * every non-transient object field it reaches to be serializable. No serialVersionUID is
     * declared, so a default is computed from the class shape, and adding or removing fields stops
     * earlier serialized forms from being read back.
     */
    public static class PlayConfigBean implements Serializable {

        /**
         * The show, type and roll values are plain ints whose meaning the code leaves to its
         * callers; each is 0 until set.
         */
        public int headPortraitShow;
        public int headPortraitShowTime;
        public int rollStart;
        public int messageAreaShow;
        public int messageAreaShowType;
        public String reversalBeforeUrl;
        public int rollEveryTime;
        public int rollEnd;
        public String headPortraitHoverUrl;
        /**
         * Both lists are null until set. Their element types each carry an int roll, so entries of
         * the two lists can be matched by that value.
         */
        public List<ShowResultsBean> showResults;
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
         * Returns the stored list, not a copy, so edits by the caller change this config.
         */
        public List<ShowResultsBean> getShowResults() {
            return showResults;
        }

        public void setShowResults(List<ShowResultsBean> showResults) {
            this.showResults = showResults;
        }

        public List<ReversalPicUrlsBean> getReversalPicUrls() {
            return reversalPicUrls;
        }

        public void setReversalPicUrls(List<ReversalPicUrlsBean> reversalPicUrls) {
            this.reversalPicUrls = reversalPicUrls;
        }

        public static class ReversalPicUrlsBean implements Serializable {

            /**
             * Private fields, so outside code reads roll and reversalUrl only through the
             * accessors below; they are 0 and null until set.
             */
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

        public static class ShowResultsBean implements Serializable {

            /**
             * As in ReversalPicUrlsBean, the fields are private: roll plus three strings, which
             * are 0 or null until set and reachable only through the accessors.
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
