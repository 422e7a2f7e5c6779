package com.quatatec.get.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.getui.GTIntService;
import com.quatatec.get.jpush.PushDispatchActivity;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.mine.activity.AboutActivity;
import com.quatatec.get.mine.activity.AccountCancelActivity;
import com.quatatec.get.mine.activity.EditNameActivity;
import com.quatatec.get.mine.activity.GetAccountCancelCodeActivity;
import com.quatatec.get.mine.activity.MineBlackListActivity;
import com.quatatec.get.mine.activity.EidtPersonalInfoActivity;
import com.quatatec.get.mine.activity.FeedBackActivity;
import com.quatatec.get.mine.activity.MyWalletActivity;
import com.quatatec.get.mine.activity.RechargeCashActivity;
import com.quatatec.get.mine.activity.RechargeSuccessActivity;
import com.quatatec.get.mine.activity.SettingActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.fragment.MineFragment;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.get.voice.scheme.DispatcherActivity;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;
import com.quatatec.getting.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.chat.WebJsBridge;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The mine tab and the screens it opens (profile, wallet, recharge, settings, ...), as Mia (10001) against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void logInAndOpenMine() throws Exception {
        BackendServer.start();
        HttpHelper.init();
        startAs("13800000001");
    }

    private void startAs(String phone) throws Exception {
        InfoUtils.saveUserInfo(new Gson().fromJson(login(phone), UserInfo.class));
        SPUtils.setBoolean(RuntimeEnvironment.getApplication(), "have_login", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                ((android.support.v4.view.ViewPager) main.findViewById(R.id.mainViewPager))
                        .setCurrentItem(main.getSupportFragmentManager().getFragments().indexOf(f));
                mine = (MineFragment) f;
            }
        }
        idle();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensTheWallet() {
        until(() -> "Mia".equals(text(mine.getView().findViewById(R.id.tv_person_name))));
        tap(mine.getView().findViewById(R.id.ic_purpose));
        MyWalletActivity wallet = open(MyWalletActivity.class);
        until(() -> "500".equals(text(wallet.findViewById(R.id.my_balance))));
    }

    @Test
    public void nicknameEditedFromTheProfileIsSaved() {
        tap(mine.getView().findViewById(R.id.tv_edit));
        EidtPersonalInfoActivity edit = open(EidtPersonalInfoActivity.class);
        tap(edit.findViewById(R.id.line_user_name));
        EditNameActivity name = open(EditNameActivity.class);
        ((EditText) name.findViewById(R.id.edit_name)).setText("Mia Rose");
        tap(name.findViewById(R.id.btn_save));
        until(name::isFinishing);
        assertEquals("Mia Rose", me().get("nickname").getAsString());
        assertEquals("Mia Rose", InfoUtils.getNickName());
    }

    @Test
    public void settingsLogOutAfterConfirming() {
        SettingActivity settings = settings();
        tap(settings.findViewById(R.id.line_loginout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(viewWithText(confirm.getWindow().getDecorView(), "确定退出"));
        assertEquals("", InfoUtils.getUserCode());
    }

    @Test
    public void feedbackWithoutTextIsNotSentAndWithTextIsSaved() {
        tap(settings().findViewById(R.id.line_feedback));
        FeedBackActivity feedback = open(FeedBackActivity.class);
        tap(feedback.findViewById(R.id.tv_feedback));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("The planet spins too fast");
        ((EditText) feedback.findViewById(R.id.edit_feedback_phone)).setText("13800000001");
        tap(feedback.findViewById(R.id.tv_feedback));
        until(feedback::isFinishing);
        assertEquals(1, BackendServer.store().reportCount("/feedback/insertFeedBack"));
    }

    @Test
    public void alipayRechargeOfTheChosenAmountStaysUnpaid() {
        tap(mine.getView().findViewById(R.id.ic_purpose));
        tap(open(MyWalletActivity.class).findViewById(R.id.tv_recharge));
        RechargeCashActivity recharge = open(RechargeCashActivity.class);
        ((EditText) recharge.findViewById(R.id.et_money)).setText("12");
        tap(recharge.findViewById(R.id.recharge_btn));
        until(() -> "支付未能成功，请尝试打开支付宝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, BackendServer.store().user("10001").balance);
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void weChatPayResultOpensTheSuccessScreenOnlyWhenPaid() {
        tap(mine.getView().findViewById(R.id.ic_purpose));
        tap(open(MyWalletActivity.class).findViewById(R.id.tv_recharge));
        RechargeCashActivity recharge = open(RechargeCashActivity.class);
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        result.onResp(cancelled);
        idle();
        assertEquals("您已取消付款!", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        idle();
        assertEquals(RechargeSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void blockedUserIsListedAndUnblocked() throws Exception {
        post("/getuser/api/v1/user/info/blockOpe", "{\"reportedUserCode\":\"10002\",\"opeType\":\"1\"}", SPUtils.getString(RuntimeEnvironment.getApplication(), "token", ""));
        tap(settings().findViewById(R.id.line_black_list_manage));
        MineBlackListActivity blacklist = open(MineBlackListActivity.class);
        RecyclerView list = blacklist.findViewById(R.id.mine_black_list);
        until(() -> list.getChildCount() == 1);
        assertEquals("Leo", text(list.getChildAt(0).findViewById(R.id.tv_nick)));
        tap(list.getChildAt(0).findViewById(R.id.tv_remove));
        until(() -> BackendServer.store().user("10001").blocks.isEmpty());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreements() {
        tap(settings().findViewById(R.id.line_about_us));
        AboutActivity about = open(AboutActivity.class);
        assertFalse(text(about.findViewById(R.id.tv_version)).isEmpty());
        tap(about.findViewById(R.id.llt_user_prompt));
        assertEquals(SimpleWebActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void accountCancelRefusesAWrongCodeThenRemovesTheAccount() throws Exception {
        startAs("13800000003");
        tap(settings().findViewById(R.id.line_zhuxiao));
        tap(open(AccountCancelActivity.class).findViewById(R.id.iv_continue));
        GetAccountCancelCodeActivity cancel = open(GetAccountCancelCodeActivity.class);
        tap(cancel.findViewById(R.id.tv_get_code));
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) cancel.findViewById(R.id.verify_edit)).setText("0000".equals(code()) ? "1111" : "0000");
        confirmCancel(cancel);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(BackendServer.store().user("10003"));
        ((EditText) cancel.findViewById(R.id.verify_edit)).setText(code());
        confirmCancel(cancel);
        until(cancel::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, BackendServer.store().user("10003"));
        assertEquals("", InfoUtils.getUserCode());
    }

    private static String code() {
        return BackendServer.store().smsCode("13800000003");
    }

    private static void confirmCancel(Activity cancel) {
        tap(cancel.findViewById(R.id.iv_confirm));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销"));
    }

    // --- sections 12 and 13: web pages, deep links, pushes

    @Test
    public void webPageFromTheMenuCarriesTheUserDataAndItsBridgeNavigatesAndCloses() {
        tap(mine.getView().findViewById(R.id.iv_person_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llt_nobleman));
        SimpleWebActivity page = open(SimpleWebActivity.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("xn_data="));
        WebJsBridge bridge = (WebJsBridge) shadowOf(page.webView).getJavascriptInterface("native");
        assertFalse(bridge.getXnData().isEmpty());
        bridge.taskCenterJumpTarget("8", "2");
        assertEquals(VoiceMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        bridge.closePage();
        assertTrue(page.isFinishing());
    }

    @Test
    public void deepLinksOpenTheWebPageAndNamedScreensAndIgnoreUnknownNames() {
        link("yami://com.yanjing.yami/jump?url=" + Uri.encode("http://h5.example/task"));
        Intent web = nextStarted();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://h5.example/task?xn_data="));
        link("yami://com.yanjing.yami/native?name=home");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        link("yami://com.yanjing.yami/native?name=nowhere");
        idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tappedPushOpensTheLinkedScreenOnlyForAppLinks() {
        push("get://com.quatatec.getting/mine/MyWalletActivity");
        assertEquals(MyWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
        push("http://elsewhere.example/page");
        idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void getuiClientIdIsKeptForTheNextLogin() {
        Robolectric.buildService(GTIntService.class).create().get().onReceiveClientId(RuntimeEnvironment.getApplication(), "gt-cid-7");
        assertEquals("gt-cid-7", SPUtils.getString(RuntimeEnvironment.getApplication(), "CID_KEY", ""));
    }

    private static void link(String uri) {
        Robolectric.buildActivity(DispatcherActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
    }

    private static void push(String link) {
        String extra = "{\"n_extras\":\"{\\\"linkUrl\\\":\\\"" + link + "\\\"}\"}";
        Robolectric.buildActivity(PushDispatchActivity.class, new Intent().putExtra("JMessageExtra", extra)).setup();
    }

    private SettingActivity settings() {
        tap(mine.getView().findViewById(R.id.iv_person_more));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.llt_setting));
        return open(SettingActivity.class);
    }

    static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // --- helpers

    static JsonObject login(String phone) throws Exception {
        return post("/getuser/api/v1/user/login", "{\"phoneNum\":\"" + phone + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}", "").getAsJsonObject();
    }

    static JsonElement post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("get.host") + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(answer).getAsJsonObject().get("data");
    }

    static JsonObject me() {
        return BackendServer.store().user("10001").info;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    Intent nextStarted() {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        return started[0];
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
