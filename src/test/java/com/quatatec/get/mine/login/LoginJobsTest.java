package com.quatatec.get.mine.login;

import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.JsonObject;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.JobSteps;
import com.quatatec.get.main.activity.SplashActivity;
import com.quatatec.get.mine.login.activity.FillInformationActivity;
import com.quatatec.get.mine.login.activity.InputCodeActivity;
import com.quatatec.get.mine.login.activity.InputPasswordActivity;
import com.quatatec.get.mine.login.activity.LoginActivity;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;
import com.quatatec.getting.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chat.PrivacyDialog;
import app.chat.ServiceContactDialog;
import backend.BackendServer;

/** The start-up and login jobs, from the screen that opens each, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String MAIN = "com.quatatec.get.main.activity.MainActivity";
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        System.setProperty("get.host", "http://127.0.0.1:" + BackendServer.start());
        HttpHelper.init();
    }

    /** The screens close as the process ends: none stays shown for the next test. */
    @After
    public void closeScreens() {
        screens.get(screens.size() - 1).pause().stop();
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    @Test
    public void firstStartAsksPrivacyAndPermissionThenRoutesToLogin() {
        // the phone permission group as a device defines it (Robolectric's package manager has no groups)
        PermissionInfo phoneState = new PermissionInfo();
        phoneState.name = Manifest.permission.READ_PHONE_STATE;
        phoneState.group = "android.permission-group.PHONE";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(phoneState);
        Activity splash = show(SplashActivity.class, launcher());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dia_confirm));
        open(PermissionUtils.PermissionActivity.class).onRequestPermissionsResult(1,
                new String[]{phoneState.name}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(splash.getString(R.string.grant_permission), ShadowToast.getTextOfLatestToast());
        idle(Duration.ofSeconds(3));
        open(LoginActivity.class);
        assertTrue(splash.isFinishing());

        show(SplashActivity.class, launcher());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void phoneLoginWithSmsCodeOpensMainAndTheNextStartSkipsLogin() {
        InputCodeActivity code = askCode(login(), "13800000001");
        idle(Duration.ofSeconds(60));
        assertEquals("重发", text(code.findViewById(R.id.tv_count_down)));
        String first = sms("13800000001");
        tap(code.findViewById(R.id.tv_count_down));
        until(() -> !first.equals(sms("13800000001")));
        enterCode(code, "13800000001");
        assertEquals(MAIN, nextStarted().getComponent().getClassName());

        show(SplashActivity.class, launcher());
        assertEquals(MAIN, nextStarted().getComponent().getClassName());
    }

    @Test
    public void newPhoneRegistersAndFillsInTheProfileBeforeMain() {
        enterCode(askCode(login(), "13900000011"), "13900000011");
        assertEquals(FillInformationActivity.class.getName(), nextStarted().getComponent().getClassName());

        show(SplashActivity.class, launcher());
        FillInformationActivity fill = open(FillInformationActivity.class);
        tap(fill.findViewById(R.id.llt_woman));
        ((EditText) fill.findViewById(R.id.edit_name)).setText("Nova");
        tap(fill.findViewById(R.id.tv_born));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1999, 4, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(fill.findViewById(R.id.rl_phone));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(fill).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        tap(fill.findViewById(R.id.iv_fill_ok));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        assertEquals(MAIN, nextStarted().getComponent().getClassName());

        JsonObject saved = account();
        assertEquals("Nova", saved.get("nickname").getAsString());
        assertEquals(2, saved.get("gender").getAsInt());
        assertEquals("1999-05-20", saved.get("birthDay").getAsString());
        assertTrue(saved.get("userAvatar").getAsString().startsWith(System.getProperty("get.host")));
        assertEquals(1, saved.get("registerComplete").getAsInt());
        saved.addProperty("registerComplete", 0); // the other tests' planet keeps to the seed's users
    }

    @Test
    public void expiredSessionLogsOutWithTheServiceDialogAndLeadsToLogin() {
        prefs().edit().putBoolean("FIRST_SHOW_PRIVACY_DIALOG", false).putBoolean("have_login", true)
                .putString("token", "expired").commit();
        show(SplashActivity.class, launcher());
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已过期，请重新登录", text(dialog.findViewById(R.id.dia_msg)));
        until(() -> text(dialog.findViewById(R.id.tv_qq)).equals("QQ群：10000"));
        assertFalse(prefs().getBoolean("have_login", true));

        tap(dialog.findViewById(R.id.dia_confirm));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bannedAccountIsLoggedOutAtTheNextStartAndRefusedAtLogin() {
        enterCode(askCode(login(), "13900000033"), "13900000033");
        nextStarted();
        account().addProperty("banned", "账号已被封禁");

        show(SplashActivity.class, launcher());
        until(() -> ShadowDialog.getLatestDialog() instanceof ServiceContactDialog);
        assertEquals("账号已被封禁", text(ShadowDialog.getLatestDialog().findViewById(R.id.dia_msg)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dia_confirm));
        Dialog first = ShadowDialog.getLatestDialog();

        enterCode(askCode(open(LoginActivity.class), "13900000033"), "13900000033");
        until(() -> ShadowDialog.getLatestDialog() != first);
        assertEquals("账号已被封禁", text(ShadowDialog.getLatestDialog().findViewById(R.id.dia_msg)));
        assertFalse(prefs().getBoolean("have_login", true));
    }

    @Test
    public void qqAndWechatAnswerCancelledAndLeaveTheUserOnLogin() {
        LoginActivity login = login();
        tap(login.findViewById(R.id.iv_qq_login));
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mobileqq");
        install("com.tencent.mm");
        tap(login.findViewById(R.id.iv_qq_login));
        tap(login.findViewById(R.id.iv_wx_login));
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        idle(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wechatAccountBindsANewOrARegisteredPhoneAndThenLogsIn() {
        bindPhone(login(), "wx-auth-1", "13900000022");
        InputCodeActivity code = open(InputCodeActivity.class);
        assertEquals(5, code.getIntent().getIntExtra("type", 0));
        enterCode(code, "13900000022");
        assertEquals(FillInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
        String bound = prefs().getString("userCode", "");

        InfoUtils.logout();
        bindPhone(login(), "wx-auth-2", "13800000003");
        code = open(InputCodeActivity.class);
        assertEquals(4, code.getIntent().getIntExtra("type", 0));
        enterCode(code, "13800000003");
        assertEquals(MAIN, nextStarted().getComponent().getClassName());
        assertEquals("10003", prefs().getString("userCode", ""));

        InfoUtils.logout();
        bindPhone(login(), "wx-auth-3", "13800000003");
        until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        InfoUtils.logout();
        login();
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-1");
        assertEquals(MAIN, nextStarted().getComponent().getClassName());
        assertEquals(bound, prefs().getString("userCode", ""));
    }

    @Test
    public void qqAccountBindsAPhoneAndThenLogsIn() throws Exception {
        install("com.tencent.mobileqq");
        LoginActivity login = login();
        qqAnswers(login, "qq-token-1");
        enterPhone(login, "13900000066");
        enterCode(open(InputCodeActivity.class), "13900000066");
        assertEquals(FillInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
        String bound = prefs().getString("userCode", "");

        InfoUtils.logout();
        qqAnswers(login(), "qq-token-1");
        assertEquals(MAIN, nextStarted().getComponent().getClassName());
        assertEquals(bound, prefs().getString("userCode", ""));
    }

    @Test
    public void passwordLoginAndForgottenPasswordBothOpenMain() {
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000002");
        tap(login.findViewById(R.id.tv_pwd_login));
        typePassword(open(InputPasswordActivity.class), "123456");
        assertEquals(MAIN, nextStarted().getComponent().getClassName());

        InfoUtils.logout();
        enterCode(askCode(login(), "13900000044"), "13900000044");
        nextStarted();
        InfoUtils.logout();
        login = login();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13900000044");
        tap(login.findViewById(R.id.tv_pwd_login));
        tap(open(InputPasswordActivity.class).findViewById(R.id.tv_forget));
        enterCode(open(InputCodeActivity.class), "13900000044");
        typePassword(open(InputPasswordActivity.class), "abc789");
        assertEquals(MAIN, nextStarted().getComponent().getClassName());
    }

    // --- the rules and error paths the jobs rest on

    @Test
    public void wrongSmsCodeOrPasswordIsRefusedWithTheServersMessage() {
        InputCodeActivity code = askCode(login(), "13900000055");
        ((EditText) code.findViewById(R.id.verify_edit)).setText("000000".equals(sms("13900000055")) ? "111111" : "000000");
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000003");
        tap(login.findViewById(R.id.tv_pwd_login));
        typePassword(open(InputPasswordActivity.class), "wrong1");
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void incompletePhoneAndEmptyPasswordAreNotSent() {
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("1380000");
        tap(login.findViewById(R.id.iv_go_next));
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        tap(login.findViewById(R.id.tv_pwd_login));
        idle(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        tap(login.findViewById(R.id.tv_pwd_login));
        InputPasswordActivity password = open(InputPasswordActivity.class);
        tap(password.findViewById(R.id.tv_submit));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
    }

    @Test
    public void nicknameWithASensitiveWordIsRefusedBeforeSaving() {
        FillInformationActivity fill = show(FillInformationActivity.class, new Intent());
        tap(fill.findViewById(R.id.llt_man));
        ((EditText) fill.findViewById(R.id.edit_name)).setText("我是客服");
        until(() -> {
            tap(fill.findViewById(R.id.iv_fill_ok));
            return "昵称里包含敏感词，请修改一下".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)));
        });
    }

    // --- helpers: the user's hands and the device

    /** The app's start, the privacy dialog confirmed on the first: the login screen after the splash. */
    private LoginActivity login() {
        show(SplashActivity.class, launcher());
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy instanceof PrivacyDialog && privacy.isShowing()) {
            tap(privacy.findViewById(R.id.dia_confirm));
        }
        return open(LoginActivity.class);
    }

    private InputCodeActivity askCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        tap(login.findViewById(R.id.iv_go_next));
        InputCodeActivity code = open(InputCodeActivity.class);
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return code;
    }

    /** WeChat answers with a code that no account has; the user binds a phone to it. */
    private void bindPhone(LoginActivity login, String wechatCode, String phone) {
        wechatAnswers(BaseResp.ErrCode.ERR_OK, wechatCode);
        enterPhone(login, phone);
    }

    /** The phone typed into the screen that binds a third-party account to it. */
    private static void enterPhone(LoginActivity login, String phone) {
        until(() -> login.findViewById(R.id.content).findViewById(R.id.edit_phone) != null);
        View fragment = login.findViewById(R.id.content);
        ((EditText) fragment.findViewById(R.id.edit_phone)).setText(phone);
        tap(fragment.findViewById(R.id.iv_go_next));
    }

    private void enterCode(InputCodeActivity code, String phone) {
        until(() -> sms(phone) != null);
        ((EditText) code.findViewById(R.id.verify_edit)).setText(sms(phone));
    }

    private void typePassword(InputPasswordActivity page, String password) {
        ((EditText) page.findViewById(R.id.edit_phone)).setText(password);
        tap(page.findViewById(R.id.tv_submit));
    }

    private void wechatAnswers(int errCode, String authCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = authCode;
        ActivityController<?> login = screens.get(screens.size() - 1);
        show(WXEntryActivity.class, new Intent()).onResp(resp);
        screens.remove(login);
        screens.add(login.start().resume());
    }

    /** The QQ button, then QQ's answer with the token, as the QQ client would give it (the stand-in answers cancelled). */
    private static void qqAnswers(LoginActivity login, String token) throws Exception {
        tap(login.findViewById(R.id.iv_qq_login));
        JobSteps.<IUiListener>field(login, "qqListener").onComplete("{\"access_token\":\"" + token + "\"}");
    }

    private static String sms(String phone) {
        return BackendServer.store().smsCode(phone);
    }

    /** The signed-in user's account as the server keeps it. */
    private static JsonObject account() {
        return BackendServer.store().user(prefs().getString("userCode", "")).info;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("get", Context.MODE_PRIVATE);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent);
    }

    /** Shows the screen over the last one, which goes to the background as on a device. */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }
}
