/*
 * The default search word and its url, both empty rather than null when unset.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

public class SearchWordsBean extends BaseBean {

    public String url = "";

    public String defaultWord = "";

}
