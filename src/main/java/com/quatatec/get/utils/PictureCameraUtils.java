/*
 * Wraps PictureSelector's camera and gallery screens behind runtime permission requests made
 * through PermissionChecker. When permission is granted, the screen opens and its result returns
 * to the activity's onActivityResult. Camera results use request code 2, and gallery results use
 * PictureConfig.CHOOSE_REQUEST. When permission is denied, geterr decides the reaction: a value of
 * 1 posts an EventMessage of type 3 on the EventBus, and any other value shows a toast. A separate
 * method clears PictureSelector's image cache once write-storage permission is granted.
 */
package com.quatatec.get.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.chat.EventBus;
import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

import app.chat.EventMessage;
import app.chat.PermissionChecker;

public class PictureCameraUtils {
    /**
     * The camera plus both storage permissions, requested together by pick. camera asks only for
     * CAMERA.
     */
    static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The method returns without doing anything if the checker or activity is null, or if the
     * activity is finishing or destroyed. In those cases no permission prompt or screen appears.
     */
    public static void camera(PermissionChecker mPermissionChecker, final Activity activity, final boolean isCrop, final int geterr) {
        if (mPermissionChecker == null)
            return;
        if (activity == null)
            return;
        if (activity.isDestroyed() || activity.isFinishing())
            return;
        String[] permissionName = new String[]{
                Manifest.permission.CAMERA
        };
        // The permission answer arrives asynchronously as a single Boolean. Only this Consumer
        // handles it.
        mPermissionChecker.request(permissionName).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // Request code 2 is fixed here, so the activity must check for 2 in
                    // onActivityResult to tell camera results apart from gallery picks.
                    PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(isCrop)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .minimumCompressSize(500)// 小于500kb的图片不压缩
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                            .showCropFrame(true)
                            .showCropGrid(true)
                            .forResult(2);//结果回调onActivityResult code
                } else if (geterr == 1) {
                    // With geterr equal to 1, the denial goes out as an event of type 3 carrying
                    // the text, and whoever listens on the EventBus shows it. The toast on the
                    // activity is used only for other values.
                    EventMessage eventMessage = new EventMessage<>(3);
                    eventMessage.setData("未授权权限，部分功能不能使用");
                    EventBus.post(eventMessage);
                } else {
                    Toast.makeText(activity, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * maxSelectNum caps the selection and chooseMode sets single or multiple mode. isCamera adds a
     * camera tile to the grid. selectList marks items as already chosen, and isMultiCrop is passed
     * to setSingleBySingle. It has the same guards as camera.
     */
    public static void pick(PermissionChecker mPermissionChecker, final Activity activity, final int maxSelectNum, final int chooseMode, final boolean isCrop, final boolean isCamera, final List<LocalMedia> selectList, final int geterr, final boolean isMultiCrop) {
        if (mPermissionChecker == null)
            return;
        if (activity == null)
            return;
        if (activity.isDestroyed() || activity.isFinishing())
            return;
        // All three permissions are requested together and answered with one Boolean, so refusing
        // any of them counts as a denial.
        mPermissionChecker.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // Picked images come back to onActivityResult under
                    // PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .imageSpanCount(4)// 每行显示个数
                            .maxSelectNum(maxSelectNum)// 最大图片选择数量
                            .setSingleBySingle(isMultiCrop)
                            .selectionMode(chooseMode)// 多选 or 单选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(isCamera)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .enableCrop(isCrop)// 是否裁剪
                            .compress(true)// 是否压缩
                            .minimumCompressSize(500)// 小于500kb的图片不压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .isGif(true)// 是否显示gif图片
                            .hideBottomControls(false)// 是否隐藏uCrop工具栏
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .showCropFrame(true)// 是否显示裁剪矩形边框
                            .showCropGrid(true)// 是否显示裁剪矩形网格
                            .selectionMedia(selectList)// 是否传入已选图片
                            .rotateEnabled(true) // 裁剪是否可旋转图片
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片
                            .isDragFrame(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code;
                } else if (geterr == 1) {
                    // The denial is handled the same way as in camera: an EventBus event of type 3
                    // when geterr is 1, otherwise a toast.
                    EventMessage eventMessage = new EventMessage<>(3);
                    eventMessage.setData("未授权权限，部分功能不能使用");
                    EventBus.post(eventMessage);
                } else {
                    Toast.makeText(activity, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Unlike camera and pick, there is no null or lifecycle check here, so the checker passed in
     * must not be null.
     */
    public static void deleteCacheDirFile(PermissionChecker mPermissionChecker, final Activity activity) {
        mPermissionChecker.request(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    // Only cached image files are deleted, because of ofImage. If permission is
                    // denied, nothing is removed and no message is shown.
                    PictureFileUtils.deleteCacheDirFile(activity, PictureMimeType.ofImage());
                }
            }

            @Override
            public void onComplete() {

            }

            // An error from the permission request is ignored, and in that case nothing is
            // deleted.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
