/*
 * Holds an anchor medal summary, one medal's display and wear settings, and bubble settings,
 * mostly as public fields that also have plain getters and setters. currentLocation is the only
 * private field, so it can be read and written only through its accessors. The boolean accessors
 * are named isIsWear and isAutoWear. Because the fields are public, callers can bypass any
 * accessor.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class CurrentMedalInfo extends BaseBean {

    public String anchorMedalName;
    public String anchorMedalUrl;
    public int medalCount;
    /**
     * Starts at 0 and changes only through setCurrentLocation.
     */
    private int currentLocation = 0;
    public int anchorMedalStatus;
    public String medalId;
    public String name;
    public String medalUrl;
    public int level;
    public boolean isWear;
    public boolean autoWear;
    public int bubbleModel;
    public int bubbleColor;
    public int bubbleCanUseCount;

    public String getAnchorMedalName() {
        return anchorMedalName;
    }

    public void setAnchorMedalName(String anchorMedalName) {
        this.anchorMedalName = anchorMedalName;
    }

    public String getAnchorMedalUrl() {
        return anchorMedalUrl;
    }

    public void setAnchorMedalUrl(String anchorMedalUrl) {
        this.anchorMedalUrl = anchorMedalUrl;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    /**
     * The one field in this class that is reachable only through an accessor.
     */
    public int getCurrentLocation() {
        return currentLocation;
    }
    public void setCurrentLocation(int currentLocation) {
        this.currentLocation = currentLocation;
    }
    public int getAnchorMedalStatus() {
        return anchorMedalStatus;
    }
    public void setAnchorMedalStatus(int anchorMedalStatus) {
        this.anchorMedalStatus = anchorMedalStatus;
    }

    public String getMedalId() {
        return medalId;
    }
    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getMedalUrl() {
        return medalUrl;
    }
    public void setMedalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Named isIsWear, so JavaBean introspection reports the property as isWear, which matches the
     * field name.
     */
    public boolean isIsWear() {
        return isWear;
    }
    public void setIsWear(boolean isWear) {
        this.isWear = isWear;
    }

    /**
     * Standard boolean getter, giving the bean property autoWear.
     */
    public boolean isAutoWear() {
        return autoWear;
    }
    public void setAutoWear(boolean autoWear) {
        this.autoWear = autoWear;
    }

    public int getBubbleModel() {
        return bubbleModel;
    }

    public void setBubbleModel(int bubbleModel) {
        this.bubbleModel = bubbleModel;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public int getBubbleCanUseCount() {
        return bubbleCanUseCount;
    }

    public void setBubbleCanUseCount(int bubbleCanUseCount) {
        this.bubbleCanUseCount = bubbleCanUseCount;
    }
}
