/*
 * Profile-completion screen where the user sets a nickname, birthday, gender and optional avatar,
 * then saves them through the presenter. initViews seeds the values from SPUtils and the click
 * handlers edit them into fields. onConfirmClick checks those fields, and then onConfirmModify
 * either uploads a picked avatar and saves with the returned URL, or saves with the stored path. A
 * background task fills the sensitive-word list that the nickname check reads. Saving is gated by
 * infoChanged, which only the gender handlers set. onSaveSuccess writes the values back to SPUtils
 * and moves on to the main page.
 */
package com.quatatec.get.mine.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.mine.login.presenter.FillInfoPresenter;
import com.quatatec.get.utils.DataCleanManager;
import com.quatatec.get.utils.InputStreamUtils;
import com.quatatec.get.utils.PictureCameraUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.utils.UploadUtils;
import com.quatatec.get.utils.interfaces.CallBackListener;
import com.quatatec.getting.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.AgeUtils;
import app.chat.AsyncTaskUtils;
import app.chat.ClickUtils;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import app.chat.EventBus;
import app.chat.EventMessage;
import com.bumptech.glide.Glide;
import app.chat.KeyboardUtils;
import app.chat.PermissionChecker;
import app.chat.RoutedPage;
import app.chat.StatSender;
import app.chat.StatisticsUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import app.chat.ToastUtils;

/**
 * 填写个人信息
 */
@RoutedPage
@Route(path = "/login/fillInfo")
public class FillInformationActivity extends BaseAppActivity<FillInformationActivity, FillInfoPresenter> {

    /**
     * 昵称输入框
     */
    @BindView(R.id.edit_name)
    EditText editName;
    /**
     * 点击生日选择
     */
    @BindView(R.id.tv_born)
    TextView tvBorn;
    /**
     * 男性选择框
     */
    @BindView(R.id.check_male)
    CheckBox checkMale;
    /**
     * 女性选择框
     */
    @BindView(R.id.check_female)
    CheckBox checkFemale;
    /**
     * 男性点击框
     */
    @BindView(R.id.llt_man)
    LinearLayout lltMan;
    /**
     * 女性点击框
     */
    @BindView(R.id.llt_woman)
    LinearLayout lltWoman;

    /**
     * 性别
     */
    private int gender = 1;
    /**
     * 名字
     */
    private String nickname;
    /**
     * 生日
     */
    private String birthDay;

    /**
     * 头像选择输入框
     */
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    /**
     * Created in initViews and handed to both PictureCameraUtils calls.
     */
    private PermissionChecker permissionChecker;
    /**
     * 图片框
     */
    @BindView(R.id.iv_head)
    RadiusImageView ivHead;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    /**
     * 确认按钮
     */
    @BindView(R.id.iv_fill_ok)
    ImageView ivFillOk;

    /**
     * Only hides the inherited title bar; the screen's state is loaded in initViews.
     */
    @Override
    public void initVariable(Intent intent) {
        hideTitleBar();
    }

    /**
     * Holds the stored avatar value from SPUtils until a picked image replaces it with a local
     * compressed file path. onConfirmModify uploads it only when avatarPicked is true; otherwise
     * it is sent unchanged.
     */
    private String avatarPath;

    @Override
    public void initViews(Bundle savedInstanceState) {
        permissionChecker = new PermissionChecker(this);
        // Read under the same keys that onSaveSuccess writes, so a returning user sees the last
        // saved values.
        nickname = SPUtils.getString(this, "nickname", "");
        avatarPath = SPUtils.getString(this, "userAvatar", "");
        birthDay = SPUtils.getString(this, "birthDay", "");
        // With no stored birthday, the form starts at 2001-1-1, matching the picker's initial
        // date.
        if (TextUtils.isEmpty(birthDay))
            birthDay = "2001-1-1";
        // Turns the first two dashes into year and month markers for display, e.g. 2001-1-1
        // becomes 2001年1月1, while birthDay keeps the dash form that is passed on save.
        tvBorn.setText(birthDay.replaceFirst("-", "年").replaceFirst("-", "月"));
        editName.setText(nickname);
        initProgressDialog();
        // The word list is loaded off the main thread, so reading the asset does not hold up the
        // screen.
        loadSensitiveWordsAsync();
    }

    public void loadSensitiveWordsAsync() {
        AsyncTaskUtils.execute(() -> {
            readSensitiveWords();
        });
    }

