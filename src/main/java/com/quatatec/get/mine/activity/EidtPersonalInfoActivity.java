/*
 * Shows and edits the signed-in user's profile: gender, avatar URL, nickname and birthday are read
 * from preferences and drawn into the views. Tapping a row opens one of three things: an avatar
 * source chooser, the name editor screen, or a year-month-day wheel. Picked images are
 * size-checked and uploaded, and only the returned URL is sent to the presenter; a chosen birthday
 * goes straight to the presenter. The public saveBirthday and onAvatarUploaded store results in
 * preferences and the current user. A nickname change arrives as event 20001 from the name editor,
 * and each profile change made here posts event 20002.
 */
package com.quatatec.get.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.mine.presenter.EditPersonalInfoPresenter;
import com.quatatec.get.utils.DataCleanManager;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.PictureCameraUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.utils.UploadUtils;
import com.quatatec.get.utils.interfaces.CallBackListener;
import com.quatatec.getting.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.chat.AgeUtils;
import app.chat.AppContextHolder;
import app.chat.ConfirmDialog;
import app.chat.CurrentUserManager;
import app.chat.EventBus;
import app.chat.EventMessage;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import app.chat.PermissionChecker;
import app.chat.RoutedPage;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import app.chat.ToastUtils;

@RoutedPage
@Route(path = "/mine/EidtPersonalInfoActivity")
public class EidtPersonalInfoActivity extends BaseAppActivity<EidtPersonalInfoActivity, EditPersonalInfoPresenter> {
    @BindView(R.id.line_user_avatar)
    View lineEditAvatar;
    @BindView(R.id.line_user_name)
    View lineEditName;
    @BindView(R.id.line_user_age)
    View lineUpdateBirthDay;
    @BindView(R.id.iv_user_avatart)
    RadiusImageView ivAvatar;
    @BindView(R.id.ic_gender)
    ImageView ivGender;
    @BindView(R.id.tv_user_name)
    TextView tvName;
    @BindView(R.id.tv_user_age)
    TextView tvAge;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;

    /**
     * Values taken from preferences; nickname is also refreshed by event 20001, so the name editor
     * always opens with the latest value.
     */
    private String gender, avatarUrl,nickname;

    /**
     * Created in initViews and handed to PictureCameraUtils for both the camera and the gallery
     * path.
     */
    private PermissionChecker permissionChecker;
    /**
     * Built on the first tap and reused afterwards.
     */
    private ConfirmDialog pickerDialog;
    //上传图片成功前禁止操作
    private Dialog progressDialog;
    /**
     * Compressed path of the last picked image, set in onActivityResult.
     */
    private String selectedImagePath;

