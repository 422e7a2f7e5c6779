/*
 * Holds one task's icon, title, description, value, name and int status, all as public fields.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class UserTaskInfoBean extends BaseBean {
    public String icon;
    public String title;
    public String description;
    public String  value;
    public String   name;
    public int status;
}
