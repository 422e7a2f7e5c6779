/*
 * Describes one entry of a selectable item list: icon resources, name, position, and selected and
 * red-point flags.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

public class ChatRoomMoreBean extends BaseBean {

    public int icon;
    public int selectIcon;
    public String name;
    public int position;
    public boolean isSelect;
    public boolean isShowRedPoint;

    /**
     * Delegates to the full constructor with selectIcon 0 and isSelect false; isShowRedPoint is
     * false after either constructor.
     */
    public ChatRoomMoreBean(int icon, String name, int position) {
        this(icon, 0 , name, position, false);
    }

    public ChatRoomMoreBean(int icon, int selectIcon, String name, int position, boolean isSelect) {
        this.icon = icon;
        this.selectIcon = selectIcon;
        this.name = name;
        this.position = position;
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
