/*
 * Stores the logged-in user's profile in SharedPreferences through SPUtils under fixed keys. The
 * getters read those keys back with "" or false as defaults, so a logged-out state reads as empty
 * values rather than null. logout overwrites the same keys and then shuts down the MQTT, IM,
 * session and media connections. The forbidden state comes from two places: a preference flag and
 * a ForbiddenBean in CacheStore. Neither is written here.
 */
package com.quatatec.get.utils;

import cn.jpush.android.api.JPushInterface;

import com.common.im.IMManager;
import com.quatatec.get.mine.bean.ForbiddenBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.mediaEngine.MediaEngine;

import app.chat.CacheStore;
import app.chat.AppContextHolder;
import app.chat.SessionCleaner;
import app.chat.LoginSession;

public class InfoUtils {
    /**
     * info must not be null. The push alias is set first, with sequence 1001 and the user code.
     * Numeric fields are stored as text through concatenation, so id 42 is saved as "42".
     */
    public static void saveUserInfo(UserInfo info) {
        JPushInterface.setAlias(AppContextHolder.getContext(), 1001, info.getUserCode());
        SPUtils.setString(AppContextHolder.getContext(), "token", info.getToken());
        SPUtils.setString(AppContextHolder.getContext(), "birthDay", info.getBirthDay());
        SPUtils.setBoolean(AppContextHolder.getContext(), "firstLogin", info.isFirstLogin());
        SPUtils.setString(AppContextHolder.getContext(), "id", info.getId() + "");
        SPUtils.setString(AppContextHolder.getContext(), "gender", info.getGender() + "");
        SPUtils.setString(AppContextHolder.getContext(), "nickname", info.getNickname());
        SPUtils.setString(AppContextHolder.getContext(), "userCode", info.getUserCode());
        SPUtils.setString(AppContextHolder.getContext(), "phoneNum", info.getPhoneNum());
        SPUtils.setString(AppContextHolder.getContext(), "userAvatar", info.getUserAvatar());
        // The key name "big_code" is what readers must use to get the biz code back.
        SPUtils.setString(AppContextHolder.getContext(), "big_code", info.getBizCode());
        SPUtils.setString(AppContextHolder.getContext(), "user_cid", info.getCid());
        SPUtils.setBoolean(AppContextHolder.getContext(), "user_avatar_is_auditing", info.getUserAvatarIsAuditing());
    }

    /**
     * Resets the profile keys to "" or false rather than removing them, so the getters return
     * their defaults. It also clears have_login, the ry_ keys and IDENTITY_STATUS, which
     * saveUserInfo does not write.
     */
    public static void logout() {
        SPUtils.setString(AppContextHolder.getContext(), "token", "");
        SPUtils.setString(AppContextHolder.getContext(), "birthDay", "");
        SPUtils.setBoolean(AppContextHolder.getContext(), "firstLogin", false);
        SPUtils.setString(AppContextHolder.getContext(), "id", "");
        SPUtils.setString(AppContextHolder.getContext(), "gender", "");
        SPUtils.setString(AppContextHolder.getContext(), "nickname", "");
        SPUtils.setString(AppContextHolder.getContext(), "userCode", "");
        SPUtils.setString(AppContextHolder.getContext(), "phoneNum", "");
        SPUtils.setString(AppContextHolder.getContext(), "userAvatar", "");
        SPUtils.setBoolean(AppContextHolder.getContext(), "have_login", false);
        SPUtils.setBoolean(AppContextHolder.getContext(), "user_avatar_is_auditing", false);
        SPUtils.setString(AppContextHolder.getContext(), "user_cid", "");
        // The unread system message count lives in the in-memory CacheStore, not in preferences,
        // and is set back to 0.
        CacheStore.put("unReadSystemMessageNumber", Integer.valueOf(0));
        SPUtils.setString(AppContextHolder.getContext(), "ry_user_token", "");
        SPUtils.setString(AppContextHolder.getContext(), "ry_user_code", "");
        SPUtils.setString(AppContextHolder.getContext(),"IDENTITY_STATUS","");
        // MQTTUtils.close also drops its singleton, so the next getInstance builds a client id
        // from whichever user code is stored then.
        MQTTUtils.getInstance().close();
        LoginSession.logout();
        IMManager.getInstance().getRYConnect().disconnect();
        SessionCleaner.clean();
        MediaEngine.getInstance().leaveChannel();
    }

    public static String getUserCode() {
        return SPUtils.getString(AppContextHolder.getContext(), "userCode", "");
    }

    public static String getCid() {
        return SPUtils.getString(AppContextHolder.getContext(), "user_cid", "");
    }

    public static String getUserGender() {
        return SPUtils.getString(AppContextHolder.getContext(), "gender", "");
    }

    public static String getNickName() {
        return SPUtils.getString(AppContextHolder.getContext(), "nickname", "");
    }

    public static String getPhone() {
        return SPUtils.getString(AppContextHolder.getContext(), "phoneNum", "");
    }

    public static String getUserBirthDay() {
        return SPUtils.getString(AppContextHolder.getContext(), "birthDay", "");
    }

    public static String getUserAvatar() {
        return SPUtils.getString(AppContextHolder.getContext(), "userAvatar", "");
    }

    /**
     * Reads the same "phoneNum" key as getPhone.
     */
    public static String getPhoneNum() {
        return SPUtils.getString(AppContextHolder.getContext(), "phoneNum", "");
    }


    public static boolean getUserAvatarIsAuditing() {
        return SPUtils.getBoolean(AppContextHolder.getContext(), "user_avatar_is_auditing", false);
    }

    public static String getUserToken() {
        return SPUtils.getString(AppContextHolder.getContext(), "token", "");
    }

    /**
     * May be true while getForbidden returns null, since the two values live in different stores.
     */
    public static boolean isForbidden() {
        return SPUtils.getBoolean(AppContextHolder.getContext(), "USER_IS_FORBIDDEN", false);
    }

    public static ForbiddenBean getForbidden() {
        // Returns null when no bean has been cached.
        return CacheStore.get("ForbiddenBean", null);
    }

    public static String getMineCardBgUrl() {
        return SPUtils.getString(AppContextHolder.getContext(), "MINE_CARD_BG_URL", "");
    }

    /**
     * 保存当前用户的身份状态
     * @param status
     */
    public static void setIdentityStatus(String status){
        SPUtils.setString(AppContextHolder.getContext(),"IDENTITY_STATUS",status);
    }

    /**
     * Returns "" if the status was never set or after logout.
     */
    public static String getIdentityStatus(){
        return SPUtils.getString(AppContextHolder.getContext(),"IDENTITY_STATUS","");
    }

}
