/*
 * List entity reporting item type 3 to a multi-type adapter, with emptyType starting at 1024.
 */
package com.quatatec.get.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyTrendsEmptyBean implements MultiItemEntity {
     public  static int itemType = 3;
    //动态显示状态
    public int emptyType = 1024; //1单个无动态   1024 都观察


     @Override
     public int getItemType() {
         return itemType;
     }
}