    /**
     * Copy-on-write because readSensitiveWords adds to it on a background thread while
     * onConfirmClick iterates it on the main thread. A confirm before loading finishes checks only
     * the words added so far.
     */
    private List<String> sensitiveWords = new CopyOnWriteArrayList<>();

    /**
     * Reads the whole asset into one string and splits it into entries. An IOException is printed
     * and leaves the list empty, and the nickname check then passes every name.
     */
    private void readSensitiveWords() {
        try {
            InputStream is = getAssets().open("minganci.txt");
            String sensitiveStrings = InputStreamUtils.convertStreamToString(is);
            String[] strings = sensitiveStrings.split("/n");
            sensitiveWords.addAll(Arrays.asList(strings));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.set_pet_birth_page;
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fill_inform;
    }

    @Override
    public void setListener() {
        // Gender rows get listeners here rather than through @OnClick, so they bypass
        // onViewClicked and its fast-click guard.
        lltMan.setOnClickListener(this::onMaleClick);
        lltWoman.setOnClickListener(this::onFemaleClick);
        // Tapping the nickname field only reports a statistics event; typing is unaffected.
        editName.setOnClickListener(FillInformationActivity::onNickNameClick);
    }


    /**
     * 男性被点击
     *
     * @param view v
     */
    private void onMaleClick(View view) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.male_sex_click);
        if (KeyboardUtils.isSoftInputVisible()) {
            KeyboardUtils.hideSoftInput(editName);
        }
        // The gender default avatar shows only while no photo has been picked, so switching gender
        // never overwrites a chosen image.
        if (!avatarPicked) {
            ivHead.setImageResource(R.mipmap.ic_man);
        }
        checkMale.setChecked(true);
        checkFemale.setChecked(false);
        // 1 and 2 are the only gender values set in this class; onSaveSuccess maps them to the
        // male and female labels.
        gender = 1;
        // Setting infoChanged unlocks onConfirmClick, and the confirm button switches to its save
        // image to show it.
        infoChanged = true;
        ivFillOk.setImageResource(R.mipmap.ic_fill_save);
    }

    /**
     * 女性被点击
     *
     * @param view v
     */
    private void onFemaleClick(View view) {
        // Mirrors onMaleClick, with gender 2 and the female default avatar.
        StatisticsUtils.reportClick(NormalStatisticsEvent.female_sex_click);
        if (KeyboardUtils.isSoftInputVisible()) {
            KeyboardUtils.hideSoftInput(editName);
        }
        if (!avatarPicked) {
            ivHead.setImageResource(R.mipmap.ic_women);
        }
        checkFemale.setChecked(true);
        checkMale.setChecked(false);
        gender = 2;
        infoChanged = true;
        ivFillOk.setImageResource(R.mipmap.ic_fill_save);
    }

    /**
     * 昵称点击了
     */
    private static void onNickNameClick(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.nick_name_input_click);
    }

    private Dialog progressDialog;
    private TextView loadingText;

    /**
     * Built once and reused by every save; onConfirmModify toggles its label per save.
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this, R.style.base_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_progress, null);
        loadingText = view.findViewById(R.id.tv_load);
        progressDialog.setContentView(view);
        // Neither back nor outside taps close it, so only code here dismisses it: a failed upload,
        // onSaveSuccess, onUploadFailed or onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.iv_fill_ok, R.id.tv_born, R.id.rl_phone})
    public void onViewClicked(View view) {
        // Taps that ClickUtils reports as too fast are dropped before the keyboard or any dialog
        // is touched.
        if (ClickUtils.isFastClick())
            return;
        if (KeyboardUtils.isSoftInputVisible()) {
            KeyboardUtils.hideSoftInput(editName);
        }
        switch (view.getId()) {
            case R.id.rl_phone://照片的输入框
                // 图片
                onPhotoInutClick();
                break;
            case R.id.iv_fill_ok://点击确定
                onConfirmClick();
                break;
            case R.id.tv_born://选择生日
                StatisticsUtils.reportClick(NormalStatisticsEvent.birth_input_click);
                // Calendar months are zero based, so set(2001, 0, 1) is January 1 and set(2001,
                // 11, 31) below is December 31. Only the year, month and day columns are shown,
                // and the choices run from 1900-01-01 through 2001-12-31.
                final Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(2001, 0, 1);
                // 时间选择器
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(1900, 0, 1);
                Calendar calendar3 = Calendar.getInstance();
                calendar3.set(2001, 11, 31);
                // The chosen date arrives in onBirthPicked; cancelling leaves birthDay unchanged.
                new TimePickerBuilder(this, (date, v) -> {
                    onBirthPicked(date, v);
                })
                        .setSubmitText("完成")
                        .setSubmitColor(Color.parseColor("#2AB2EC"))
                        .setCancelText(getString(R.string.cancel))
                        .setCancelColor(Color.parseColor("#767676"))
                        .setContentTextSize(24)
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setDate(selectedDate)
                        .setRangeDate(calendar2, calendar3)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build()
                        .show();

                break;
        }
    }

    /**
     * 生日选择了
     *
     * @param date Date
     * @param v    View
     */
    private void onBirthPicked(Date date, View v) {
        // Picking a birthday does not set infoChanged, so without a gender tap it cannot enable
        // saving.
        StatisticsUtils.reportClick(NormalStatisticsEvent.birth_finish_click);
        // Stored as zero-padded yyyy-MM-dd, e.g. 1995-03-07, while the label reads 1995年03月07日.
        birthDay = formatDashDate(date);
        tvBorn.setText(formatChineseDate(date));
    }

    /**
     * Set once a picker result arrives. It decides whether gender taps may replace the avatar and
     * whether saving uploads avatarPath first.
     */
    private boolean avatarPicked;

    /**
     * Only the gender handlers set this, and onConfirmClick returns silently while it is false.
     */
    private boolean infoChanged;

    /**
     * 选择头像
     */
    private void onPhotoInutClick() {
        StatisticsUtils.reportClick(NormalStatisticsEvent.head_icon_click);
        if (KeyboardUtils.isSoftInputVisible()) {
            KeyboardUtils.hideSoftInput(editName);
        }
        // A fresh two-item sheet is built each time, and each item's handler dismisses it after
        // launching its picker.
        final ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(FillInformationActivity.this);
        builder.setTitle("上传凭证");
        builder.addTextItem("拍照", this::onTakePhotoClick);
        builder.addTextItem("相册", this::onPickPhotoClick);
        photoPopup = builder.build();
        photoPopup.show();
    }

    /**
     * Held so the item handlers can dismiss the sheet they were opened from.
     */
    private ConfirmDialog photoPopup = null;

    private void onTakePhotoClick(View v) {
        PictureCameraUtils.camera(permissionChecker, FillInformationActivity.this, false, -1);
        StatisticsUtils.reportClick(NormalStatisticsEvent.take_picture_click);
        photoPopup.dismiss();
    }

    private void onPickPhotoClick(View v) {
        PictureCameraUtils.pick(permissionChecker, FillInformationActivity.this, 1, PictureConfig.SINGLE, false, false, null, -1, false);
        StatisticsUtils.reportClick(NormalStatisticsEvent.from_photos_click);
        photoPopup.dismiss();
    }

    /**
     * 点击确定了
     */
    private void onConfirmClick() {
        // Without a prior gender tap the confirm button does nothing, not even the statistics
        // report.
        if (!infoChanged)
            return;
        nickname = editName.getText().toString();
        StatisticsUtils.reportClick(NormalStatisticsEvent.confirm_click);
        // Every substring of the nickname is compared case-insensitively with every word, so a
        // word embedded anywhere trips the check; for abc, parts such as ab, bc and abc are tried.
        // The cost grows with the square of the name length times the word count.
        final String name = editName.getText().toString();
        // 昵称不能有敏感字
        for (int i = 0; i < name.length(); i++) {
            for (int j = i; j < name.length() + 1; j++) {
                String part = name.substring(i, j);
                for (int k = 0; k < sensitiveWords.size(); k++) {
                    if (sensitiveWords.get(k).equalsIgnoreCase(part)) {
                        ConfirmDialogBuilder.create(this).setConfirmText(getString(R.string.i_known)).setMessage("昵称里包含敏感词，请修改一下").setOnConfirmListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                StatisticsUtils.reportClick(NormalStatisticsEvent.illegal_nick_name_knew_click);
                                dialog.dismiss();
                            }
                        }).show();
                        // The first match shows the warning and aborts the save; the user must
                        // edit the name and confirm again.
                        return;
                    }
                }
            }
        }

        // Any exception in the size check is printed, and the flow goes on to the confirmation
        // dialog.
        try {
            //校验图片大小
            File file = new File(avatarPath);
            // The size is judged from its formatted text, and only a value labelled MB is parsed.
            // For example, 12.5MB parses to 12.5, which is over 10 and blocks the save, while 8MB
            // passes.
            String size = DataCleanManager.getFormatSize(DataCleanManager.getFileSize(file));
            if (size.contains("MB")) {
                double fileSize = Double.parseDouble(size.replace("MB", ""));
                if (fileSize > 10) {
                    ToastUtils.show("照片太大，无法上传。");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Last step before saving: the dialog warns that gender cannot be changed after
        // submitting. Confirm proceeds; cancel only reports the event and closes.
        ConfirmDialogBuilder.create(this).setButtons("确定修改", getString(R.string.i_think)).setMessage("性别一旦确定提交后不可修改").setOnConfirmListener(dialog -> onConfirmModify(dialog)).setOnCancelListener(dialog -> onCancelModify(dialog)).show();
    }

    private void onConfirmModify(Dialog dialog) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.birth_nick_confirm_click);
        dialog.dismiss();
        // The progress label is shown only when an avatar upload is part of this save.
        if (progressDialog != null) {
            progressDialog.show();
            if (loadingText != null) {
                if (avatarPicked)
                    loadingText.setVisibility(View.VISIBLE);
                else
                    loadingText.setVisibility(View.GONE);
            }
        }
        // A picked image is uploaded first and the save uses the returned URL; otherwise the
        // stored avatarPath goes to the presenter unchanged.
        if (avatarPicked) {
            // If a picked image left avatarPath empty, neither the upload nor the save starts.
            if (!TextUtils.isEmpty(avatarPath)) {
                UploadUtils.uploadSingle(new File(avatarPath), "3", "", new CallBackListener() {
                    @Override
                    public void uploadSuccess(String url) {
                        // The upload finishes asynchronously, so a screen that has already been
                        // destroyed is left alone.
                        if (isDestroyed())
                            return;
                        mPresenter.updateUserInfo(gender, nickname, birthDay, url);
                    }

                    @Override
                    public void uploadFailed(String url, String errorMsg) {
                        if (isDestroyed())
                            return;
                        ToastUtils.show(getString(R.string.upload_failed));
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                });
            }
        } else {
            mPresenter.updateUserInfo(gender, nickname, birthDay, avatarPath);
        }
    }

    private static void onCancelModify(Dialog dialog) {
        dialog.dismiss();
        StatisticsUtils.reportClick(NormalStatisticsEvent.cancel_click);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing a visible loading dialog here keeps it from outliving the activity's window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (KeyboardUtils.isSoftInputVisible()) {
            KeyboardUtils.hideSoftInput(editName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts results for request code 2 or PictureConfig.CHOOSE_REQUEST, and uses only the
        // first returned item.
        if (resultCode == RESULT_OK && (requestCode == 2 || requestCode == PictureConfig.CHOOSE_REQUEST)) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia == null || localMedia.size() == 0)
                return;
            LocalMedia media = localMedia.get(0);
            // The compressed copy's path becomes avatarPath, so that file is the one size-checked
            // and uploaded.
            avatarPath = media.getCompressPath();
            Glide.with(this).load(avatarPath).into(ivHead);
            avatarPicked = true;
        }
    }

    private String formatChineseDate(Date date) {
        // A new formatter is created per call; the pattern pads month and day to two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    private String formatDashDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public void onSaveSuccess() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        int gender = this.gender;
        // Reports gender as a label (1 male, 2 female, anything else unknown) and the age that
        // AgeUtils computes from the dash-form birthDay.
        StatSender.setGenderAndAge(gender == 1 ? "男" : gender == 2 ? "女" : "未知", "" + AgeUtils.getAge(birthDay));
        // Written under the keys initViews reads, so reopening this screen shows the saved values;
        // gender is stored as text, e.g. "2".
        SPUtils.setString(this, "nickname", nickname);
        SPUtils.setString(this, "birthDay", birthDay);
        SPUtils.setString(this, "gender", "" + this.gender);
        SPUtils.setString(this, "userAvatar", avatarPath);
        // Opens the main page, posts event 50025 on EventBus, and finishes this screen so it is
        // removed from the back stack.
        startActivity("/main/MainActivity");
        EventBus.post(new EventMessage(50025));
        finish();
    }

    /**
     * Shows the upload-failed toast and closes the loading dialog without leaving the screen, so
     * the user can confirm again.
     */
    public void onUploadFailed() {
        ToastUtils.show(getString(R.string.upload_failed));
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
