/* Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener (library not
 * served): told of the header's moves, and of each refresh and load-more beside their own listeners. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                        int maxDragHeight);
}
