/*
 * Tracks the logged-in user as a YAMIUser kept in CacheStore under one key, with a static field
 * used only when reading that cache throws. The user getters all read through getCurrentUser and
 * return an empty string, zero or false when no user is stored, so a null user means logged out.
 * Writers fetch the user, change fields and store it again through setCurrentUser or a direct put.
 * logout posts events before and after clearing both cache keys.
 */
package app.chat;

import android.text.TextUtils;

import com.common.im.IMManager;
import com.quatatec.get.live.model.CustomerCenterBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.utils.UDeskHelper;

import io.rong.imlib.RongIMClient;

public class LoginSession {
    /**
     * Written by setCurrentUser and cleared by logout, but read only when the cache read fails, so
     * normally the cached copy wins.
     */
    public static YAMIUser currentUser;
    /**
     * Falls back to InfoUtils.getUserCode when there is no user or the user has no customerId, so
     * a logged-out caller gets that code instead of an empty string.
     */
    public static String getCustomerIdOrCode() {
        YAMIUser user = getCurrentUser();
        if (user != null && user.customerId != null)
            return user.customerId + "";
        return InfoUtils.getUserCode();
    }
    public static YAMIUser getCurrentUser() {
        YAMIUser user = null;
        try {
            // The null default means an empty cache yields null, which every getter below treats
            // as logged out.
            user = CacheStore.get("AUTH_USERBEAN_CACHE", null);
        } catch (Exception e) {
            Logger.info("getCurrentUser read AUTH_USERBEAN_CACHE failed: " + e);
            user = currentUser;
        }
        return user;
    }
    public static String getHeadPortraitUrl() {
        YAMIUser user = getCurrentUser();
        if (user == null) return "";
        return user.headPortraitUrl;
    }
    public static boolean isLoggedIn() {
        YAMIUser user = getCurrentUser();
        return user != null;
    }
    public static String getUid() {
        YAMIUser user = getCurrentUser();
        if (user == null)
            return "";
        return user.uid + "";
    }
    public static String getLoginSessionId() {
        YAMIUser user = getCurrentUser();
        if (user == null)
            return "";
        return user.loginSessionId;
    }
    public static String getCustomerId() {
        YAMIUser user = getCurrentUser();
        if (user == null)
            return "";
        return user.customerId;
    }
    public static String getAppId() {
        YAMIUser user = getCurrentUser();
        if (user == null)
            return "";
        return user.appId + "";
    }
    public static int getLevel() {
        YAMIUser user = getCurrentUser();
        // level may be null, so a user without a level reports 0, the same as no user.
        if (user != null && user.level != null)
            return user.level;
        return 0;
    }
    public static int getSex() {
        YAMIUser user = getCurrentUser();
        if (user == null)
            return 0;
        return user.sex;
    }
    /**
     * Keeps the static field and the cache in step; the field only matters if a later cache read
     * throws.
     */
    public static void setCurrentUser(YAMIUser user) {
        currentUser = user;
        CacheStore.put("AUTH_USERBEAN_CACHE", user);
    }
    public static void logout() {
        // Posted before clearing, so the listener still receives the outgoing user's id or code.
        EventBus.post(3007, getCustomerIdOrCode());
        currentUser = null;
        CacheStore.put("AUTH_USERBEAN_CACHE", null);
        CacheStore.put("AUTH_CUSTOMERCENTERBEAN_CACHE", null);
        EventBus.post(3008);
        EventBus.post(3009, "refresh_medal_info");
        // Resets the stored medal gift show time to zero for the next session.
        SPUtils.setLong(AppContextHolder.getContext(), "medal_gift_show_time", 0);
        UDeskHelper.disConnect();
    }
    public static void connectIm() {
        IMManager.connect("", new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {
                handleUserId(s);
            }

            public void handleUserId(String s) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    public static void setCustomerCenterBean(CustomerCenterBean bean) {
        if (bean != null) {
            Logger.info("setCustomerCenterBean USER_INFO:" + bean.toString());
        }
        // Null is stored too, which clears the cached bean.
        CacheStore.put("AUTH_CUSTOMERCENTERBEAN_CACHE", bean);
    }
    public static void saveUserEditInfo(CustomerCenterBean bean) {
        if (bean == null) return;
        Logger.info("saveUserEditInfoCache USER_INFO:" + bean.toString());
        // With no stored user a new YAMIUser is built, so this can create the session record from
        // profile data alone.
        YAMIUser user=getCurrentUser();
        if (user==null)
        {
            user=new YAMIUser();
        }
        // customerId is kept as text, and appId is also set from customerAppId, so getAppId
        // reflects the profile value.
        user.customerId=bean.customerId+"";
        user.signName=bean.signName;
        user.sex=bean.sex;
        user.nickName=bean.nickName;
        user.age=bean.age;
        user.fansNum=bean.fansNum;
        user.attentionNum=bean.attentionNum;
        user.customerLevel=bean.customerLevel;
        user.vStatus=bean.vStatus;
        user.identityStatus=bean.identityStatus;
        user.anchorStatus=bean.anchorStatus;
        user.headFrameUrl=bean.headFrameUrl;
        user.headPortraitUrl=bean.headPortraitUrl;
        user.applyBigvStatus=bean.applyBigvStatus;
        user.customerAppId=bean.customerAppId;
        user.appId=bean.customerAppId;
        setCurrentUser(user);
    }
    /**
     * Does nothing when no user is stored; it writes the cache directly, so currentUser is left
     * unchanged.
     */
    public static void setLevel(int level) {
        YAMIUser user = getCurrentUser();
        if (user != null) {
            user.level=level;
            CacheStore.put("AUTH_USERBEAN_CACHE", user);
        }
    }
    public static String getNickName() {
        YAMIUser user = getCurrentUser();
        if (user == null) return "";
        return user.nickName;
    }
    public static CustomerCenterBean getCustomerCenterBean() {
        return CacheStore.get("AUTH_CUSTOMERCENTERBEAN_CACHE",null);
    }
    public static void updateUid(YAMIUser user) {
        YAMIUser info = getCurrentUser();
        // Only the uid is copied, and only when both users exist and the new uid is non-empty, so
        // an empty uid never overwrites a stored one.
        if (info != null && user != null && !TextUtils.isEmpty(user.uid)) {
            info.uid = user.uid;
            setCurrentUser(info);
        }
    }
    public static void updateFromUserInfo(UserInfo userInfo) {
        YAMIUser user = getCurrentUser();
        // Skips silently when no user is stored; age is recomputed from the new birthday so the
        // two stay consistent.
        if (user != null) {
            user.birthday = userInfo.getBirthDay();
            user.nickName = userInfo.getNickname();
            user.headPortraitUrl=userInfo.getUserAvatar();
            user.age = AgeUtils.getAge(userInfo.getBirthDay());
            setCurrentUser(user);
        }
    }
}
