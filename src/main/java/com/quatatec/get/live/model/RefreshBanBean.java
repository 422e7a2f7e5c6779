/*
 * Holds a ban state and its end time.
 */
package com.quatatec.get.live.model;

import com.common.im.messagebean.BaseBean;

public class RefreshBanBean extends BaseBean {
    public int banState;//1禁言
    public String banEndTime;

    public String getBanEndTime() {
        // Maps a null banEndTime to an empty string, so this getter never returns null.
        return banEndTime == null ? "" : banEndTime;
    }
}
