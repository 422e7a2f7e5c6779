/*
 * Lets the user report another user: they choose one reason from a grid, type a description,
 * optionally attach images, and submit. showReportTypes fills the reason grid with the reasons
 * received and pre-checks the first one. On submit, attached images are size-checked and uploaded
 * with UploadUtils. Only after a successful upload are the returned paths sent, together with the
 * text, reason id and reported user code, through the presenter's submitReport; onReportSuccess
 * then closes the screen. selectedImages drives the image grid, and selectedMedia mirrors its real
 * images for the picker.
 */
package com.quatatec.get.trends.activity;

import app.chat.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.im.model.previewimg.PreviewImageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.live.model.JuBaoBean;
import com.quatatec.get.trends.bean.SelectImageBean;
import com.quatatec.get.trends.presenter.ReportPresenter;
import com.quatatec.get.utils.DataCleanManager;
import com.quatatec.get.utils.PictureCameraUtils;
import com.quatatec.get.utils.UploadUtils;
import com.quatatec.get.utils.interfaces.CallBackMultiListener;
import com.quatatec.getting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.EventMessage;
import app.chat.KeyboardUtils;
import app.chat.PermissionChecker;
import app.chat.PublishImageAdapter;
import app.chat.ReportAdapter;
import app.chat.ToastUtils;

@Route(path = "/trends/ReportActivity")
public class ReportActivity extends BaseAppActivity<ReportActivity, ReportPresenter> implements PublishImageAdapter.OnImageDeleteListener {

    @BindView(R.id.tv_report_submit)
    TextView tvReportSubmit;
    @BindView(R.id.rv_report_type)
    XRecyclerView rvReportType;
    @BindView(R.id.llt_report_type)
    LinearLayout lltReportType;
    @BindView(R.id.edit_report)
    EditText editReport;
    @BindView(R.id.tv_report_num)
    TextView tvReportNum;
    @BindView(R.id.rv_report_image)
    XRecyclerView rvReportImage;
    /**
     * Read from the launching intent's reportedUserCode extra and stays null when the extra is
     * missing; it is sent with the report and posted in the success event.
     */
    private String reportedUserCode;
    private PublishImageAdapter imageAdapter;
    private PermissionChecker permissionChecker;
    private Dialog progressDialog;
    /**
     * Grid slots: real images come first, followed by at most one placeholder whose isAdd() is
     * true; the placeholder is appended only while there are fewer than three entries.
     */
    private List<SelectImageBean> selectedImages;
    private List<JuBaoBean> reportTypes;
    private ReportAdapter typeAdapter;
    private ArrayList<LocalMedia> selectedMedia;

    @Override
    public void initVariable(Intent intent) {
        selectedMedia = new ArrayList<>();
        if (null != getIntent()) {
            reportedUserCode = getIntent().getStringExtra("reportedUserCode");
        }
        selectedImages = new ArrayList<>();
        //第一个为 +
        selectedImages.add(new SelectImageBean(true, null));
        imageAdapter = new PublishImageAdapter(this, selectedImages, R.layout.item_publish_img, 2);
        permissionChecker = new PermissionChecker(this);

        reportTypes = new ArrayList<>();
        typeAdapter = new ReportAdapter(this, reportTypes, R.layout.item_report_type);

        initProgressDialog();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        // Three columns with vertical scrolling turned off, so the image grid does not scroll on
        // its own inside the page.
        rvReportImage.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvReportImage.setAdapter(imageAdapter);

        rvReportType.setLayoutManager(new GridLayoutManager(this, 3) {

        });
        rvReportType.setAdapter(typeAdapter);
    }

