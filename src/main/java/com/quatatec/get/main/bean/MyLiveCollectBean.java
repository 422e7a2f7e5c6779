/*
 * One collected or reserved room entry; it reports itemType so that a multi-type list adapter can
 * choose a layout.
 */
package com.quatatec.get.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quatatec.get.base.BaseBean;

public class MyLiveCollectBean extends BaseBean implements MultiItemEntity {
    public String chatTypeName;
    public String roomTitle;
    public String backColor;
    public String fontColor;
    public String imgUrl;
    public String label;
    public String labelRightColor;
    public String labelLeftColor;
    public String headPortraitUrl;
    public String nickName;
    /**
     * roomId, hotValue and count are boxed and can be null, unlike the primitive fields, which
     * default to 0.
     */
    public Long roomId;
    public int titleIcon;
    public String signName;   //房间在xxx时间进行的标签
    public long noticeTime;  //预约时间
    public long changeTime;   //请求的时间
    public int itemType;
    public Long hotValue;
    public Integer count;
    public String customerId;
    public int noticeState;
    public int findHis;

    public int totalCount;

    /**
     * Returns the stored field unchanged, which is 0 unless it has been set.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


}
