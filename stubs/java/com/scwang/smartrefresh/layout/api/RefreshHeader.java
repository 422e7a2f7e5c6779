/* Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshHeader (library not served). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
