/*
 * Holds the social purpose filter options and a list of integer switches for the home page,
 * through getters and setters.
 */
package com.quatatec.get.main.bean;

import java.io.Serializable;
import java.util.List;

public class SocailPurposeBean implements Serializable {

    private List<FilterBean> socialPurpose;
    /**
     * Both lists are null until they are set, and the getters return them without any default.
     */
    private List<Integer> homeSwitchSocialPurpose;

    public List<FilterBean> getSocialPurpose() {
        return socialPurpose;
    }

    public void setSocialPurpose(List<FilterBean> socialPurpose) {
        this.socialPurpose = socialPurpose;
    }

    public List<Integer> getHomeSwitchSocialPurpose() {
        return homeSwitchSocialPurpose;
    }

    public void setHomeSwitchSocialPurpose(List<Integer> homeSwitchSocialPurpose) {
        this.homeSwitchSocialPurpose = homeSwitchSocialPurpose;
    }
}
