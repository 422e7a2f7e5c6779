/*
 * Runs the launch screen: it reads a push message and a jump URL from the starting intent, shows a
 * privacy dialog on first run, then requests the phone permission group and reports device
 * identifiers for statistics before routing on. loadData drives the flow. Both dialog buttons and
 * both permission outcomes lead to navigateAfterPermission, which either asks the presenter to
 * check registration (logged in) or schedules a three-second delayed jump. jumpToNext sends a
 * logged-in user to MainActivity with the stored push message and jump URL, and otherwise opens
 * the login route. goToFillInfo and rescheduleJump are public so callers outside this class can
 * choose those exits.
 */
package com.quatatec.get.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.main.presenter.SplashPresenter;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AppContextHolder;
import app.chat.AsyncTaskUtils;
import app.chat.ClickUtils;
import app.chat.ConfirmClickListener;
import app.chat.OaidHelper;
import app.chat.OnDialogCancelListener;
import app.chat.PrivacyDialog;
import app.chat.RoutedPage;
import app.chat.ExtraPropertyProvider;
import app.chat.StatSender;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;

@RoutedPage
public class SplashActivity extends BaseAppActivity<SplashActivity, SplashPresenter> {
    /**
     * Push payload taken from the launching intent; stays null when absent, and is only forwarded
     * to MainActivity when set.
     */
    private PushNotificationMessage pushMessage;
    /**
     * Read from the "have_login" preference in requestPermissions; it decides both whether
     * registration is checked and where jumpToNext goes.
     */
    private boolean loggedIn;
    /**
     * Starts empty so an intent without the extra forwards nothing; TextUtils.isEmpty in
     * jumpToNext also covers a null returned by getString.
     */
    private String jumpUrl = "";

    @Override
    public void initVariable(Intent rt) {
        if (rt.hasExtra("pushNotificationMessage")) {
            pushMessage = rt.getParcelableExtra("pushNotificationMessage");
        }
        // Checking getExtras() for null first avoids dereferencing a missing bundle when the
        // string is fetched.
        if (getIntent().getExtras() != null && getIntent().hasExtra("jumpUrl")) {
            jumpUrl = getIntent().getExtras().getString("jumpUrl");
        }
        //未上报imei的
        if (!SPUtils.getBoolean(this, "FIRST_IMEI", false)) {
            SPUtils.setBoolean(this, "FIRST_IMEI", true);
            //上报imei
            StatSender.reportImei(ClickUtils.getImei());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    public void setListener() {
    }

    /**
     * Only on SDK versions above 28 does it fetch the OAID asynchronously, report it, and register
     * an interceptor that puts "oaid" into both the lifecycle and the event property objects
     * passed to it.
     */
    private void initOaid() {
        // OAID标识
        if (ClickUtils.getSdkVersion() > 28) {
            new OaidHelper(new OaidHelper.OnOaidListener() {
                @Override
                public void onOaidGet(String oaid) {
                    StatSender.reportOaid(oaid);
                    StatSender.addInterceptor(new ExtraPropertyProvider() {
                        @Override
                        public void putLifecycleProperties(String action, JSONObject object) {
                            try {
                                object.put("oaid", oaid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void putEventProperties(String label, JSONObject result) {
                            try {
                                result.put("oaid", oaid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).request(this);
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.empty;
    }

    @Override
    public void loadData() {
        // If the activity is not the task root and was started as a launcher MAIN intent, a task
        // is already running beneath it, so it finishes instead of running the splash flow again.
        if (!isTaskRoot() && getIntent() != null) {
            String action = getIntent().getAction();
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        // The flag defaults to true and is cleared before the dialog shows, so the dialog appears
        // on the first launch only, even if the user leaves without choosing; both buttons
        // continue to the same permission step.
        if (SPUtils.getBoolean(this, "FIRST_SHOW_PRIVACY_DIALOG", true)) {
            SPUtils.setBoolean(this, "FIRST_SHOW_PRIVACY_DIALOG", false);
            new PrivacyDialog(this, new ConfirmClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    dialog.dismiss();

                    requestPermissions();
                }
            }, new OnDialogCancelListener() {
                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                    requestPermissions();
                }
            }).show();
        } else {
            requestPermissions();
        }
    }

    /**
     * loggedIn must be read here, before request(), because both permission callbacks use it
     * through navigateAfterPermission. The two presenter loads start right after request()
     * returns, alongside the permission prompt rather than after its result.
     */
    private void requestPermissions() {
        initOaid();
        loggedIn = SPUtils.getBoolean(AppContextHolder.getContext(), "have_login", false);
        PermissionUtils.permission(new String[]{"android.permission-group.PHONE"})
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The REAL_IMEI flag makes this a one-time report, and it is sent only
                        // when a non-empty identifier is available after the grant.
                        if (!SPUtils.getBoolean(mContext, "REAL_IMEI", false) && !TextUtils.isEmpty(ClickUtils.getImei())) {
                            SPUtils.setBoolean(mContext, "REAL_IMEI", true);
                            //权限通过了，再上报imei
                            StatSender.reportImei(ClickUtils.getImei());
                        }
                        navigateAfterPermission();
                    }

                    @Override
                    public void onDenied(List<String> beDeniedPermissions, List<String> beNeverAskedPermissions) {
                        // Denial only shows a toast; navigation then continues exactly as it does
                        // on a grant.
                        ToastUtils.show(getString(R.string.grant_permission));
                        navigateAfterPermission();
                    }
                }).request();

        mPresenter.loadLiveCategories();
        mPresenter.loadDictionaryConfig();
    }

    private void navigateAfterPermission() {
        if (loggedIn) {
            mPresenter.checkUserRegistration();
        } else {
            scheduleJump();
        }
    }

    public void scheduleJump() {
        // The 3000 ms delay keeps the splash screen visible for three seconds before jumpToNext
        // runs.
        AsyncTaskUtils.executeDelayed(() -> jumpToNext(), 3000L);
    }

    private void jumpToNext() {
        // For a logged-in user, an auto-login click event with the stored user code, phone and
        // gender is reported before MainActivity starts.
        if (loggedIn) {
            StatisticsUtils.reportClick(NormalStatisticsEvent.login.setExtension(
                    "login_type", "auto_login",
                    "user_id", InfoUtils.getUserCode(),
                    "phone_num", InfoUtils.getPhone(),
                    "user_gender", InfoUtils.getUserGender()));
            Intent intent = new Intent(this, MainActivity.class);
            if (pushMessage != null)
                intent.putExtra("pushNotificationMessage", pushMessage);
            if (!TextUtils.isEmpty(jumpUrl))
                intent.putExtra("jumpUrl", jumpUrl);
            startActivity(intent);
            finish();
        } else {
            startActivity("/login/LoginActivity");
            finish();
        }
    }

    public void goToFillInfo() {
        startActivity("/login/fillInfo");
        finish();
    }

    public void rescheduleJump() {
        scheduleJump();
    }
}
