/*
 * Profile row for user lists that can live in a multi-type list: getItemType returns the itemType
 * field, whose codes are listed in its comment, so the list can pick a layout per row.
 */
package com.quatatec.get.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quatatec.get.base.BaseBean;

public class UserCardInfoBean extends BaseBean implements MultiItemEntity {
    public String uid;
    /**
     * customerId is a long here, while the other card beans hold it as a String.
     */
    public long customerId;
    public String nickName;
    public String signName;
    public String headPortraitUrl;
    public int anchorLevel;
    public int manageLevel;
    public int age;
    public int customerLevel;
    public int fansNum;
    public int attentionNum;
    public int attentionStatus;
    public int vStatus;
    public int anchorStatus;
    public int identityStatus;
    public int liveState;
    public int banState;
    public int banLevel;
    /**
     * Starts as an empty string, so an unset end time reads as empty, not null.
     */
    public String banEndTime = "";
    public int globeBanState;
    public String appId;// 青莺Id
    public int custStatus;//有无家族 1没家族 0有家族
    public int viewState;//:付费1 白名单 2 踢出联盟0
    public int itemType;//:5 最近期间 6或1 关注类型 2 主播邀请 3固定拉黑列表 4分享房间

    public int sex;
    public String operate;
    public String timeRange;
    public boolean canRelease;

    @Override
    public int getItemType() {
        return itemType;
    }
}
