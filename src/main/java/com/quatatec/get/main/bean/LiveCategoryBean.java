/*
 * A live category: name, id, and icon URLs for the unfocused and focused states.
 */
package com.quatatec.get.main.bean;

import com.quatatec.get.base.BaseBean;

public class LiveCategoryBean extends BaseBean {
    public String typeName;
    public String unFocusIconUrl;
    public String focusIconUrl;
    public String liveTypeId;
}
