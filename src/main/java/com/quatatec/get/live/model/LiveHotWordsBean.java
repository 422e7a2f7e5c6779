/*
 * One hot word, made of a numeric id and its text.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

//热词
public class LiveHotWordsBean extends BaseBean {

    public long id;

    public String content;

}
