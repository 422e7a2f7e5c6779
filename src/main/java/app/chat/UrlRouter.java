/*
 * Recognises and opens links in the app's own scheme. isAppUrl checks scheme and host against
 * AppConstants, while the open methods check only the scheme. They wrap the link in a view intent
 * limited to this app's package and confirm through canResolveIntent that some activity accepts
 * it. They then start it, for a result when the request code is zero or more. handleAppUrl
 * dispatches on the link path, falling back to openAppUrlWithExtras, and appendUrlParams tags URLs
 * with a Base64 JSON blob about the current user and app.
 */
package app.chat;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;

import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.utils.NotchUtils;
import com.quatatec.get.utils.ShareUtils;

import java.util.List;

import org.json.JSONObject;

public class UrlRouter {

    public UrlRouter() {
    }

    /**
     * 是否为应用内路由
     */
    public static boolean isAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            return TextUtils.equals(AppConstants.scheme, scheme) && TextUtils.equals(AppConstants.host, host);
        }
    }


    /**
     * 在应用内打开路由页面
     */
    public static boolean openAppUrl(Context context, String url) {
        // Passes no fragment, no extras and request code -1, so the route starts with a plain
        // startActivity.
        return openAppUrlFromFragment(context, null, url, null, -1);
    }

    /**
     * 在应用内打开路由页面
     * @param activity Activity
     * @param url String
     * @param extras Bundle Extras
     * @param requestCode request code
     */
    public static boolean openAppUrlWithExtras(Activity activity, String url, Bundle extras, int requestCode) {
        // Returns false for an empty link, a scheme other than AppConstants.scheme, or a link no
        // activity accepts; the host is not checked here.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!AppConstants.scheme.equals(scheme)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // With the package limit and the default category, only this app's activities that declare
        // a matching view filter can receive the intent.
        intent.setPackage(activity.getPackageName());

        if (extras != null) {
            intent.putExtras(extras);
        }

        // Resolving first avoids the exception startActivity throws when nothing matches. A
        // request code of 0 or more, such as the 241 used by callers, starts the activity for a
        // result.
        if (canResolveIntent(activity, intent)) {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the package manager lists at least one activity for the intent; a null or empty
     * list means no match.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null && list.size() > 0;
    }


    /**
     * Runs the same checks as openAppUrlWithExtras but from any context. With a request code of 0
     * or more, the fragment starts the activity if one is given, otherwise the context does if it
     * is an activity. It returns true once the intent resolves, including when the context is not
     * an activity and nothing starts.
     */
    public static boolean openAppUrlFromFragment(Context context, Fragment fragment, String url, Bundle extras, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!AppConstants.scheme.equals(scheme)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(context.getPackageName());

        if (extras != null) {
            intent.putExtras(extras);
        }

        if (canResolveIntent(context, intent)) {
            if (requestCode >= 0) {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    }
                }

            } else {
                context.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the class explicitly with CLEAR_TOP, so an instance already in the task is reused and
     * the activities above it are closed. Any failure is logged instead of thrown.
     */
    public static void startActivityWithExtras(Context context, Class<?> actClass, Bundle extras) {
        try {
            Intent intent = new Intent(context, actClass);
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }


    /**
     * Appends xn_data, the Base64 of a JSON object holding the current user's fields (empty
     * strings when nobody is logged in), the notch check, the category values, the app version and
     * appFrom '3'. An empty URL, or an exception while building, returns the URL as given.
     */
    public static String appendUrlParams(Activity activty, UrlParams urlParams, String url) {
        if (!TextUtils.isEmpty(url)) {
            //防止重复添加字段
            if (url.contains("xn_data")) {
                return url;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                YAMIUser mUser = LoginSession.getCurrentUser();
                if(mUser != null){
                    jsonObject.put("viewCustomerId", mUser.appId);
                    jsonObject.put("loginCustomerId", mUser.customerId);
                    jsonObject.put("uid", mUser.uid);
                    jsonObject.put("phone_number", mUser.phone);
                }else{
                    jsonObject.put("uid", "");
                    jsonObject.put("viewCustomerId", "");
                    jsonObject.put("loginCustomerId", "");
                    jsonObject.put("phone_number", "");
                }
                jsonObject.put("haveLiuhai", NotchUtils.hasNotchScreen(activty));
                String categoryId = "", categoryName = "";
                // Without urlParams, both categories are sent as empty strings; keys absent from
                // urlParams also give empty strings.
                if (urlParams != null) {
                    categoryId = urlParams.get("category_id");
                    categoryName = urlParams.get("category_name");
                }
                jsonObject.put("category_id", categoryId);
                jsonObject.put("category_name", categoryName);
                jsonObject.put("appversion", AppVersion.getVersionName());
                jsonObject.put("appFrom","3");
                if (url.contains("xn_data=")) {
                    //防止url最后存在?
                    String[] split = url.split("xn_data=");
                    String last = split[0];
                    if (!TextUtils.isEmpty(last)) {
                        try {
                            String c = last.substring(last.length() - 1, last.length());
                            if (TextUtils.equals("?", c)) {
                                last = last.substring(0, last.length() - 1);
                            }
                            url = last;
                        } catch (Exception e) {
                            url = last;
                        }
                    }
                }
                if (url.contains("?")) {
                    url = url + "&xn_data=" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
                } else {
                    url = url + "?xn_data=" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
                }
            } catch (Exception e1) {

            }
        }
        return url;
    }

    /**
     * Mirrors the WebView client's parseUrl but has no /kefu case. Returns false only for non-app
     * links and true for every app link, including ones diverted to login.
     */
    public static boolean handleAppUrl(Activity activity, String url) {

        if (!isAppUrl(url)) {
            return false;
        }

        //应用内自定义路由
        String path = Uri.parse(url).getPath();
        UrlParams params;
        String target = UrlParser.parseQuery(url).get("target");
        if ("/share".equals(path)) {
            params = UrlParser.parseQuery(url);
            String img = params.get("img");
            String title = params.get("title");
            String content = params.get("content");
            String share_url = params.get("share_url");
            if (!TextUtils.isEmpty(share_url) && !share_url.endsWith("/")) {
                share_url += "/";
            }

            String share_dialog_title = params.get("share_dialog_title");
            String is_send_voucher = params.get("is_send_voucher");

            if (TextUtils.equals("1", is_send_voucher)) {
                String voucher_number = params.get("voucher_number");
            }
            // This share dialog also receives 'live_room_page' as a fifth argument.
            ShareUtils.getInstance(activity).showDialog(title, content, share_url, img, "live_room_page");
        } else if ("/close".equals(path)) {
            // Here /close ignores any target and only finishes the activity.
            activity.finish();
        } else if ("/openGift".equals(path)) {
            //打开礼物对话框
            boolean is = LoginSession.isLoggedIn();
            if (!is) {
                // Login opens through the ARouter route, and the link is consumed without posting
                // events.
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return true;
            }
            params = UrlParser.parseQuery(url);
            String customerId = params.get("customerId");
            String uid = params.get("uid");
            String headPortraitUrl = params.get("headPortraitUrl");
            String nickName = params.get("nickName");
            LiveUserCardBean liveUserCardBean = new LiveUserCardBean();
            try {
                liveUserCardBean.customerId = customerId;
                liveUserCardBean.uid = uid;
                liveUserCardBean.headPortraitUrl = headPortraitUrl;
                liveUserCardBean.nickName = nickName;
            } catch (Exception e) {

            }
            // The plain dialog event goes out before the coded bean event.
            EventBus.getDefault().post(new LiveRoomDialogEvennt());
            EventBus.post(60113, liveUserCardBean);
        } else if ("/openMetal".equals(path)) {
            boolean is = LoginSession.isLoggedIn();
            if (!is) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return true;
            }
            EventBus.getDefault().post(new LiveRoomDialogEvennt());
            EventBus.post(60133, "open_metal");
        } else if ("/openUserCard".equals(path)) {
            //打开用户信息面板
            params = UrlParser.parseQuery(url);
            String customerId = params.get("customerId");
            String uid = params.get("uid");
            String roomId = params.get("roomId");
            String login_manage_level = params.get("login_manage_level");
            Bundle levelBundle = new Bundle();
            levelBundle.putString("view_user_uid", uid);
            levelBundle.putString("view_customer_id", customerId);
            levelBundle.putString("room_id", roomId);

            try {
                if (!TextUtils.isEmpty(login_manage_level)) {
                    // '5' stores 5; '-1', an empty value or an unparsable value leaves the key
                    // out, because the parse error is swallowed.
                    int level = Integer.parseInt(login_manage_level);
                    if (level != -1) {
                        levelBundle.putInt("login_manage_level", level);
                    }
                }
            } catch (Exception e) {

            }

            UserCardEvent msg = new UserCardEvent();
            msg.setDatas(levelBundle);
            EventBus.getDefault().post(new LiveRoomDialogEvennt());
            EventBus.post(60123, msg);

        } else {
            // Remaining app paths go to openAppUrlWithExtras with request code 241, and the link
            // counts as handled whether or not an activity was found.
            openAppUrlWithExtras(activity, url, null, 241);
        }
        return true;
    }

}
