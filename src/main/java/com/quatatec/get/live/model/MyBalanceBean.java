/*
 * Balance figures for one customer in mixed types: plain amounts as double, several withdrawable
 * and remaining amounts as String, and per-venue decibel totals as BigDecimal, so readers must
 * convert before comparing them.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

import java.math.BigDecimal;

public class MyBalanceBean extends BaseBean {
    public String customerId;
    public double blueAmounts;
    public double redAmounts;
    public double rechargeAmounts;
    public double decibelAmountsSum;//总分贝数
    public double decibeWithDrawAmountSum;//送给主播，主播可以提现的分贝数--即：已提现分贝数
    public String decibeWithDrawAmounts;//主播可提现的分贝数
    /**
     * BigDecimal keeps the exchanged rmb value exact in decimal, without the binary rounding a
     * double would add.
     */
    public BigDecimal decibeWithDrawRmb;//送给主播，主播可以提现的分贝兑换rmb
    public String hertzWithDrawAmounts;//主播可提现的赫兹数
    public String hertzWithDrawRmb;//送给主播，主播可以提现的赫兹兑换rmb
    public String remainderAmounts;//可消费的分贝数
    public String remainderWithDrawAmountSum;//可提现的分贝数
    public BigDecimal liveDecibel;//直播间 分贝
    public BigDecimal skittleAlley;//娱乐间
    public BigDecimal amusementHall;//游戏 赫兹
    private BigDecimal hallDecibel;//热爱厅 分贝数

}
