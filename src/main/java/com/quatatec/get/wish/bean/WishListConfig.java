/*
 * Page of released wishes; MyWishListFragment computes its page count from totalSize.
 */
package com.quatatec.get.wish.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WishListConfig implements Serializable {

    public ArrayList<WishListInfo> data;

    public int totalSize;
}
