/*
 * Screen where a user picks one report category from a three-column grid, writes a description and
 * may attach proof images before submitting. loadData asks mPresenter for the report types, and
 * showReportItems puts them into the grid. Picked images are compressed before they are added to
 * viewAddPicture. On submit with images, they are uploaded first and the returned URLs go to
 * mPresenter.submitReport together with selectedId and the text. The submit button is enabled only
 * while the trimmed text is non-empty and a category is checked, and onReportSuccess closes the
 * screen.
 */
package com.quatatec.get.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatatec.commonbase.base.BaseMVPActivity;
import com.quatatec.get.live.contract.ReportContract;
import com.quatatec.get.live.model.JuBaoBean;
import com.quatatec.get.live.presenter.ReportPresenter;
import com.quatatec.get.live.widget.ReportKeyboardLayout;
import com.quatatec.get.live.widget.SelectPictureView;
import com.quatatec.get.live.widget.titlebar.TitleBar;
import com.quatatec.getting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.KeyboardUtils;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.compress.CompressionPredicate;
import com.luck.picture.lib.compress.Luban;
import app.chat.ImageUploader;
import app.chat.PictureSelectListener;
import app.chat.PopupManager;
import app.chat.RoutedPage;
import app.chat.SelectImagePopup;
import app.chat.ToastUtils;

/**
 * MVP view for the report flow; mPresenter comes from BaseMVPActivity and receives every submit.
 */
@RoutedPage
public class ReportActivity extends BaseMVPActivity<ReportActivity, ReportPresenter> implements ReportContract.View {
    @BindView(R.id.float_key_board_ly)
    ReportKeyboardLayout mOnKeyboardLayout;
    @BindView(R.id.empty_end_view)
    View              mEmptyView;
    @BindView(R.id.title_bar)
    TitleBar          titleBar;
    @BindView(R.id.llReport)
    LinearLayout      llReport;
    @BindView(R.id.recycle_view)
    RecyclerView      recycleView;
    @BindView(R.id.llContent)
    LinearLayout      llContent;
    @BindView(R.id.et_content)
    EditText          etContent;
    @BindView(R.id.ll_proof)
    LinearLayout      llProof;
    @BindView(R.id.view_add_picture)
    SelectPictureView viewAddPicture;
    @BindView(R.id.submit)
    TextView          submit;
    @BindView(R.id.tv_input_command_count)
    TextView          tvInputCommandCount;

    /**
     * Grid adapter over JuBaoBean items; its data list is changed in place on a tap, and each
     * row's look is drawn from isChecked.
     */
    private BaseQuickAdapter adapter;

    /**
     * Id of the checked JuBaoBean; it stays null until the first tap, which keeps submit disabled.
     */
    private String selectedId;

    /**
     * Assigned in setupViews; compressImage and the image popup depend on it being set before they
     * run.
     */
    private Activity activity;

    /**
     * Runs after every text change and every grid tap. Example: text "  " trims to empty, so
     * submit stays disabled even with a category picked, while "spam" with selectedId "3" enables
     * it. The 10-character minimum is checked only on click, not here.
     */
    private void updateSubmitState() {
        String contentStr = etContent.getText().toString().trim();
        if (contentStr.isEmpty()) {
            submit.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(selectedId)) {
            submit.setEnabled(false);
            return;
        }

        submit.setEnabled(true);
    }

    /**
     * 开启举报Activity
     *
     * @param mContext
     * @param customerId
     */
    public static void start(Context mContext, String customerId) {
        Intent intent = new Intent(mContext, ReportActivity.class)
                .putExtra("dynamic_target_customer_id", customerId);
        mContext.startActivity(intent);
    }

