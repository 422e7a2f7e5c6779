/*
 * Fan medal upgrade broadcast. It carries who was upgraded, the new medal level and name, a
 * background image, and the free gift granted with its pattern, count and name. Most fields also
 * have a getter and setter, but medalName and freeGiftName have neither, so they are read and
 * written only through the public fields.
 */
package com.quatatec.get.live.liveim.messagebean;

/**
 * Description : 广播粉丝升级
 */

public class MessageFansUpgradeBean extends BaseBean {

    public String customerId; //customerId
    public int medalLevel; //medalLevel
    public String backgroundImageURL; //backgroundURL
    /**
     * Plain text that is never checked: any string other than the two listed values is stored
     * unchanged.
     */
    public String freeGiftPattern;  //static：静态礼物，dynamic：动态礼物
    /**
     * An int with no range check, so zero or negative counts are kept as given.
     */
    public int freeGiftQuantity; //免费礼物数量
    public String nickName; //昵称
    public String freeGiftName; //免费礼物名称

    /**
     * Has no accessor; read and write this field directly.
     */
    public String medalName;  //勋章名


    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public String getBackgroundImageURL() {
        return backgroundImageURL;
    }

    public void setBackgroundImageURL(String backgroundImageURL) {
        this.backgroundImageURL = backgroundImageURL;
    }

    public String getFreeGiftPattern() {
        return freeGiftPattern;
    }

    public void setFreeGiftPattern(String freeGiftPattern) {
        this.freeGiftPattern = freeGiftPattern;
    }

    public int getFreeGiftQuantity() {
        return freeGiftQuantity;
    }

    public void setFreeGiftQuantity(int freeGiftQuantity) {
        this.freeGiftQuantity = freeGiftQuantity;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


}
