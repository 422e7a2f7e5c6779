package com.quatatec.get.voice.bean;

import java.io.Serializable;
import java.util.List;

/** Songs and love lines found by a voice-card search. */
public class SearchResultBean implements Serializable {
    private List<SearchResultItem> list;

    public List<SearchResultItem> getList() {
        return list;
    }

    public static class SearchResultItem implements Serializable {
        private String divCode;
        private String contentType;
        private String title;
        private String songName;
        private String singer;
        private String currPart;
        private String nextPart;
        private String letter;
        private String bizCode;

        public String getDivCode() {
            return divCode;
        }

        public String getContentType() {
            return contentType;
        }

        public String getTitle() {
            return title;
        }

        public String getSongName() {
            return songName;
        }

        public String getSinger() {
            return singer;
        }

        public String getCurrPart() {
            return currPart;
        }

        public String getNextPart() {
            return nextPart;
        }

        public String getLetter() {
            return letter;
        }

        public String getBizCode() {
            return bizCode;
        }
    }
}
