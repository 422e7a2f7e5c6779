/*
 * Serializable record of one recommended wish option and its selected flag.
 */
package com.quatatec.get.wish.bean;

import java.io.Serializable;

public class RecommendWishInfo implements Serializable {

    public String wishConfigName;

    public String wishConfigId;

    public boolean selected;

}
