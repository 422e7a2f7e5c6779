/*
 * Describes a welcome notice: a show flag, the text, a count of continuous days, and noble
 * entrance and vehicle name and URL strings. All six fields are private, each with a getter and
 * setter. toString prints every field by name and value.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageWelcomeBean extends BaseBean {
    /**
     * False until it is set, because it is a plain boolean field.
     */
    private boolean show;
    private String content;
    /**
     * Stays 0 until it is set.
     */
    private int continuousDay;
    private String nobleApproach;
    private String vcarName;
    private String vcarUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContinuousDay() {
        return continuousDay;
    }

    public void setContinuousDay(int continuousDay) {
        this.continuousDay = continuousDay;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getNobleApproach() {
        return nobleApproach;
    }

    public void setNobleApproach(String nobleApproach) {
        this.nobleApproach = nobleApproach;
    }

    public String getVcarName() {
        return vcarName;
    }

    public void setVcarName(String vcarName) {
        this.vcarName = vcarName;
    }

    public String getVcarUrl() {
        return vcarUrl;
    }

    public void setVcarUrl(String vcarUrl) {
        this.vcarUrl = vcarUrl;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null' and an empty one
     * as ''. For example, content "hi" appears as content='hi'.
     */
    @Override
    public String toString() {
        return "MessageWelcomeBean{" +
                "show=" + show +
                ", content='" + content + '\'' +
                ", continuousDay=" + continuousDay +
                ", nobleApproach='" + nobleApproach + '\'' +
                ", vcarName='" + vcarName + '\'' +
                ", vcarUrl='" + vcarUrl + '\'' +
                '}';
    }
}
