/*
 * Pairs a consumer and an incomer, each with an avatar URL, an id and a score, all kept as
 * strings.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class GiftHighestUserBean extends BaseBean {
    public String consumerHeadUrl;
    public String consumerScore;
    public String consumerId;
    public String incomerHeadUrl;
    public String incomerId;
    public String incomerScore;
}
