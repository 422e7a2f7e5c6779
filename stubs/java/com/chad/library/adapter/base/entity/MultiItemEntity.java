/* Stand-in for BRVAH's com.chad.library.adapter.base.entity.MultiItemEntity (library not served). */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
