/* Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshFooter (library not served). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
