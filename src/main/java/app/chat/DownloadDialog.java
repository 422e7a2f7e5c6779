/*
 * Downloads the new APK as soon as it is constructed and shows progress in a bar and a percentage
 * label. It builds an UpdateAppBean with the version URL, version number, HTTP helper and a target
 * directory, and builds an UpdateAppManager for the hosting activity. It then passes the bean to
 * UpdateAppManager.download with a callback that updates the views, clears MainActivity.isUpdating
 * and dismisses the dialog on its finish and error paths. The context must be an Activity, because
 * it is cast for the builder.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.bean.VersionInfoBean;
import com.quatatec.get.utils.OkGoUpdateHttpUtil;
import com.quatatec.getting.R;

import java.io.File;

public class DownloadDialog extends Dialog implements View.OnClickListener {

    private ProgressBar progressBar;
    private TextView progressText;
    private VersionInfoBean versionInfo;
    private Context context;

    public DownloadDialog(Context context, VersionInfoBean info) {
        this(context, R.style.common_dialog_style, info);
    }

    public DownloadDialog(Context context, int themeResId, VersionInfoBean info) {
        super(context, themeResId);
        versionInfo = info;
        this.context = context;
        setContentView(R.layout.dialog_updating);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // A forced update (value 1) hides the close icon and blocks cancelling, so the dialog
        // stays until a download callback dismisses it; otherwise the icon only dismisses the
        // dialog.
        if (info.getIsForce() == 1) {
            setCancelable(false);
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_close).setOnClickListener(this);
        }
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.tv_progress);
        // Views are looked up before startDownload runs, because its callbacks write to
        // progressBar and progressText.
        startDownload();
    }

    private void startDownload() {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        // 设置 apk 文件地址
        updateAppBean.setApkFileUrl(versionInfo.getVersionUrl());
        // 设置新版本号
        updateAppBean.setNewVersion(versionInfo.getLatestVersion());
        // 设置 HTTP 请求类
        updateAppBean.setHttpManager(new OkGoUpdateHttpUtil());
        String downLoadFileDir;
        // Uses the app's external cache dir when external storage is mounted or not removable, and
        // falls back to the public Downloads dir if that path is empty or its lookup throws;
        // otherwise it uses the internal cache dir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            //外部存储可用
            downLoadFileDir = "";
            // Starts as empty so that an exception from the cache-dir lookup leaves a value that
            // TextUtils.isEmpty then catches.
            try {
                downLoadFileDir = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(downLoadFileDir)) {
                downLoadFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            //外部存储不可用
            downLoadFileDir = context.getCacheDir().getAbsolutePath();
        }
        updateAppBean.setTargetPath(downLoadFileDir);
        new UpdateAppManager.Builder().setActivity((Activity) context).setHttpManager(new OkGoUpdateHttpUtil()).setUpdateUrl(versionInfo.getVersionUrl()).build();

        UpdateAppManager.download(context, updateAppBean, new DownloadService.DownloadCallback() {

            @Override
            public void onStart() {
                progressBar.setProgress(0);
            }

            @Override
            public void setMax(long totalSize) {

            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // progress is scaled by 100 and rounded, so 0.456 shows "46%" and sets the bar to
                // 46.
                progressText.setText(Math.round(progress * 100) + "%");
                progressBar.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onFinish(File apkFile) {
                // If the context is gone or its activity is destroyed, returns false without
                // touching the dialog; otherwise dismisses it, clears the updating flag and
                // returns true.
                if (context == null) return false;
                if (context instanceof Activity && ((Activity) context).isDestroyed()) return false;
                dismiss();
                MainActivity.isUpdating = false;
                return true;
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File apk) {
                return false;
            }

            @Override
            public void onError(String msg) {
                // Same destroyed-activity guard as above; otherwise clears the updating flag,
                // shows the message as a toast and dismisses the dialog.
                if (context == null) return;
                if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
                MainActivity.isUpdating = false;
                ToastUtils.show(msg);
                dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
