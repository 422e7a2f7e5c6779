/* Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshKernel (library not served):
 * what a header or footer is handed to reach its layout. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
