/*
 * Permission option with a name, an int action type and a selected flag.
 */
package com.quatatec.get.live.model;

public class UserPermissionBean {
    public String permissionName;
    public int actionType = 0;
    public boolean isSelect = true;

    /**
     * The two-argument form leaves isSelect at its default true, so a new option starts selected.
     */
    public UserPermissionBean(String permissionName, int actionType) {
        this.permissionName = permissionName;
        this.actionType = actionType;
    }

    public UserPermissionBean(String permissionName, int actionType, boolean isSelect) {
        this.permissionName = permissionName;
        this.actionType = actionType;
        this.isSelect = isSelect;
    }
}
