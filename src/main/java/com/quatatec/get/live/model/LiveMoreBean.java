/*
 * An int icon and a name, both set through the only constructor; the class has no no-argument
 * constructor.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class LiveMoreBean extends BaseBean {

    public int icon;

    public String name;

    public LiveMoreBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
