/*
 * Holds a pair of background URLs behind getters and setters, extending the BaseBean from the IM
 * message-bean package.
 */
package com.quatatec.get.live.model;

import com.common.im.messagebean.BaseBean;

public class BackgroundBean extends BaseBean {
    private String bgUrl;
    /**
     * Stored separately from bgUrl, and nothing in this class picks between the two.
     */
    private String bgUrlSvga;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getBgUrlSvga() {
        return bgUrlSvga;
    }

    public void setBgUrlSvga(String bgUrlSvga) {
        this.bgUrlSvga = bgUrlSvga;
    }
}
