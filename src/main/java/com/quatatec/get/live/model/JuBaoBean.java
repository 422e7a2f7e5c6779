/*
 * An id and a name with a checked flag that is false until set.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class JuBaoBean extends BaseBean {
    public String id;
    public String name;
    public boolean isChecked;
}
