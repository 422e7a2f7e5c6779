/* Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge (library served as 1.1.4, which does not fit
 * its callers): the open menu whose button was clicked. */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView recyclerView;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
