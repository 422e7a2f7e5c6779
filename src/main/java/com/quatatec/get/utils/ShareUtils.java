package com.quatatec.get.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.quatatec.commonservice.http.BaseHost;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a page or an image to WeChat (friends or moments) or QQ (chat or zone). */
public class ShareUtils {
    public static final String DONGTAI_SHARETILE = "来猫腻APP，听听TA的声音";
    public static final String DONGTAI_DESCRIPTION = "我在猫腻APP发布了一条动态，快来看看吧";
    public static final String VOICE_TITLE = "来猫腻APP，听听我的声音";
    public static final String VOICE_DESCRIPTION = "我在猫腻APP发布了一段声音，快来听听吧";
    public static final String SING_DESCRIPTION = "我在猫腻APP唱了一首歌，快来和我一起唱吧";
    public static final String QINGHUA_DESCRIPTION = "我在猫腻APP说了一句情话，快来听听吧";
    public static final String DONGTAI_SHAREURL = BaseHost.getBase_H5() + "/share/moment?momentCode=";
    public static final String SING_SHAREURL = BaseHost.getBase_H5() + "/share/voice?divCode=";
    public static final String TAG_SHAREURL = BaseHost.getBase_H5() + "/share/topic?topicCode=";
    public static final String EXPAND_SHAREURL = BaseHost.getBase_H5() + "/share/user?userCode=";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private final Activity activity;
    private final IWXAPI wxApi;

    private ShareUtils(Activity activity) {
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public static ShareUtils getInstance(Activity activity) {
        return new ShareUtils(activity);
    }

    public void showDialog(String title, String content, String url, String imageUrl) {
        showDialog(title, content, url, imageUrl, null);
    }

    /** Offers the four targets; page names the screen that shares. */
    public void showDialog(final String title, final String content, final String url, String imageUrl, String page) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"微信好友", "朋友圈", "QQ", "QQ空间"}, (dialog, which) -> {
                    if (which < 2) {
                        shareWXWeb(title, content, url, which);
                    } else {
                        shareTextToQQ(title + "\n" + content + "\n" + url);
                    }
                })
                .show();
    }

    private void shareWXWeb(String title, String content, String url, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = content;
        sendToWX(msg, "webpage", scene);
    }

    /** scene 0: a WeChat friend, 1: moments. */
    public void shareWXImg(Bitmap bitmap, int scene) {
        sendToWX(new WXMediaMessage(new WXImageObject(bitmap)), "img", scene);
    }

    private void sendToWX(WXMediaMessage msg, String type, int scene) {
        if (!IsInstallThird.isWeixinAvilible(activity)) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public void shareImgToQQ(Bitmap bitmap) {
        shareImageToQQ(bitmap);
    }

    public void shareImgToQQZone(Bitmap bitmap) {
        shareImageToQQ(bitmap);
    }

    private void shareImageToQQ(Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
        if (path == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startQQ(intent);
    }

    private void shareTextToQQ(String text) {
        startQQ(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    private void startQQ(Intent intent) {
        if (!IsInstallThird.isQQClientAvailable(activity)) {
            Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            activity.startActivity(intent.setPackage("com.tencent.mobileqq"));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
