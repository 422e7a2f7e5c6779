/*
 * Static holder for the signed-in user's profile and the current room ids. A profile without a
 * customer id is never kept: the next getCurrentUser call replaces it with a blank bean.
 */
package com.common.im;

import android.text.TextUtils;

import com.common.im.messagebean.MessageUserBean;

public class IMUserManager {
    public static  String userCode="";
    private static MessageUserBean currentUser=new MessageUserBean();

    public static volatile String currentRoomId="";
    public static volatile String currentInRoomId="";

    public  static MessageUserBean getCurrentUser(){
        // Fields set on a bean whose customerId is still empty are thrown away here.
        if(currentUser==null||TextUtils.isEmpty(currentUser.getCustomerId())){
            currentUser=new MessageUserBean();
        }
        return currentUser;
    }

    public static void setUserBean(String customerId, String nickName, int sex, String headPortraitUrl, int age){
        MessageUserBean userBean=getCurrentUser();
        userBean.customerId = customerId;
        userBean.name = nickName;
        userBean.sex = sex;
        userBean.portrait = headPortraitUrl;
        userBean.age = age;
    }

}
