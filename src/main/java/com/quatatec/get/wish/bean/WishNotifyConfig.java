/*
 * Page of wish notices; MyWishNotifyFragment computes its page count from totalSize.
 */
package com.quatatec.get.wish.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WishNotifyConfig implements Serializable {

    public ArrayList<WishNotifyInfo> data;

    public int totalSize;
}
