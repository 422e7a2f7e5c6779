/* Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.constant.SpinnerStyle (library not served). */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    DEFAULT
}
