/*
 * Shows the available version's number and release notes in a centred, full-width dialog. The
 * update button closes it and opens a DownloadDialog for the same version info. When the info
 * marks the update as forced (value 1), the close icon is hidden and cancelling is disabled, so
 * the only way out is to start the download.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.get.main.bean.VersionInfoBean;
import com.quatatec.getting.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView versionNumView;
    private TextView contentView;
    private TextView updateButton;
    private VersionInfoBean versionInfo;
    private Context context;

    public UpdateDialog(Context context, VersionInfoBean info) {
        this(context, R.style.common_dialog_style, info);
        // context is also assigned in the delegated constructor, and onClick hands it to
        // DownloadDialog.
        this.context = context;
    }

    public UpdateDialog(Context context, int themeResId, VersionInfoBean info) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);
        versionInfo = info;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        contentView = findViewById(R.id.tv_update_content);
        // Scrolling movement lets long release notes scroll inside the text view instead of
        // growing the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateButton = findViewById(R.id.tv_update_now);
        versionNumView = findViewById(R.id.tv_version_num);
        findViewById(R.id.iv_update_close).setOnClickListener(this);
        updateButton.setOnClickListener(this);
        if (info != null) {
            contentView.setText(info.getContent());
            versionNumView.setText(info.getLatestVersion());
            if (info.getIsForce() == 1) {
                setCancelable(false);
                findViewById(R.id.iv_update_close).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_update_close:
                // Checks for a forced update again, although the icon is already hidden in that
                // case.
                if (versionInfo == null || versionInfo.getIsForce() != 1) {
                    dismiss();
                }
                break;
            case R.id.tv_update_now:
                // The dialog is dismissed before the download dialog is shown, so only one of the
                // two is on screen.
                dismiss();
                new DownloadDialog(context, versionInfo).show();
                break;

        }
    }
}