    /**
     * 开启举报Activity
     *
     * @param file
     */
    public static void startWithFilePath(String file, Context mContext, String customerId) {
        Intent intent = new Intent(mContext, ReportActivity.class)
                .putExtra("dynamic_target_customer_id", customerId)
                .putExtra("REPORT_EXTRA_FILE_PATH", file);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_yami_report;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initVariable(Intent intent) {
        // Hides the base activity's title bar; the layout binds its own TitleBar.
        hideTitleBar();
    }

    /**
     * Called from initViews. activity is set first because readReportExtras, the popup and
     * compression all use it. The adapter is attached before any data arrives through
     * showReportItems, and previewFile runs last, after the picture view's listener is in place.
     */
    public void setupViews() {
        activity = this;
        mPresenter.readReportExtras(activity);
        mOnKeyboardLayout.setView(mEmptyView);
        recycleView.setLayoutManager(new GridLayoutManager(activity, 3));

        adapter = new BaseQuickAdapter<JuBaoBean, BaseViewHolder>(R.layout.item_new_jubao) {
            @Override
            protected void convert(BaseViewHolder helper, JuBaoBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder baseViewHolder, JuBaoBean juBaoBean) {
                ImageView selectImage = baseViewHolder.getView(R.id.select_iv);
                TextView nameTv = baseViewHolder.getView(R.id.name_tv);
                // Checked rows get the darker name colour and the filled selection icon; unchecked
                // rows get the lighter colour and the empty icon.
                nameTv.setTextColor(juBaoBean.isChecked ? getResources().getColor(R.color.color_727375) : getResources().getColor(com.common.im.R.color.color_AEB0B3));
                selectImage.setImageResource(juBaoBean.isChecked ? R.drawable.icon_xuanzhong_ra_y : R.drawable.icon_xuanzhong_ra_n);
                nameTv.setText(juBaoBean.name);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the loop checks only the tapped position and clears all others,
                // so tapping the same row twice keeps it selected. Example: tapping position 2 of
                // 5 leaves only item 2 checked and sets selectedId to its id.
                List<JuBaoBean> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isChecked = true;
                        selectedId = list.get(i).id;
                    } else {
                        list.get(i).isChecked = false;
                    }
                }

                updateSubmitState();
                // Refreshes all rows because the old and the new selection both change; the outer
                // field is named explicitly because the parameter shadows it.
                ReportActivity.this.adapter.notifyDataSetChanged();
            }
        });

        recycleView.setAdapter(adapter);

        viewAddPicture.setListener(new PictureSelectListener() {
            @Override
            public void onAddPicture() {
                PopupManager.show(new SelectImagePopup(activity).setTitle("上传凭证"));
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, spaces included, unlike updateSubmitState, which trims;
                // for example "  " shows 2 while submit stays disabled.
                int length = etContent.length();
                // An empty field shows the counter in the lighter colour.
                if (length == 0) {
                    tvInputCommandCount.setTextColor(getResources().getColor(R.color.color_D9DADD));
                } else {
                    tvInputCommandCount.setTextColor(getResources().getColor(com.common.im.R.color.color_AEB0B3));
                }

                tvInputCommandCount.setText(length + "");
                updateSubmitState();
            }
        });

        mPresenter.previewFile();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupViews();
    }

    @Override
    public void loadData() {
        mPresenter.loadReportTypes();
    }

    public void showReportItems(List<JuBaoBean> items) {
        // Replaces the whole data set; selectedId is not reset here.
        adapter.setNewData(items);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            List<LocalMedia> medlist = PictureSelector.obtainMultipleResult(intent);
            if (medlist != null && medlist.size() > 0) {
                String imagePath = medlist.get(0).getPath();
                if (!TextUtils.isEmpty(imagePath)) {
                    compressImage(imagePath);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compresses into the DCIM/Camera folder on external storage; the filter excludes empty paths
     * and paths ending in .gif, in any letter case. On success the compressed file is added. On
     * error the original path is added instead, so a compression failure still attaches the picked
     * image.
     */
    private void compressImage(String imagePath) {
        String camerapicpath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";

        File file = new File(imagePath);

        Luban.with(activity)
                .load(file)
                .setCompressQuality(100)
                .setTargetDir(camerapicpath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file.getAbsolutePath() != null) {
                            addPicture(file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 图片压缩失败，不变化
                        if (imagePath!=null){
                            addPicture(imagePath);
                        }
                    }
                }).launch();
    }

    /**
     * The null check covers compression callbacks that arrive after unbind has cleared
     * viewAddPicture.
     */
    private void addPicture(String absolutePath) {
        if (viewAddPicture != null) {
            viewAddPicture.addPicture(absolutePath);
        }
    }


    /**
     * When viewAddPicture reports a size above 1, its upload list is sent first, and submitReport
     * receives the returned URLs. Otherwise the report goes out with no URLs after the
     * 10-character check. Example: "too short" trims to 9 characters and only shows the toast.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {
        ArrayList<String> pictureList = viewAddPicture.getUpLoadList();

        String content = etContent.getText().toString().trim();
        if (viewAddPicture.getSize() > 1) {
            ImageUploader imageUploader = ImageUploader.create();
            // An upload failure shows a toast and leaves the form as it is, so the user can tap
            // submit again.
            imageUploader.setCallback(new ImageUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(List<String> urls) {
                    submitReport(urls);
                }

                @Override
                public void onUploadFaile() {
                    ToastUtils.show("图片上传失败，请重试");
                }
            });
            imageUploader.upload(pictureList, "7");
        } else {
            if (!TextUtils.isEmpty(content) && content.length() >= 10) {
                mPresenter.submitReport(selectedId, null, content);
            } else {
                ToastUtils.show("内容最少10个字哦~");
            }
        }
    }

    /**
     * Runs from the upload callback, so etContent may already be unbound. The trimmed text must
     * have at least 10 characters before the URLs are passed on.
     */
    public void submitReport(List<String> url) {
        if (etContent != null) {
            String content = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content) && content.length() >= 10) {
                mPresenter.submitReport(selectedId, url, content);
            } else {
                ToastUtils.show("内容最少10个字哦~");
            }
        }
    }

    /**
     * Called after a successful submit; shows a toast and closes the screen.
     */
    public void onReportSuccess() {
        ToastUtils.show("举报成功");
        finish();
    }

    /**
     * Sends a path supplied from outside through the same compression as picker results.
     */
    public void onImageSelected(String imagePath) {
        compressImage(imagePath);
    }
}
