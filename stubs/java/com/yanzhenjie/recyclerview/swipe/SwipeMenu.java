/* Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenu (library served as 1.1.4, which does not fit its
 * callers): the buttons shown on one side of an item. */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    int width() {
        int width = 0;
        for (SwipeMenuItem item : items) width += item.width;
        return width;
    }
}
