/*
 * Bundles a list of LiveRankPhotosBean rank entries with one GiftHighestUserBean for the top gift
 * sender and receiver.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.live.model.LiveRankPhotosBean;

import java.util.List;

public class CRRankInfoBean extends BaseBean {
    public List<LiveRankPhotosBean> rank;
    public GiftHighestUserBean gift;

}
