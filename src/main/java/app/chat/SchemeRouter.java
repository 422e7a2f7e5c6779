/*
 * Turns deep-link intents into navigation. The data URI's path picks one of three targets: a web
 * page (/jump), a page named in the route table (/native), or a page class resolved by reflection
 * (/native_no_params). One instance, created when the class loads, owns the static routeTable, and
 * its constructor fills it through PageRouter. Query parameters become page arguments, and
 * need_login=1 sends logged-out users to the login page instead. handleUri returns true when it
 * navigated anywhere, login included, and false when the URI was not handled.
 */
package app.chat;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 定义协议链接路由，根据路由表进行路由，支持跳转到H5或者跳转到Native
 */
public class SchemeRouter {
    /**
     * Maps route names to activity classes. The constructor, which runs once, replaces it with an
     * empty map.
     */
    public static Map<String, Class<?>> routeTable;

    private static SchemeRouter instance = new SchemeRouter();
    public static SchemeRouter getInstance(){
        return instance;
    }

    /**
     * Creating PageRouter after the map exists runs its static block, which registers the routes.
     */
    private SchemeRouter(){
        routeTable = new HashMap<>();
        new PageRouter();
    }

    /**
     * 处理协议链接
     */
    public boolean handleUri(Activity activity, Intent intent) {
        // Each check below returns false early: no data URI, an empty URI string, an empty path,
        // or a URL that UrlRouter does not treat as an app URL.
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (!UrlRouter.isAppUrl(url)) {
            return false;
        }

        UrlParams params = UrlParser.parseQuery(url);
        Set<String> paramKeys = params.getKeys();

        // Only the exact value "1" requires login; any other value, or none, means no login is
        // needed.
        boolean needLogin = TextUtils.equals("1", params.get("need_login"));

        if (TextUtils.equals("/jump", path)) {//路由到H5
            // The web address comes from the url parameter, with extra parameters appended by
            // UrlRouter. NEED_TITLE is the inverse of no_title, and the raw link is passed on as
            // jump_uri.
            String jumpUrl = UrlRouter.appendUrlParams(activity, params, params.get("url"));
            boolean dialogStyle = TextUtils.equals("1", params.get("dialog_style"));
            boolean noTitle = TextUtils.equals("1", params.get("no_title"));
            if (needLogin){
                if (LoginSession.isLoggedIn()){
                    ARouter.getInstance().build("/main/SimpleWebActivity")
                            .withString("url", jumpUrl)
                            .withString("jump_uri", url)
                            .withBoolean("NEED_TITLE", !noTitle)
                            .withBoolean("dialog_style",dialogStyle)
                            .navigation();
                }else {
                    ARouter.getInstance().build("/login/LoginActivity")
                            .navigation();
                }
            }else {
                ARouter.getInstance().build("/main/SimpleWebActivity")
                        .withString("url", jumpUrl)
                        .withString("jump_uri", url)
                        .withBoolean("NEED_TITLE", !noTitle)
                        .withBoolean("dialog_style",dialogStyle)
                        .navigation();

            }

            // The link counts as handled even when only the login page opened.
            return true;
        } else if (TextUtils.equals("/native", path)) {//路由到native指定页面
            String viewName = params.get("name");
            Bundle bundle = new Bundle();
            // An unknown or missing name returns false without navigating.
            Class<?> clz = routeTable.get(viewName);
            if (clz == null) {
                return false;
            }
            if (paramKeys != null) {
                // Every query parameter except name becomes a string extra, need_login included.
                // For example, name=person_home&id=5 opens PersonalCenterActivity with id set to
                // "5".
                for (String key : paramKeys) {
                    if (key.equals("name")) {
                        continue;
                    }
                    bundle.putString(key, params.get(key));
                }
            }
            if (needLogin){
                if (LoginSession.isLoggedIn()){
                    UrlRouter.startActivityWithExtras(activity,clz,bundle);
                }else {
                    ARouter.getInstance().build("/login/LoginActivity")
                            .navigation();
                }
            }else {
                UrlRouter.startActivityWithExtras(activity,clz,bundle);
            }
            return true;

        } else if (TextUtils.equals("/native_no_params", path)) {//路由到native指定页面
            String name = params.get("a_name");
            try {
                // The class name is the package plus ".ui." plus a_name, and the class must also
                // be a route table value, so only registered pages open this way. Unlike /native,
                // every parameter is copied, a_name included.
                Class<?> clz = Class.forName(activity.getPackageName() + ".ui." + name);
                if (!routeTable.containsValue(clz)) {
                    return false;
                }
                Bundle bundle = new Bundle();
                if (paramKeys != null) {
                    for (String key : paramKeys) {
                        bundle.putString(key, params.get(key));
                    }
                }
                if (needLogin){
                    if (LoginSession.isLoggedIn()){
                        UrlRouter.startActivityWithExtras(activity,clz,bundle);
                    }else {
                        ARouter.getInstance().build("/login/LoginActivity")
                                .navigation();
                    }
                }else {
                    UrlRouter.startActivityWithExtras(activity,clz,bundle);
                }
                return true;

            } catch (Exception e) {
                // A missing class or any other failure is logged, and the method then returns
                // false.
                Logger.log(e.getMessage());
            }
        }
        return false;
    }
}
