/* Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator (library served as 1.1.4, which does not fit
 * its callers): fills the menus of the items of one view type. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
