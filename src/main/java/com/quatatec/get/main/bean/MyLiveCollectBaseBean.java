/*
 * Plain data holder pairing a count with a list of MyLiveCollectBean entries.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

import java.util.List;

public class MyLiveCollectBaseBean extends BaseBean {

    public int count;
    /**
     * Stays null until assigned, since no default is set here.
     */
    public List<MyLiveCollectBean> list;
}
