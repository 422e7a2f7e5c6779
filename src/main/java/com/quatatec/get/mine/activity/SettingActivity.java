/*
 * Runs the settings screen: on load it shows the total cache size and asks SettingPresenter for
 * service info, which showServiceInfo later stores and renders in tvQq and tvWx. Clicks routed to
 * onViewClicked open other screens by route or class, copy a stored number to the clipboard, or
 * open confirmation dialogs. The confirm callbacks of those dialogs log out or clear the cache.
 * The size shown and the data cleared both cover the internal cache, the external cache and the
 * folder at cacheDirPath.
 */
package com.quatatec.get.mine.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.mine.bean.ServiceInfoBean;
import com.quatatec.get.mine.presenter.SettingPresenter;
import com.quatatec.get.utils.DataCleanManager;
import com.quatatec.getting.R;

import java.io.File;

import app.chat.ConfirmDialogBuilder;
import app.chat.DensityUtils;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.PathUtils;
import app.chat.ToastUtils;

@Route(path = "/mine/SettingActivity")
public class SettingActivity extends BaseAppActivity<SettingActivity, SettingPresenter> {

    @BindView(R.id.line_connect_style)
    RelativeLayout lineConnect;

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;

    @BindView(R.id.tv_qq)
    TextView tvQq;

    @BindView(R.id.tv_wx)
    TextView tvWx;

    /**
     * Null until showServiceInfo runs; the copy handlers do nothing while it is null.
     */
    private ServiceInfoBean serviceInfo;

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.setting), R.color.color_191A38);
    }

    @Override
    public void loadData() {
        refreshCacheSize();
        // Only starts the request; serviceInfo stays null until showServiceInfo is called.
        mPresenter.loadServiceInfo();
    }

    public void showServiceInfo(ServiceInfoBean info) {
        serviceInfo = info;
        // Each number line is hidden when its value is empty, and is shown with its label prefix
        // otherwise.
        if (TextUtils.isEmpty(info.getQqNum())) {
            tvQq.setVisibility(View.GONE);
        } else {
            tvQq.setVisibility(View.VISIBLE);
            tvQq.setText("QQ群：" + info.getQqNum());
        }

        if (TextUtils.isEmpty(info.getWeixinNum())) {
            tvWx.setVisibility(View.GONE);
        } else {
            tvWx.setVisibility(View.VISIBLE);
            tvWx.setText("微信群：" + info.getWeixinNum());
        }

        // Row height follows how many lines are visible. With a QQ number but an empty WeChat
        // number, one line shows and the row is 56dp; with both it is 80dp. The 56dp height also
        // applies when both are empty.
        if (TextUtils.isEmpty(info.getQqNum()) || TextUtils.isEmpty(info.getWeixinNum())) {
            lineConnect.getLayoutParams().height = DensityUtils.dp2px(56.0F);
        } else {
            lineConnect.getLayoutParams().height = DensityUtils.dp2px(80.0F);
        }
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.line_black_list_manage/*黑名单管理*/,
            R.id.tv_wx, R.id.line_zhuxiao, R.id.tv_qq,
            R.id.line_loginout, R.id.line_about_us, R.id.line_feedback,
            R.id.line_clear_cache})
    public void onViewClicked(View view) {
        // Ids handled here must match the @OnClick list, because the binding class attaches a
        // listener only to those ids.
        switch (view.getId()) {
            case R.id.line_black_list_manage:
                startActivity( "/mine/MineBlackListActivity",null,new Bundle());
                break;
            case R.id.line_zhuxiao:
                //账号注销
                startActivity(new Intent(this, AccountCancelActivity.class));
                break;
            case R.id.tv_qq:
                // The copied text is the raw number, without the label prefix shown in the view.
                if (serviceInfo != null) {
                    ClipData clipData = ClipData.newPlainText("", serviceInfo.getQqNum());
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(clipData);

                    ToastUtils.show("复制成功");
                }
                break;
            case R.id.tv_wx:
                if (serviceInfo != null) {
                    ClipData clipData = ClipData.newPlainText("", serviceInfo.getWeixinNum());
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(clipData);

                    ToastUtils.show("复制成功");
                }
                break;
            case R.id.line_loginout:
                // Logout runs only through the confirm callback passed here.
                ConfirmDialogBuilder.create(this)
                        .setButtons("确定退出", getString(R.string.i_think))
                        .setMessage("确定要退出登录吗？")
                        .setOnConfirmListener(this::logout)
                        .show();
                break;
            case R.id.line_about_us:
                startActivity("/mine/AboutActivity");
                break;
            case R.id.line_feedback:
                startActivity("/mine/FeedBackActivity");
                break;
            case R.id.line_clear_cache:
                ConfirmDialogBuilder.create(this).setButtons("确定清理", getString(R.string.i_think))
                        .setMessage("确定要清理缓存吗？")
                        .setOnConfirmListener(this::clearCache)
                        .show();
                break;
        }
    }

    private void logout(Dialog dialog) {
        dialog.dismiss();
        EventBus.post(new EventMessage(10013));
        finish();
    }

    /**
     * Built once per activity instance when field initializers run at construction, before
     * onCreate, from the external storage root and PathUtils' root directory.
     */
    String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + PathUtils.getRootDir() + "/CertifyVoice/";

    private void clearCache(Dialog dialog) {
        // Any exception skips the label update and the toast, but the dialog is still dismissed
        // after the catch.
        try {
            DataCleanManager.cleanInternalCache(this);
            DataCleanManager.cleanExternalCache(this);

            File file = new File(cacheDirPath);
            DataCleanManager.deleteFilesByDirectory(file);

            // The label is set to 0KB directly instead of recomputing the size.
            tvCacheSize.setText("0KB");
            ToastUtils.show("清理完成");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    private void refreshCacheSize() {
        try {
            long size = 0;
            size += DataCleanManager.getFolderSize(getCacheDir());
            // The external cache counts only while external storage is mounted; the folder at
            // cacheDirPath is added regardless.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                size += DataCleanManager.getFolderSize(getExternalCacheDir());
            }

            File file = new File(cacheDirPath);
            size += DataCleanManager.getFolderSize(file);

            // If any size lookup throws, this line is never reached and the label keeps its
            // previous text.
            String sizeText = DataCleanManager.getFormatSize(size);
            tvCacheSize.setText(sizeText);
        } catch (Exception e) {
        }
    }
}
