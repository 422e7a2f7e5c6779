/* Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.constant.RefreshState (library not served). */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
