/*
 * A suggested search keyword together with the url it leads to.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

public class SearchWord extends BaseBean {
    public String word;
    public String url;
}
