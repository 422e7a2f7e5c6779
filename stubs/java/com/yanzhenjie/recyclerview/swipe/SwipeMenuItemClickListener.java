/* Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener (library served as 1.1.4, which
 * does not fit its callers): told which item's menu button was clicked. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