    /**
     * Neither back nor an outside tap closes this dialog. It stays until upload failure,
     * onAvatarUploaded, onAvatarUploadFailed or onDestroy dismisses it.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this, R.style.base_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_progress, null);
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showAvatar(String avatarUrl) {
        // Gender "1" gets the male placeholder; any other value, including an empty one, gets the
        // female one.
        if ("1".equals(gender)) {
            GlideUtils.setImage(avatarUrl, ivAvatar, R.mipmap.ic_man);
        } else {
            GlideUtils.setImage(avatarUrl, ivAvatar, R.mipmap.ic_women);
        }
    }

    private String formatDate(Date date) {
        // Produces the "yyyy-MM-dd" form that onBirthdayClick splits on "-".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    @Override
    public void initVariable(Intent intent) {
        gender = SPUtils.getString(AppContextHolder.getContext(), "gender", "");
        avatarUrl = SPUtils.getString(AppContextHolder.getContext(), "userAvatar", "");
        nickname=SPUtils.getString(AppContextHolder.getContext(), "nickname", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_eidt_personal_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initProgressDialog();
        permissionChecker = new PermissionChecker(this);
        setCenterTitle(getString(R.string.edit_profile), R.color.color_191A38);
        if ("1".equals(gender)) {
            GlideUtils.setImage(avatarUrl, ivAvatar, R.mipmap.ic_man);
            ivGender.setBackgroundResource(R.drawable.ic_male);
        } else {
            GlideUtils.setImage(avatarUrl, ivAvatar, R.mipmap.ic_women);
            ivGender.setBackgroundResource(R.drawable.ic_female);
        }
        // Both values come from the same stored "birthDay" string, with "" passed when the key is
        // missing.
        int age = AgeUtils.getAge(SPUtils.getString(AppContextHolder.getContext(), "birthDay", ""));
        String constellation = AgeUtils.getConstellation(SPUtils.getString(AppContextHolder.getContext(), "birthDay", ""));

        tvName.setText(SPUtils.getString(AppContextHolder.getContext(), "nickname", ""));
        tvAge.setText(String.format("%d", age));
        tvConstellation.setText(constellation);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void setListener() {
        lineEditAvatar.setOnClickListener(this::showAvatarPicker);
        lineEditName.setOnClickListener(this::onNameClick);
        lineUpdateBirthDay.setOnClickListener(this::onBirthdayClick);
    }


    private void showAvatarPicker(View view) {
        if (pickerDialog == null) {
            pickerDialog = new ConfirmDialog.DialogBuilder(this)
                    .addTextItem("拍照", this::onCameraClick)
                    .addTextItem("从相册选择", this::onPickClick)
                    .build();
        }
        pickerDialog.show();
    }

    private void onCameraClick(View view) {
        // Closes the chooser after starting the camera flow; the picked image comes back through
        // onActivityResult.
        PictureCameraUtils.camera(permissionChecker, this, false,-1);
        pickerDialog.dismiss();
    }

    private void onPickClick(View view) {
        PictureCameraUtils.pick(permissionChecker, this, 1, PictureConfig.SINGLE, false, false, null,-1,false);
        pickerDialog.dismiss();
    }

    private void onNameClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("UserNickName", nickname);
        startActivity("/mine/EditNameActivity", null, bundle);
    }

    private void onBirthdayClick(View view) {
        // Returns without showing a picker when the identity status is "2", so the birthday cannot
        // be changed then.
        if ("2".equals(InfoUtils.getIdentityStatus())) return;
        String birthDay = SPUtils.getString(AppContextHolder.getContext(), "birthDay", "");
        // A stored "1995-07-20" splits into 1995, 07 and 20 and becomes 20 July 1995, since
        // Calendar months run from 0. An empty or malformed value throws on parsing or indexing
        // and falls back to 1 January 2001.
        String[] arr = birthDay.split("-");
        Calendar selectedDate = Calendar.getInstance();
        try {
            selectedDate.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
        } catch (Exception e) {
            //解析出错
            selectedDate.set(2001, 0, 1);
        }

        Calendar startDate = Calendar.getInstance();
        // The wheel only allows dates from 1 January 1900 to 31 December 2001.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2001, 11, 31);

        //时间选择器
        OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only forwards the formatted date; nothing is stored here, as saveBirthday does
                // the storing and label updates.
                String birthday = formatDate(date);
                mPresenter.updateBirthday(birthday);
            }
        };
        // The type array turns on the year, month and day wheels and hides the three time wheels.
        new TimePickerBuilder(this, onTimeSelectListener)
                .setSubmitText("完成") //提交按钮文字
                .setSubmitColor(Color.parseColor("#2AB2EC")) //确定按钮文字颜色
                .setCancelText(getString(R.string.cancel)) //取消按钮文字
                .setCancelColor(Color.parseColor("#767676")) //取消按钮文字颜色
                .setContentTextSize(24) //设置滚轮文字大小
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate) //选中时间
                .setRangeDate(startDate, endDate) //时间范围
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build()
                .show();
    }

    private void uploadAvatar(String path) {
        try {
            File imgFile = new File(path);
            // A size is refused only when its formatted text contains "MB": "12.5MB" parses to
            // 12.5, over 10, so it is refused, while "850KB" passes. Any exception in this check
            // is ignored and the upload goes ahead.
            long fileSize = DataCleanManager.getFileSize(imgFile);
            String fileFormatSize = DataCleanManager.getFormatSize(fileSize);
            if (fileFormatSize.contains("MB") && Double.parseDouble(fileFormatSize.replace("MB", "")) > 10) {
                ToastUtils.show("照片太大，无法上传。");
                return;
            }
        } catch (Exception e) {
        }

        // The blocking dialog stays up across both the upload and the presenter call.
        if (progressDialog != null) progressDialog.show();
        // Success only forwards the new URL to the presenter; the dialog stays open until
        // onAvatarUploaded or onAvatarUploadFailed.
        UploadUtils.uploadSingle(new File(path), "3", "", new CallBackListener() {
            @Override
            public void uploadSuccess(String avatarUrl) {
                //图片上传成功后再通知服务器
                mPresenter.updateAvatar(avatarUrl);
            }

            @Override
            public void uploadFailed(String failUrl, String message) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                ToastUtils.show(getString(R.string.upload_failed));
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 2 and the library's choose request alike, and only when the result
        // is OK.
        if (resultCode == RESULT_OK && (requestCode == 2 || requestCode == PictureConfig.CHOOSE_REQUEST)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() == 0) return;
            // Only the first selected item is used, and only its compressed path.
            selectedImagePath = selectList.get(0).getCompressPath();
            // TextUtils.isEmpty covers both null and "", so a missing path stops before upload.
            if (TextUtils.isEmpty(selectedImagePath) || selectedImagePath.length() <= 0) return;
            uploadAvatar(selectedImagePath);
        }
    }

    /**
     * Stores the birthday, recomputes age and sign for the labels, then posts event 20002.
     */
    public void saveBirthday(String birthday) {
        int age = AgeUtils.getAge(birthday);
        String constellation = AgeUtils.getConstellation(birthday);
        SPUtils.setString(mContext, "birthDay", birthday);
        tvAge.setText(String.format("%d", age));
        tvConstellation.setText(constellation);
        try {
            // A parse failure is ignored so the event below is still posted.
            CurrentUserManager.getInstance().setBirthday(Integer.parseInt(birthday));
        } catch (Exception e) {

        }
        EventBus.post(new EventMessage(20002));
    }

    public void showError(String error) {
        ToastUtils.show(error);
    }

    /**
     * Redraws the avatar with the gender placeholder, stores the URL in preferences and the
     * current user, posts 20002, then closes the blocking dialog.
     */
    public void onAvatarUploaded(String avatarUrl) {
        showAvatar(avatarUrl);
        SPUtils.setString(mContext, "userAvatar", avatarUrl);
        CurrentUserManager.getInstance().updateAvatar(avatarUrl);
        EventBus.post(new EventMessage(20002));
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void onAvatarUploadFailed(String message) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        ToastUtils.show(message);
    }
    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Code 20001 comes from EditNameActivity.saveNickname with the new name as data; the
        // field, preferences and label are updated and the change is passed on as 20002.
        if (20001 == event.getCode()) {
            final String newNickname = (String) event.getData();
            nickname = newNickname;
            SPUtils.setString(mContext, "nickname", newNickname);
            tvName.setText(newNickname);
            EventBus.post(new EventMessage(20002));

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the upload dialog if the screen goes away while it is still showing.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
