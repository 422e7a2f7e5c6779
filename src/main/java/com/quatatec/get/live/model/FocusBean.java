/*
 * Wraps one needPush int; toString yields just its decimal text, so 1 becomes "1".
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

/**
 * 是否有了关注，如果有了，我们的底部图标肯定是选中状态
 */
public class FocusBean extends BaseBean {

    private int needPush;

    public int getNeedPush() {
        return needPush;
    }

    public void setNeedPush(int needPush) {
        this.needPush = needPush;
    }

    @Override
    public String toString() {
        return Integer.toString(needPush);
    }
}
