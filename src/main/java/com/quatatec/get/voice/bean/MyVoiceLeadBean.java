/*
 * Holds a page of lead items: a total count and a list of MyVoiceLeadItem entries. Each item
 * carries a work's codes, URL, state, follow count, title, content type, creation time, song name
 * and singer, plus a play flag and a card background int. Only plain getters and setters are
 * present, so every value comes from whoever fills the bean.
 */
package com.quatatec.get.voice.bean;

import java.io.Serializable;
import java.util.List;

public class MyVoiceLeadBean implements Serializable {

    /**
     * Set separately from list, so it need not equal list.size() and may count items beyond this
     * page.
     */
    private int total;
    /**
     * Null until setList is called, so readers should check it before iterating.
     */
    private List<MyVoiceLeadItem> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MyVoiceLeadItem> getList() {
        return list;
    }

    public void setList(List<MyVoiceLeadItem> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each item holds an implicit reference to an enclosing
     * MyVoiceLeadBean, and Java serialization of an item also serializes that bean.
     */
    public class MyVoiceLeadItem implements Serializable {

        private String divCode;
        private String url;
        private int state;
        private String publishUserCode;
        private int followNum;
        private String batterTitle;
        private String batterContentType;
        /**
         * Stays 0 until setCreateTime is called.
         */
        private long createTime;
        private String songName;
        private String singer;
        /**
         * Defaults to false; its accessors keep the m prefix, as ismIsPlay and setmIsPlay.
         */
        private boolean mIsPlay;
        /**
         * Defaults to 0 until setCardBg is called; the field of the same name in
         * VoicePublishCardBean holds a drawable resource id.
         */
        private int cardBg;
        public boolean ismIsPlay() {
            return mIsPlay;
        }

        public void setmIsPlay(boolean mIsPlay) {
            this.mIsPlay = mIsPlay;
        }

        public int getCardBg() {
            return cardBg;
        }

        public void setCardBg(int cardBg) {
            this.cardBg = cardBg;
        }

        public String getDivCode() {
            return divCode;
        }

        public void setDivCode(String divCode) {
            this.divCode = divCode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPublishUserCode() {
            return publishUserCode;
        }

        public void setPublishUserCode(String publishUserCode) {
            this.publishUserCode = publishUserCode;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public String getBatterTitle() {
            return batterTitle;
        }

        public void setBatterTitle(String batterTitle) {
            this.batterTitle = batterTitle;
        }

        public String getBatterContentType() {
            return batterContentType;
        }

        public void setBatterContentType(String batterContentType) {
            this.batterContentType = batterContentType;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
