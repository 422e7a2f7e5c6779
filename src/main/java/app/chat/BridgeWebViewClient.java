/*
 * Intercepts WebView navigation so that links in the app's own scheme and host are handled
 * natively instead of being loaded as pages. A few external app schemes are handed to whatever
 * installed app claims them, with a toast if none does. For app links, parseUrl reads the path and
 * query through UrlParser. It then dials or opens a chat, shows the share dialog, finishes the
 * hosting activity, posts live-room events, or forwards the link to UrlRouter. Several of these
 * branches use the activity given to the constructor.
 */
package app.chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.utils.ShareUtils;

public class BridgeWebViewClient extends WebViewClient {
    private String url;
    private Activity activity;

    /**
     * Keeps the activity used to start intents and to finish the page when app links arrive.
     */
    public BridgeWebViewClient(Activity activity, String url) {
        if (activity != null) {
            this.activity = activity;
        }
        this.url = url;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        request.isForMainFrame();
    }

    /**
     * Returning true stops the WebView from loading the link itself; app links and the three
     * listed schemes are consumed here, and all other URLs go to the default handling. The scheme
     * test uses contains, so a link that only embeds one of those schemes, for example in a query
     * value, is also sent out.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //应用内自定义scheme由parseUrl处理
        if (parseUrl(view, url)) return true;
        //支付宝、微信的链接交给系统打开
        if (url.contains("alipays://") || url.contains("weixin://") || url.contains("alipayqr://")) {
            // Viewing a scheme that no installed app claims throws, which lands in the catch and
            // shows the toast; NEW_TASK lets the view's context start the activity even when it is
            // not an activity itself.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(url.contains("weixin://") ? "Yami提示:您未安装微信" : "Yami提示:您未安装支付宝");
            }
            // Returned whether or not the launch worked, so the WebView never tries to load these
            // schemes as a page.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    /**
     * Returns false only for links that are not app links, so the caller falls through; every app
     * link returns true, including ones sent to login. Missing query values come back as empty
     * strings, not null.
     */
    public boolean parseUrl(WebView view, String url) {
        if (!UrlRouter.isAppUrl(url)) return false;

        //应用内自定义路由
        String path = Uri.parse(url).getPath();
        UrlParams params;
        // Parsed for every app link, but only the /close branch reads it.
        String target = UrlParser.parseQuery(url).get("target");
        if (TextUtils.equals("/kefu", path)) {
            params = UrlParser.parseQuery(url);
            String kefu = params.get("type");
            // With type 0, a chat link is built from the qq value and opened, with a toast if
            // nothing can open it. With type 1, the dialer opens prefilled with phone, without
            // placing a call. Any other type does nothing but still consumes the link.
            if (TextUtils.equals(kefu, "0")) {
                String qq = params.get("qq");
                try {
                    String qqUrl = "mqqwpa://im/chat?chat_type=crm&uin=" + qq + "&version=1&src_type=web";
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } catch (Exception e) {
                    ToastUtils.show("你的设备尚未安装手机QQ，\n请下载手机QQ或者拨打客服热线电话");
                }
            } else if (TextUtils.equals(kefu, "1")) {
                String phone = params.get("phone");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                activity.startActivity(intent);
            }
        } else if ("/share".equals(path)) {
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
            ShareUtils.getInstance(activity).showDialog(title, content, share_url, img);
        } else if ("/close".equals(path)) {
            // An empty or non-app target is ignored, and the page just finishes.
            if (!TextUtils.isEmpty(target)) {
                if (UrlRouter.isAppUrl(target)) {
                    //target为应用内路由时先打开再关闭
                    UrlRouter.openAppUrlWithExtras(activity, target, null, 241);
                }
            }
            activity.finish();
        } else if ("/openGift".equals(path)) {
            //打开礼物对话框
            boolean is = LoginSession.isLoggedIn();
            // Logged-out users are sent to the login route, and the link is consumed without
            // posting any event.
            if (!is) {
                Router.navigate(activity, "/login/LoginActivity", null, null, -1);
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
            // The plain LiveRoomDialogEvennt is posted before the coded bean event, so listeners
            // receive them in that order.
            EventBus.getDefault().post(new LiveRoomDialogEvennt());
            EventBus.post(60113, liveUserCardBean);
        } else if ("/openMetal".equals(path)) {
            boolean is = LoginSession.isLoggedIn();
            if (!is) {
                Router.navigate(activity, "/login/LoginActivity", null, null, -1);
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
            // The level is stored only when it parses to something other than -1: '3' stores 3.
            // '-1', an empty value or 'abc' leave the key out, because the parse error is
            // swallowed.
            try {
                if (!TextUtils.isEmpty(login_manage_level)) {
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
            // Any other app path is launched through UrlRouter with request code 241. If no
            // activity matches, nothing opens, but the link still counts as handled.
            UrlRouter.openAppUrlWithExtras(activity, url, null, 241);
        }
        return true;
    }
}
