/*
 * Shows a dialog that cannot be cancelled, with a given message and contact rows for a QQ group
 * and a WeChat group fetched from the server. Confirm logs the user out and restarts at the login
 * screen unless that screen is already showing, then closes the dialog. Tapping a contact row
 * copies its number to the clipboard. The contacts are fetched once at construction, and a row is
 * hidden when its number is empty.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.bean.ServiceInfoBean;
import com.quatatec.get.mine.login.activity.LoginActivity;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

public class ServiceContactDialog extends Dialog {

    private TextView qqView;
    private TextView messageView;
    private TextView wxView;
    private Context context;
    private ServiceInfoBean serviceInfo;

    /**
     * The field is set only after the other constructor has finished, so it is still null there;
     * the click handlers use the captured activity parameter instead.
     */
    public ServiceContactDialog(Activity context, String message) {
        this(context, R.style.SakuraDialog, message);
        this.context = context;
    }

    public ServiceContactDialog(Activity context, int themeResId, String message) {
        super(context, themeResId);
        setContentView(R.layout.dialog_banned);
        qqView = findViewById(R.id.tv_qq);
        messageView = findViewById(R.id.dia_msg);
        wxView = findViewById(R.id.tv_wx);

        messageView.setText(message);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.dia_confirm).setOnClickListener(view -> onConfirmClick(context, view));
        findViewById(R.id.tv_wx).setOnClickListener(view -> onWxClick(context, view));
        findViewById(R.id.tv_qq).setOnClickListener(view -> onQqClick(context, view));

        refresh();
    }

    private void onConfirmClick(Activity activity, View v) {
        // The static isShowing flag keeps a second login screen from starting. The flags make
        // LoginActivity the only activity in a fresh task, so back cannot return to earlier
        // screens.
        if (!LoginActivity.isShowing) {
            // 关闭所有页面
            InfoUtils.logout();
            Intent intent = new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }

        // Clears the static flag whether or not login was started, so a later dialog can appear
        // again.
        BaseAppActivity.haveShowDialog = false;
        dismiss();
    }

    private void onWxClick(Activity activity, View v) {
        // The number comes from serviceInfo set by fetchServiceInfo and is copied without the
        // "微信群：" prefix shown in the row.
        if (serviceInfo == null) {
            return;
        }
        ClipData clip = ClipData.newPlainText("", serviceInfo.getWeixinNum());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("复制成功");
    }

    private void onQqClick(Activity activity, View v) {
        if (serviceInfo == null) {
            return;
        }
        ClipData clip = ClipData.newPlainText("", serviceInfo.getQqNum());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("复制成功");
    }

    /**
     * Public so a caller can fetch again; each call sends another request that overwrites
     * serviceInfo.
     */
    public void refresh() {
        fetchServiceInfo();

    }

    private void fetchServiceInfo() {
        HttpHelper.execute(null, EHttp.create(HttpApi.class).serviceInfo(), new ApiCallback() {
            @Override
            public void onSuccess(Object resultBean) {
                applyServiceInfo((ServiceInfoBean) resultBean);
            }

            public void applyServiceInfo(ServiceInfoBean resultBean) {
                serviceInfo = resultBean;
                // A null result hides both rows, while an empty field hides only its own row; text
                // is set on hidden rows too. On failure the rows keep their layout defaults.
                if (serviceInfo != null){
                    if (TextUtils.isEmpty(serviceInfo.getWeixinNum())){
                        wxView.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(serviceInfo.getQqNum())){
                        qqView.setVisibility(View.GONE);
                    }
                    qqView.setText("QQ群：" + serviceInfo.getQqNum());
                    wxView.setText("微信群：" + serviceInfo.getWeixinNum());
                }else {
                    qqView.setVisibility(View.GONE);
                    wxView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ApiException error, String errorCode, String errorMsg) {

            }
        });
    }
}
