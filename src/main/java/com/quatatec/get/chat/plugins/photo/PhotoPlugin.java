/*
 * Opens a multi-select picker for up to nine images, then recompresses each returned image and
 * broadcasts its path over the app event bus. A click first checks the forbidden state and the
 * host's canClick gate before launching the picker, so the host context must be an Activity that
 * implements MenuCanClick. The picker result comes back through onActivityResult, which passes
 * each non-empty compress path to startLuBan. Compression runs asynchronously and reports through
 * a listener. The listener posts event 1004 with the compressed file path, or with the path it was
 * given if compression fails.
 */
package com.quatatec.get.chat.plugins.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.common.im.R;
import com.common.im.plugin.Plugin;
import com.common.im.util.CollectionUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatatec.get.chat.plugins.contract.MenuCanClick;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.PictureCameraUtils;

import java.io.File;
import java.util.List;

import app.chat.AppDirectory;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.compress.CompressionPredicate;
import com.luck.picture.lib.compress.Luban;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.PermissionChecker;

public class PhotoPlugin extends Plugin {

    private static final int REQUEST_CODE = 0X333;

    @Override
    public boolean onPluginClick() {
        // Selection cap passed to the picker, so one click can select at most nine images.
        int maxNumber = 9;
        if (GetAppUtils.isForbidden(context)){
            return false;
        }
        // The context is cast here, so a host that does not implement MenuCanClick throws
        // ClassCastException before the picker opens.
        if (!((MenuCanClick) context).canClick(3)){
            return false;
        }
        PictureCameraUtils.pick(new PermissionChecker(context), (android.app.Activity) context, maxNumber, PictureConfig.MULTIPLE, false, true, null, 1,  false);
        // Returns false on every path; the selected images arrive later through onActivityResult,
        // not from this call.
        return false;
    }


    /**
     * 获取从相册获取到的图片
     *
     * @param requestCode this request code
     * @param resultCode  result status code{Activity#RESULT_OK RESULT_CANCEL}
     * @param data        take the data back the picture
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only a successful result with the picker's
        // CHOOSE_REQUEST code is processed.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!CollectionUtil.isEmpty(selectList)) {
                    for (int j = 0; j < selectList.size(); j++) {
                        // The picker's compress path is used, not the original path; an item whose
                        // compress path is null or empty is skipped and produces no event.
                        String path = selectList.get(j).getCompressPath();
                        if (!TextUtils.isEmpty(path)) {
                            startLuBan(path);
                        }
                    }

                }

            }
        }
    }

    /**
     * Each call starts one asynchronous Luban job, so picking three images starts three
     * independent jobs that each end in onSuccess or onError.
     */
    private void startLuBan(String cPath){
        File mFile = new File(cPath);// 原图
        Luban.with(context)
                .load(mFile)
                .setCompressQuality(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Rejects empty paths and any path ending in .gif, compared in lower case,
                        // so IMAGE.GIF is rejected too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    private static final String TAG = "CameraPlugin";
                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart: TODO 压缩开始前调用，可以在方法内启动 loading UI");

                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d(TAG, "onStart: TODO 压缩成功后调用，返回压缩后的图片文件" + file.getAbsolutePath());
                        // TODO 压缩成功后调用，返回压缩后的图片文件
                        if (file.getAbsolutePath() != null) {
                            // On success, the compressed file's absolute path is posted to bus
                            // subscribers under event code 1004.
                            EventMessage eventMessage = new EventMessage(1004);
                            eventMessage.setData(file.getAbsolutePath());
                            EventBus.post(eventMessage);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onStart: TODO 当压缩过程出现问题时调用");
                        // TODO 当压缩过程出现问题时调用
                        if (cPath != null) {
                            //压缩失败，也发送图片，原来的
                            EventMessage eventMessage = new EventMessage(1004);
                            // On failure, the original input path is posted under the same code
                            // 1004, so subscribers receive a path whether or not compression
                            // worked.
                            eventMessage.setData(cPath);
                            EventBus.post(eventMessage);
                        }
                    }
                }).launch();//启动压缩
    }

    private String getPath() {
        // Builds the external storage root plus AppDirectory.get() plus /Luban/Image/. mkdirs()
        // returns false when the directory already exists, and the same path is returned either
        // way.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppDirectory.get() + "/Luban/Image/";
        return new File(path).mkdirs() ? path : path;

    }

    @Override
    public boolean canSelect() {
        return false;
    }

    @Override
    public int getPluginImage() {
        return R.mipmap.icon_img_1;
    }

    @Override
    public int getPluginSelectedImage() {
        return R.mipmap.icon_img_2;
    }

    @Override
    public Fragment obtainPluginFragment() {
        // No fragment is supplied; onPluginClick does all the work.
        return null;
    }
}
