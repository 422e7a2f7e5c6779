/*
 * Gives the current anchor its own MessageUserBean subtype, adding no fields.
 */
package com.quatatec.get.live.liveim.utils;

import com.quatatec.get.live.liveim.messagebean.MessageUserBean;

public class CurrentAnchorInfo extends MessageUserBean {

    public CurrentAnchorInfo() {
    }

}
