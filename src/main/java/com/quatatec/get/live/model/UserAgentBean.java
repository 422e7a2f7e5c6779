/*
 * Collects client and session details: app version, OS, time, phone model, device ids, the
 * logged-in uid and session, channel and JPush registration id. The one-argument constructor only
 * fills these fields; the three-argument one also normalizes the url and query string and stores a
 * sign computed by MD5Utils. Both read global login state when constructed, so a bean built before
 * login carries empty uid and sessionId.
 */
package com.quatatec.get.live.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.quatatec.get.base.BaseBean;
import com.quatatec.get.utils.MD5Utils;

import java.util.TreeMap;

import app.chat.AppInfoUtils;
import app.chat.ClickUtils;
import app.chat.LoginSession;
import app.chat.ServerConfig;

public class UserAgentBean extends BaseBean {

    public String appVersion;// 版本号
    public String os;// 系统类型,
    public long timestamp; //系统时间 ,
    public String phoneVersion;// 手机版本号
    public String phoneType;// 手机类型 ,
    public String deviceId;// 设备标识 ,
    public String uid;// 用户id
    public String sessionId;// 登录标识
    public String channel;// 渠道
    public String gtId;// 极光推送唯一标识,
    public String sign;//sign md5加密
    public String talkVersion;//聊天版本
    public String imei;//IMEI
    public String appFrom;//接口来源：1.PC端 2.移动端(H5) 3.移动端(Android) 4.移动端(IOS)
    public String Ip;

    {
        // The instance initializer runs before either constructor body, so every bean starts with
        // appFrom "3", the Android entry in the field's code list.
        appFrom = "3";
    }

    public UserAgentBean(Context context) {
        appVersion = AppInfoUtils.getVersionName(context, context.getPackageName());
        os = "android";
        timestamp = System.currentTimeMillis();
        phoneVersion = "Android" + Build.VERSION.RELEASE;
        phoneType = ClickUtils.getPhoneType();
        deviceId = ClickUtils.getDeviceId();
        // With no current user, uid and sessionId become empty strings and LoginSession is not
        // asked for them.
        uid = LoginSession.getCurrentUser() != null ? LoginSession.getUid() : "";
        sessionId = LoginSession.getCurrentUser() != null ? LoginSession.getLoginSessionId() : "";
        channel = AppInfoUtils.getChannel();
        gtId = JPushInterface.getRegistrationID(context);
        talkVersion = "0";
        imei = ClickUtils.getImei();
    }

    public UserAgentBean(Context context, String url, String param) {
        appVersion = AppInfoUtils.getVersionName(context, context.getPackageName());
        os = "android";
        timestamp = System.currentTimeMillis();
        phoneVersion = "Android" + Build.VERSION.RELEASE;
        phoneType = ClickUtils.getPhoneType();
        deviceId = ClickUtils.getDeviceId();
        uid = LoginSession.getCurrentUser() != null ? LoginSession.getUid() : "";
        sessionId = LoginSession.getCurrentUser() != null ? LoginSession.getLoginSessionId() : "";
        channel = AppInfoUtils.getChannel();
        gtId = JPushInterface.getRegistrationID(context);
        talkVersion = "0";
        // 封印服务器使用的密钥
        String token = ServerConfig.sealedToken;
        // sign要加密的字段
        String needSignVale = "";
        // 获取到url路径使用http://连接 而不是https://链接
        if (!TextUtils.isEmpty(url))
            url = url.replace("https://", "http://");
        // 获取的参数，json格式如：{"":""} 原样参与签名
        if (!TextUtils.isEmpty(param) && !param.startsWith("{")) {
            // Only a non-empty param that does not start with "{" is rebuilt; JSON is signed
            // exactly as passed, and param is reset to "" here so only the kept pairs come back.
            String[] arr = param.split("&");
            param = "";
            if (arr != null && arr.length > 0) {
                // 移除空参数请求
                TreeMap<String, String> parameterTreeMap = new TreeMap<>();
                // 参数同名验证
                TreeMap<String, String> sameParameterTreeMap = new TreeMap<>();
                for (int i = 0; i < arr.length; i++) {
                    // Splits on the first "=" only, so "a=b=c" gives key a and value "b=c"; pieces
                    // with no "=" or an empty value are dropped.
                    String[] parameterArr = arr[i].split("=", 2);
                    if (parameterArr.length == 2) {
                        if (!TextUtils.isEmpty(parameterArr[1])) {
                            // A repeated key keeps its first value here; each later value goes
                            // into sameParameterTreeMap keyed by value, so repeats with equal
                            // values collapse into one.
                            if (parameterTreeMap.containsKey(parameterArr[0])) {
                                sameParameterTreeMap.put(parameterArr[1], parameterArr[0]);// key-value值 {value:key}
                            } else {
                                parameterTreeMap.put(parameterArr[0], parameterArr[1]);// key-value值 {key:value}
                            }
                        }
                    }
                }
                // 对字段进行排序
                int j = 0;
                // Keys come out in String natural order. Example: "b=2&a=1&b=3" gives {a:1, b:2}
                // and {3:b}; a writes "a=1", then b, being repeated, adds 2 to b and appends every
                // duplicate entry in value order, giving "a=1&b=2&b=3".
                for (String key : parameterTreeMap.keySet()) {
                    if (j == 0) {
                        param = key + "=" + parameterTreeMap.get(key);
                    } else {
                        if (!sameParameterTreeMap.isEmpty() && sameParameterTreeMap.containsValue(key)) {
                            sameParameterTreeMap.put(parameterTreeMap.get(key), key);
                            for (String otherKey : sameParameterTreeMap.keySet()) {
                                param += "&" + sameParameterTreeMap.get(otherKey) + "=" + otherKey;
                            }
                        } else {
                            param += "&" + key + "=" + parameterTreeMap.get(key);
                        }
                    }
                    j++;
                }
            }
        }
        // 立即进行签名
        needSignVale = (TextUtils.isEmpty(url) ? "" : url) + timestamp + token + param;
        // Signs url (or "" if empty), the timestamp, the token and param joined with no
        // separators; the timestamp signed is the one kept in the field, and a null param joins as
        // the text "null".
        sign = MD5Utils.createMD532(needSignVale);
        imei = ClickUtils.getImei();
    }
}
