package com.quatatec.get.mine.bean;

import java.io.Serializable;

/** A recharge or exchange choice: the price and the coins it buys. */
public class ChargeConfigItem implements Serializable {
    private String price;
    private String priceVb;
    public boolean isSelect;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceVb() {
        return priceVb;
    }

    public void setPriceVb(String priceVb) {
        this.priceVb = priceVb;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
