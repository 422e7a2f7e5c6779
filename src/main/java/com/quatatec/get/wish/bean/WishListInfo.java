/*
 * Serializable record of one released wish; MyWishListFragment binds it to a row and puts the
 * whole object into the detail screen's Bundle.
 */
package com.quatatec.get.wish.bean;

import java.io.Serializable;

public class WishListInfo implements Serializable {

    public long createTime;

    public String wishReleaseContent;

    public String releaseUserCode;

    public String wishReleaseId;

    public String wishConfigId;

    public int remark;

    public long updateTime;
}
