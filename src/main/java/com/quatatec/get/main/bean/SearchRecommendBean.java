/*
 * Bundles the search recommendations: hot anchors, hot voice actors and keywords, with each list
 * starting empty.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendBean extends BaseBean {
    public List<SearchHotAnchor> hotAnchor = new ArrayList<>();//热门主播
    public List<SearchHotVoice> hotVoice = new ArrayList<>();//热门声优
    public List<SearchWord> searchWords = new ArrayList<>();//搜索关键字
}
