/*
 * Describes one card on the sing-publish pager: a work's code, challenge type, song and singer,
 * the title and lines for a follow-on singing challenge, a business code and a background image.
 * SingPublishFragment gives each loaded card a random background from three drawables. When a
 * search result replaces a card, it copies the old card's background into a new instance.
 */
package com.quatatec.get.voice.bean;

import java.io.Serializable;

public class VoicePublishCardBean implements Serializable {

    private int cardBg;//开始唱卡片背景资源id
    private String divCode;//作品id
    private String contentType;//挑战类型
    private String songName;//歌名
    private String singer;//歌手

    private String title;//接唱标题
    private String currPart;//接唱部分
    private String nextPart;//下一句

    private String letter;//围麦标题
    private String bizCode;//业务代码
    /**
     * Returns 0 until setCardBg runs; SingPublishFragment.setCards sets it on every card it
     * receives.
     */
    public int getCardBg() {
        return cardBg;
    }

    public void setCardBg(int cardBg) {
        this.cardBg = cardBg;
    }

    public String getDivCode() {
        return divCode;
    }

    public void setDivCode(String divCode) {
        this.divCode = divCode;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrPart() {
        return currPart;
    }

    public void setCurrPart(String currPart) {
        this.currPart = currPart;
    }

    public String getNextPart() {
        return nextPart;
    }

    public void setNextPart(String nextPart) {
        this.nextPart = nextPart;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

}
