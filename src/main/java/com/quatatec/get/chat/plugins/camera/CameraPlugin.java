/*
 * Chat input plugin for the camera. A click passes a forbidden check and the host's canClick(3)
 * gate, then starts capture through PictureCameraUtils with a PermissionChecker. When the activity
 * result comes back OK with request code 2, the first selected item's compress path is posted on
 * the EventBus under code 1004. handleTakeComplete offers another route: it compresses a file with
 * Luban into getPath() and posts the compressed path, or the raw path on error, under the same
 * code 1004. write saves a bitmap as a JPEG at the external storage root.
 */
package com.quatatec.get.chat.plugins.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.common.im.R;
import com.common.im.plugin.Plugin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatatec.get.chat.plugins.contract.MenuCanClick;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.PictureCameraUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.chat.AppDirectory;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.CompressionPredicate;
import com.luck.picture.lib.compress.OnCompressListener;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.FileUtil;
import app.chat.PermissionChecker;

public class CameraPlugin extends Plugin {


    @Override
    public boolean onPluginClick() {
        // When GetAppUtils reports the context as forbidden, false is returned and nothing is
        // opened.
        if(GetAppUtils.isForbidden(context))return false;
        // The host context must implement MenuCanClick or this cast throws ClassCastException; 3
        // is the slot number this plugin asks about.
        if (!((MenuCanClick) context).canClick(3)) return false;

        // The trailing arguments false and 1 are passed straight to PictureCameraUtils.camera.
        PictureCameraUtils.camera(new PermissionChecker(context), context, false, 1);
        return true;
    }


    @Override
    public int getPluginImage() {
        return R.mipmap.icon_camera_1;
    }

    @Override
    public int getPluginSelectedImage() {
        return R.mipmap.icon_camera_2;
    }

    @Override
    public Fragment obtainPluginFragment() {
        // Returns null, so this plugin supplies no panel fragment.
        return null;
    }

    /**
     * 处理回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures stop here and nothing is posted.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                // Only request code 2 is handled; results for any other code fall to the empty
                // default.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // A null or empty selection posts nothing.
                if (selectList == null || selectList.size() == 0) return;
                EventMessage<String> eventMessage = new EventMessage<>(1004);
                // Only the first entry's compress path is sent, so listeners of 1004 receive a
                // single String path.
                eventMessage.setData(selectList.get(0).getCompressPath());
                EventBus.post(eventMessage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Compresses the image at path and posts a 1004 event either way: with the compressed file's
     * path on success, or with the original path on error.
     */
    private void handleTakeComplete(final String path) {

        File file = new File(path);

        Luban.with(context)
                .load(file)     //传人要压缩的图片
                .ignoreBy(100)  //忽略不压缩图片的大小
                .setTargetDir(getPath()) //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs, matched by a case-insensitive ".gif" suffix, are
                        // kept out of compression.
                        return !(TextUtils.isEmpty(path) ||
                                path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    private static final String TAG = "CameraPlugin";

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart: TODO 压缩开始前调用，可以在方法内启动 loading UI");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d(TAG, "onStart: TODO 压缩成功后调用，返回压缩后的图片文件" + file.getAbsolutePath());
                        if(file.getAbsolutePath()!=null){
                            EventMessage<String> eventMessage = new EventMessage<>(1004);
                            eventMessage.setData(file.getAbsolutePath());
                            EventBus.post(eventMessage);
                        }
                        // After posting, the compressed file is also copied into DCIM/Camera under
                        // a name made from the thread CPU time in milliseconds plus ".jpg".
                        String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
                        FileUtil.copyFile(file, new File(filePath,  android.os.SystemClock.currentThreadTimeMillis() + ".jpg"));
                        // The scan broadcast carries the Uri of the compressed file.
                        Intent intentScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                        context.sendBroadcast(intentScan);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onStart: TODO 当压缩过程出现问题时调用");
                        // On failure the uncompressed original path is posted, so the listener
                        // still gets an image path.
                        if(path!=null){
                            EventMessage<String> eventMessage = new EventMessage<>(1004);
                            eventMessage.setData(path);
                            EventBus.post(eventMessage);
                        }
                    }
                }).launch();
    }

    /**
     * Writes bmp as a JPEG at quality 100 to the external storage root, named by the
     * yyyyMMddHHmmss pattern (a 14-digit timestamp followed by .jpg), and returns the absolute
     * path, or null if any exception is thrown; two calls within the same second produce the same
     * name.
     */
    public static String write(Bitmap bmp, Context context) {
        try {
            String name = "" + Environment.getExternalStorageDirectory();
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = formatter.format(currentTime) + ".jpg";
            File f = new File(name, fileName);
            FileOutputStream out = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // 刷新缓存数据
            out.flush();
            out.close();

            return f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getPath() {
        // Builds <external storage>/<AppDirectory.get()>/Luban/Image/ with a trailing slash.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppDirectory.get() + "/Luban/Image/";
        // mkdirs returns false when the folder already exists or cannot be made; both branches
        // return the same path.
        if (new File(path).mkdirs()) {
            return path;
        }
        return path;
    }
}
