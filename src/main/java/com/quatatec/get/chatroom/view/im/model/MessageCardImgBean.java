/*
 * Holds a card-draw message: the animation URL, how the result shows in the avatar and the message
 * area, and the list of results drawn, one ShowResultsBean per draw. All fields are public and
 * have no accessors or checks.
 */
package com.quatatec.get.chatroom.view.im.model;

import com.quatatec.get.live.liveim.messagebean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MessageCardImgBean extends BaseBean {
    public String dynamicUrl;//动效的svg下载地址
    public String headPortraitHoverUrl;//头像悬浮url
    public String senderId;//执行者id,用来判断是否显示动画
    public int messageAreaShowType;//静态url和文本显示
    public int messageAreaShow;//是否在消息区显示,0不显示  1显示
    public int rollEveryTime;//轮换循环时间
    public int headPortraitShow;//0不展示 1显示
    public int headPortraitShowTime;//展示时间
    public int playMethod;//动效播放方式：0只执行一次，1循环播放
    public List<ShowResultsBean> showResults;//用户通过抽卡得到的展示结果集合

    /**
     * Each result is built with all four values at once through its only constructor, which has no
     * no-argument form.
     */
    public static class ShowResultsBean implements Serializable {

        public ShowResultsBean(int roll, String showText, String headPortraitShowUrl, String msgAreaShowUrl) {
            this.roll = roll;
            this.showText = showText;
            this.headPortraitShowUrl = headPortraitShowUrl;
            this.msgAreaShowUrl = msgAreaShowUrl;
        }

        public int roll;//用户第几次抽卡的结果
        public String showText;//用户通过抽卡得到的展示文本项
        public String headPortraitShowUrl;//用户通过抽卡得到的展示文本
        public String msgAreaShowUrl;//用户通过抽卡得到的展示信息区
    }

}
