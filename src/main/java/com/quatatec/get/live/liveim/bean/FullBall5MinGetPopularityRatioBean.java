package com.quatatec.get.live.liveim.bean;

import com.quatatec.get.base.BaseBean;

/** The balloon's popularity bonus after it filled. */
public class FullBall5MinGetPopularityRatioBean extends BaseBean {
    public long timestamp;
    private String percentage;
    private int recommendTime;

    public String getPercentage() {
        return percentage;
    }

    public int getRecommendTime() {
        return recommendTime;
    }
}
