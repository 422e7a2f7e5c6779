/*
 * Groups gift categories, each a GiftBean with its gift list, alongside a merge count.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class GiftLocalList extends BaseBean {
    public int mergeCount;
    public List<GiftBean> categoryList;

}
