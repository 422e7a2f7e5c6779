package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

/**
 * @desc 进入房间页面来源
 */
public class RoomViewPageBean extends BaseBean {
    public int from;    // 0：房间列表    资源id
    public String roomId;    //房间id  1：推荐      资源id
    public String sourcePage;

    public RoomViewPageBean(int from) {
        this.from = from;
    }
}
