/*
 * Bundles a list of ranking photo entries with a single GiftHighestUserBean record.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class CRRankInfoBean extends BaseBean {
    public List<LiveRankPhotosBean> rank;
    public GiftHighestUserBean gift;


}