    /**
     * 初始化上传进度弹框
     */
    private void initProgressDialog() {
        progressDialog = new Dialog(this, R.style.base_dialog_style);
        View progressView = LayoutInflater.from(this).inflate(R.layout.layout_progress, null);
        progressDialog.setContentView(progressView);
        // Back presses and outside taps cannot cancel the dialog; in this class it closes only
        // through dismissProgressDialog or onReportSuccess.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.btnLeft, R.id.tv_report_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.tv_report_submit:
                if (KeyboardUtils.isSoftInputVisible()) {
                    KeyboardUtils.hideSoftInput(editReport);
                }
                // An empty description stops the submit with a toast before any network check or
                // upload happens.
                if (TextUtils.isEmpty(editReport.getText().toString())) {
                    ToastUtils.show("请填写举报内容");
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(getString(R.string.no_network));
                        return;
                    }
                    // More than one entry means there is at least one real image: [image, +] has
                    // size 2. With only the placeholder present, both the size check and the
                    // progress dialog are skipped.
                    if (selectedImages.size() > 1) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            if (!selectedImages.get(i).isAdd()) {
                                try {
                                    // The compressed file's size is formatted as text, and only a
                                    // result containing MB is compared. For example, "12.5MB"
                                    // parses to 12.5, which is over 10, so the toast names the
                                    // image by its 1-based position (i + 1) and the whole submit
                                    // is abandoned. Any exception while reading or parsing is
                                    // printed, and that image is let through.
                                    String fileSize = DataCleanManager.getFormatSize(DataCleanManager.getFileSize(new File(selectedImages.get(i).getLocalMedia().getCompressPath())));
                                    if (fileSize.contains("MB")) {
                                        if (Double.parseDouble(fileSize.replace("MB", "")) > 10) {
                                            ToastUtils.show("第" + (i + 1) + "张照片太大，无法上传。");
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The dialog stays up through the upload and is closed by the failure
                        // callback or by onReportSuccess.
                        if (null != progressDialog) {
                            progressDialog.show();
                        }
                    }
                    // Upload files are taken from the compressed paths in grid order, skipping the
                    // placeholder.
                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (!selectedImages.get(i).isAdd()) {
                            files.add(new File(selectedImages.get(i).getLocalMedia().getCompressPath()));
                        }
                    }
                    if (files.size() > 0) {
                        UploadUtils.uploadMulti(files, "10", new ArrayList<>(), new CallBackMultiListener() {
                            @Override
                            public void uploadSuccessMulti(List<String> downloadPaths) {
                                String reportTypeId = getSelectedTypeId();
                                mPresenter.submitReport(editReport.getText().toString(), reportedUserCode, downloadPaths, reportTypeId);
                            }

                            @Override
                            public void uploadFailed(String errorCode, String errorContent) {
                                dismissProgressDialog();
                                ToastUtils.show(getString(R.string.upload_failed));
                            }
                        });
                    } else {
                        // With no images, the report is sent at once with null paths and no
                        // progress dialog.
                        String reportTypeId = getSelectedTypeId();
                        mPresenter.submitReport(editReport.getText().toString(), reportedUserCode, null, reportTypeId);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the id of the first checked reason, or an empty string when none is checked. That
     * happens when the reason list came back empty and its section was hidden.
     */
    private String getSelectedTypeId() {
        String reportTypeId = "";
        for (int i = 0; i < reportTypes.size(); i++) {
            if (reportTypes.get(i).isChecked) {
                reportTypeId = reportTypes.get(i).id;
                break;
            }
        }
        return reportTypeId;
    }

    @Override
    public void setListener() {
        imageAdapter.setImageDeleteListener(this);
        rvReportType.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: every reason is unchecked before the tapped one is checked,
                // and then the whole grid is redrawn.
                for (int i = 0; i < reportTypes.size(); i++) {
                    if (reportTypes.get(i).isChecked) {
                        reportTypes.get(i).isChecked = false;
                    }
                }
                reportTypes.get(position).isChecked = true;
                typeAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        rvReportImage.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the placeholder opens the picker and passes selectedMedia, so the picker
                // receives the images already chosen.
                if (selectedImages.get(position).isAdd()) {
                    PictureCameraUtils.pick(permissionChecker, ReportActivity.this, 3, PictureConfig.MULTIPLE, false, true, selectedMedia, -1, false);
                } else {
                    // The preview uses each image's original path, not the compressed one used for
                    // upload. The placeholder is always the last entry, so the tapped position is
                    // also the image's index in imageList: tapping position 1 in [a, b, +] opens
                    // b.
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (!selectedImages.get(i).isAdd()) {
                            imageList.add(selectedImages.get(i).getLocalMedia().getPath());
                        }
                    }
                    PreviewImageActivity.start(ReportActivity.this, imageList, position, false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        editReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submit is enabled only from 10 characters up, with the matching active or grey
                // background. After 12 characters the counter reads 12/200.
                if (charSequence.length() >= 10) {
                    tvReportSubmit.setBackgroundResource(R.mipmap.ic_report);
                    tvReportSubmit.setEnabled(true);
                } else {
                    tvReportSubmit.setBackgroundResource(R.mipmap.ic_report_grey);
                    tvReportSubmit.setEnabled(false);
                }
                tvReportNum.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 or CHOOSE_REQUEST is handled; other codes and cancelled
        // picks leave the images unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                case PictureConfig.CHOOSE_REQUEST:
                    try {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // A null or empty result keeps the current images, and any exception while
                        // reading the result is silently ignored.
                        if (null != selectList && selectList.size() > 0) {
                            // The picked list replaces the old images entirely, since the picker
                            // was given the current selection. A placeholder is then appended
                            // while there are fewer than three: two picks give [a, b, +], and
                            // three give [a, b, c].
                            selectedImages.clear();
                            for (int i = 0; i < selectList.size(); i++) {
                                selectedImages.add(new SelectImageBean(false, selectList.get(i)));
                            }
                            if (selectedImages.size() < 3) {
                                selectedImages.add(new SelectImageBean(true, null));
                            }
                            updateSelectedMedia();
                            imageAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    private void updateSelectedMedia() {
        // Rebuilt from scratch after every change to selectedImages, so the next picker call sees
        // the same images as the grid.
        selectedMedia.clear();
        for (int i = 0; i < selectedImages.size(); i++) {
            if (!selectedImages.get(i).isAdd()) {
                selectedMedia.add(selectedImages.get(i).getLocalMedia());
            }
        }
    }

    @Override
    public void loadData() {
        mPresenter.loadReportReasons();
    }

    public void showReportTypes(List<JuBaoBean> list) {
        // Returns early once the activity is destroyed, so a late result does not touch released
        // views.
        if (isDestroyed()) return;
        // An empty list hides the whole reason section. Otherwise the first reason is pre-checked,
        // so a submit carries a reason id unless the user changes the data.
        if (list.size() == 0) {
            lltReportType.setVisibility(View.GONE);
        } else {
            list.get(0).isChecked = true;
            reportTypes.addAll(list);
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDelete(int position) {
        // hasPlus records whether a placeholder existed before the removal. A full grid [a, b, c]
        // has none, so deleting b leaves [a, c] and a placeholder is appended, giving [a, c, +].
        // In [a, b, +], deleting a leaves [b, +] and nothing is added.
        boolean hasPlus = false;
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).isAdd()) {
                hasPlus = true;
            }
        }

        selectedImages.remove(position);
        if (position == 3 || !hasPlus) {
            selectedImages.add(new SelectImageBean(true, null));
        }
        updateSelectedMedia();
        imageAdapter.notifyDataSetChanged();
    }

    public void onReportSuccess() {
        // Closes the dialog left open by the upload path; on the text-only path it was never
        // shown, so the isShowing check skips it.
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        ToastUtils.show("举报成功");
        // Posts event code 30002 with the reported user code before closing the screen.
        EventBus.post(new EventMessage(30002, reportedUserCode));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard if it is still showing when the screen is destroyed.
        if (KeyboardUtils.isSoftInputVisible()) {
            KeyboardUtils.hideSoftInput(editReport);
        }
    }

    /**
     * Does nothing when the dialog is absent or already hidden, so the upload failure callback can
     * call it without checking state.
     */
    public void dismissProgressDialog() {
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_report;
    }
}
