/*
 * Carries the search hint text shown for the home live page.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

public class HomeLiveConfigBean extends BaseBean {
    public String searchTip;
}
