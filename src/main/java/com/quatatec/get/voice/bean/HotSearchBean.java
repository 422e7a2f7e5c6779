/*
 * A SingerBean subtype built with the given code and the fixed text 热门搜索. The singer picker
 * inserts one at index 0 of its list so a hot-search row comes before the singers. HotSearchItem
 * holds one hot tag and a state int.
 */
package com.quatatec.get.voice.bean;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean extends SingerBean implements Serializable {

    public HotSearchBean(String code) {
        super(code, "热门搜索");
    }


    private List<HotSearchItem> mList;
    public List<HotSearchItem> getmList() {
        return mList;
    }

    public void setmList(List<HotSearchItem> mList) {
        this.mList = mList;
    }

    public class HotSearchItem implements Serializable{
        private String tagName;
        private int state;

        /**
         * Exposes the tagName field under the contentInfo accessor names.
         */
        public String getContentInfo() {
            return tagName;
        }

        public void setContentInfo(String tagName) {
            this.tagName = tagName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
