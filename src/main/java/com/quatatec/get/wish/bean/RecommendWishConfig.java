/*
 * Holds a list of recommended wish entries with a total size count.
 */
package com.quatatec.get.wish.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendWishConfig implements Serializable {

    public ArrayList<RecommendWishInfo> data;

    public int totalSize;
}
