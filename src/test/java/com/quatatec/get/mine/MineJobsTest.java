package com.quatatec.get.mine;

import static com.quatatec.get.JobSteps.field;
import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.login;
import static com.quatatec.get.JobSteps.next;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.start;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.get.JobSteps;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.chat.manager.IMOnLinePushMessageReceiver;
import com.quatatec.get.get.activity.GetResultActivity;
import com.quatatec.get.get.receiver.PhoneStateReceiver;
import com.quatatec.get.getui.GTIntService;
import com.quatatec.get.jpush.PushDispatchActivity;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.mine.activity.AboutActivity;
import com.quatatec.get.mine.activity.AccountCancelActivity;
import com.quatatec.get.mine.activity.AccountUncancelableActivity;
import com.quatatec.get.mine.activity.ChangeBackgroundActivity;
import com.quatatec.get.mine.activity.EditNameActivity;
import com.quatatec.get.mine.activity.EidtPersonalInfoActivity;
import com.quatatec.get.mine.activity.ExchangeYfActivity;
import com.quatatec.get.mine.activity.ExchangeYfFenBeiActivity;
import com.quatatec.get.mine.activity.FeedBackActivity;
import com.quatatec.get.mine.activity.GetAccountCancelCodeActivity;
import com.quatatec.get.mine.activity.GiftWallActivity;
import com.quatatec.get.mine.activity.KeFuActivity;
import com.quatatec.get.mine.activity.MineBlackListActivity;
import com.quatatec.get.mine.activity.MyWalletActivity;
import com.quatatec.get.mine.activity.RechargeCashActivity;
import com.quatatec.get.mine.activity.RechargeSuccessActivity;
import com.quatatec.get.mine.activity.SettingActivity;
import com.quatatec.get.mine.fragment.MineFragment;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.get.voice.scheme.DispatcherActivity;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;
import com.quatatec.getting.wxapi.WXPayEntryActivity;
import com.quatatec.xiaoniualive.activity.WindowActivity;
import com.quatatec.xiaoniualive.service.FrontDeskService;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import app.chat.BridgeWebViewClient;
import app.chat.CacheStore;
import app.chat.OnePixelManager;
import app.chat.WebJsBridge;
import backend.BackendServer;
import cn.udesk.UdeskSDKManager;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

/**
 * The mine tab and the screens it opens (profile, wallet, recharge, settings, ...), against the backend stand-in: as
 * Mia (10001) where the test changes nothing of hers, else as a new user of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private static final String MIA = "13800000001";

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    /** ARouter keeps the context of the first app that a JVM's tests started: this test's app navigates. */
    @Before
    public void routeInThisApp() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void mineTabShowsTheProfileAndOpensTheWallet() throws Exception {
        int balance = BackendServer.store().user("10001").balance;
        MineFragment mine = mine(MIA);
        until(() -> "Mia".equals(text(mine.getView().findViewById(R.id.tv_person_name))));
        tap(mine.getView().findViewById(R.id.ic_purpose));
        MyWalletActivity wallet = open(mine.getActivity(), MyWalletActivity.class);
        until(() -> String.valueOf(balance).equals(text(wallet.findViewById(R.id.my_balance))));
    }

    @Test
    public void nicknameEditedFromTheProfileIsSaved() throws Exception {
        String phone = newUser("Nina");
        MineFragment mine = mine(phone);
        tap(mine.getView().findViewById(R.id.tv_edit));
        EidtPersonalInfoActivity edit = open(mine.getActivity(), EidtPersonalInfoActivity.class);
        tap(edit.findViewById(R.id.line_user_name));
        EditNameActivity name = open(edit, EditNameActivity.class);
        ((EditText) name.findViewById(R.id.edit_name)).setText("Nina Rose");
        tap(name.findViewById(R.id.btn_save));
        until(name::isFinishing);
        assertEquals("Nina Rose", me().get("nickname").getAsString());
        assertEquals("Nina Rose", InfoUtils.getNickName());
    }

    @Test
    public void settingsLogOutAfterConfirming() throws Exception {
        SettingActivity settings = settings(mine(MIA));
        tap(settings.findViewById(R.id.line_loginout));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定退出"));
        assertEquals("", InfoUtils.getUserCode());
    }

    @Test
    public void feedbackWithoutTextIsNotSentAndWithTextIsSaved() throws Exception {
        int sent = BackendServer.store().feedbacks.size();
        SettingActivity settings = settings(mine(MIA));
        tap(settings.findViewById(R.id.line_feedback));
        FeedBackActivity feedback = open(settings, FeedBackActivity.class);
        tap(feedback.findViewById(R.id.tv_feedback));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("The planet spins too fast");
        ((EditText) feedback.findViewById(R.id.edit_feedback_phone)).setText(MIA);
        tap(feedback.findViewById(R.id.tv_feedback));
        until(feedback::isFinishing);
        assertEquals(sent + 1, BackendServer.store().feedbacks.size());
        JsonObject saved = BackendServer.store().feedbacks.get(sent);
        assertEquals("The planet spins too fast", saved.get("feedBackContent").getAsString());
        assertEquals(MIA, saved.get("contactWay").getAsString());
    }

    @Test
    public void alipayRechargeOfTheChosenAmountStaysUnpaid() throws Exception {
        int balance = BackendServer.store().user("10001").balance;
        RechargeCashActivity recharge = recharge(mine(MIA));
        ((EditText) recharge.findViewById(R.id.et_money)).setText("12");
        tap(recharge.findViewById(R.id.recharge_btn));
        until(() -> "支付未能成功，请尝试打开支付宝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(balance, BackendServer.store().user("10001").balance);
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void weChatPayResultOpensTheSuccessScreenOnlyWhenPaid() throws Exception {
        RechargeCashActivity recharge = recharge(mine(MIA));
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
        String phone = newUser("Bea");
        post("/getuser/api/v1/user/info/blockOpe", "{\"reportedUserCode\":\"10002\",\"opeType\":\"1\"}", token(phone));
        SettingActivity settings = settings(mine(phone));
        tap(settings.findViewById(R.id.line_black_list_manage));
        MineBlackListActivity blacklist = open(settings, MineBlackListActivity.class);
        RecyclerView list = blacklist.findViewById(R.id.mine_black_list);
        until(() -> list.getChildCount() == 1);
        assertEquals("Leo", text(list.getChildAt(0).findViewById(R.id.tv_nick)));
        tap(list.getChildAt(0).findViewById(R.id.tv_remove));
        until(() -> BackendServer.store().user(InfoUtils.getUserCode()).blocks.isEmpty());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreements() throws Exception {
        SettingActivity settings = settings(mine(MIA));
        tap(settings.findViewById(R.id.line_about_us));
        AboutActivity about = open(settings, AboutActivity.class);
        assertFalse(text(about.findViewById(R.id.tv_version)).isEmpty());
        tap(about.findViewById(R.id.llt_user_prompt));
        assertEquals(SimpleWebActivity.class.getName(), next(about).getComponent().getClassName());
    }

    @Test
    public void accountCancelRefusesABannedAccountAndAWrongCodeThenRemovesTheAccount() throws Exception {
        String phone = newUser("Cleo");
        SettingActivity settings = settings(mine(phone));
        String me = InfoUtils.getUserCode();
        me().add("forbidden", new JsonParser().parse("{\"forbiddenStatus\":1,\"forbiddenHours\":24}"));
        tap(settings.findViewById(R.id.line_zhuxiao));
        tap(open(settings, AccountCancelActivity.class).findViewById(R.id.iv_continue));
        open(settings, AccountUncancelableActivity.class);
        me().remove("forbidden");
        tap(settings.findViewById(R.id.line_zhuxiao));
        AccountCancelActivity notice = open(settings, AccountCancelActivity.class);
        tap(notice.findViewById(R.id.iv_continue));
        GetAccountCancelCodeActivity cancel = open(notice, GetAccountCancelCodeActivity.class);
        tap(cancel.findViewById(R.id.tv_get_code));
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = BackendServer.store().smsCode(phone);
        ((EditText) cancel.findViewById(R.id.verify_edit)).setText("0000".equals(code) ? "1111" : "0000");
        confirmCancel(cancel);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(BackendServer.store().user(me));
        ((EditText) cancel.findViewById(R.id.verify_edit)).setText(code);
        confirmCancel(cancel);
        until(cancel::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, BackendServer.store().user(me));
        assertEquals("", InfoUtils.getUserCode());
    }

    @Test
    public void birthdayAndAvatarChosenOnTheProfileAreSaved() throws Exception {
        String phone = newUser("Dora");
        MineFragment mine = mine(phone);
        tap(mine.getView().findViewById(R.id.tv_edit));
        EidtPersonalInfoActivity edit = open(mine.getActivity(), EidtPersonalInfoActivity.class);
        tap(edit.findViewById(R.id.line_user_age));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(1999, 6, 14);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "1999-07-14".equals(me().get("birthDay").getAsString()));
        assertEquals("1999-07-14", InfoUtils.getUserBirthDay());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(edit.findViewById(R.id.line_user_avatar));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        pickImage(edit);
        until(() -> !InfoUtils.getUserAvatar().isEmpty());
        assertEquals(InfoUtils.getUserAvatar(), me().get("userAvatar").getAsString());
    }

    @Test
    public void backgroundCardPickedFromTheProfileHeaderIsSet() throws Exception {
        String phone = newUser("Bo");
        MineFragment mine = mine(phone);
        tap(mine.getView().findViewById(R.id.ll_content_person));
        ChangeBackgroundActivity change = open(mine.getActivity(), ChangeBackgroundActivity.class);
        RecyclerView cards = change.findViewById(R.id.rv_pic);
        until(() -> cards.getChildCount() == 3);
        tap(cards.getChildAt(1));
        tap(change.findViewById(R.id.tv_change_card));
        until(change::isFinishing);
        assertTrue(me().get("backgroundImg").getAsString().endsWith("/img/f48fb1.png"));
    }

    @Test
    public void giftWallShowsTheGiftsReceivedAndTheirWorth() throws Exception {
        String phone = newUser("Gia");
        String giver = token(newUser("Gus"));
        String to = login(phone).get("userCode").getAsString();
        post("/getgift/api/v1/gtGift/giveGift", "{\"receiveUserCode\":\"" + to + "\",\"giftCode\":\"rose\",\"giftNum\":\"2\"}", giver);
        post("/getgift/api/v1/gtGift/giveGift", "{\"receiveUserCode\":\"" + to + "\",\"giftCode\":\"star\",\"giftNum\":\"1\"}", giver);
        MineFragment mine = mine(phone);
        tap(mine.getView().findViewById(R.id.iv_person_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llt_gift));
        GiftWallActivity wall = open(mine.getActivity(), GiftWallActivity.class);
        until(() -> "70".equals(text(wall.findViewById(R.id.tv_gift_coin))));
        until(() -> texts(wall.findViewById(R.id.rv_coin)).containsAll(Arrays.asList("Rose", "Star")));
    }

    @Test
    public void coinsExchangeForNotesOnlyInWholeHundreds() throws Exception {
        String phone = newUser("Eve");
        MineFragment mine = mine(phone);
        String me = InfoUtils.getUserCode();
        tap(mine.getView().findViewById(R.id.ic_purpose));
        MyWalletActivity wallet = open(mine.getActivity(), MyWalletActivity.class);
        tap(wallet.findViewById(R.id.card_yinfu));
        ExchangeYfActivity exchange = open(wallet, ExchangeYfActivity.class);
        until(() -> "100".equals(text(exchange.findViewById(R.id.tv_rechargeamount))));
        ((EditText) exchange.findViewById(R.id.et_money)).setText("150");
        tap(exchange.findViewById(R.id.recharge_btn));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("请输入兑换数量的整数倍", ShadowToast.getTextOfLatestToast());
        ((EditText) exchange.findViewById(R.id.et_money)).setText("100");
        tap(exchange.findViewById(R.id.recharge_btn));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        until(() -> BackendServer.store().user(me).balance == 0);
        until(() -> "0".equals(text(exchange.findViewById(R.id.tv_rechargeamount))));
    }

    @Test
    public void decibelsReceivedExchangeForRedNotes() throws Exception {
        String phone = newUser("Fay");
        String to = login(phone).get("userCode").getAsString();
        post("/gift/optgift/sendRoomGift", "{\"roomId\":\"2001\",\"giftBaseNo\":\"102\",\"giftNum\":\"2\",\"anchorId\":\"" + to + "\"}",
                token(newUser("Finn")));
        MineFragment mine = mine(phone);
        tap(mine.getView().findViewById(R.id.ic_purpose));
        MyWalletActivity wallet = open(mine.getActivity(), MyWalletActivity.class);
        until(() -> "100".equals(text(wallet.findViewById(R.id.tv_fenbei_num))));
        tap(wallet.findViewById(R.id.card_fenbei));
        ExchangeYfFenBeiActivity exchange = open(wallet, ExchangeYfFenBeiActivity.class);
        until(() -> "100".equals(text(exchange.findViewById(R.id.tv_charge_num_can))));
        ((EditText) exchange.findViewById(R.id.et_money)).setText("100");
        tap(exchange.findViewById(R.id.recharge_btn));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        until(() -> "0".equals(text(exchange.findViewById(R.id.tv_rechargeamount))));
        JsonObject account = post("/alipay/queryAccount", "{\"customerId\":\"" + to + "\"}", token(phone)).getAsJsonObject("data");
        assertEquals(100, account.get("redAmounts").getAsInt());
        assertEquals(100, account.get("rechargeAmounts").getAsInt());
    }

    @Test
    public void weChatRechargeIsOfferedByTheDictionarySwitchAndOrdersFromWeChat() throws Exception {
        JsonObject dict = BackendServer.store().seed.getAsJsonObject("dict");
        dict.addProperty("wechat_switch", "1");
        try {
            MineFragment mine = mine(MIA);
            until(() -> "1".equals(CacheStore.get("wechat_switch", "0")));
            RechargeCashActivity recharge = recharge(mine);
            assertEquals(View.VISIBLE, recharge.findViewById(R.id.wx_way).getVisibility());
            tap(recharge.findViewById(R.id.wx_way));
            ((EditText) recharge.findViewById(R.id.et_money)).setText("6");
            tap(recharge.findViewById(R.id.recharge_btn));
            until(() -> "Zeta提示:您未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            dict.addProperty("wechat_switch", "0");
        }
    }

    @Test
    public void rechargeAboveTheLimitLeadsToCustomerService() throws Exception {
        RechargeCashActivity recharge = recharge(mine(MIA));
        ((EditText) recharge.findViewById(R.id.et_money)).setText("60000");
        tap(recharge.findViewById(R.id.recharge_btn));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "联系客服"));
        KeFuActivity kefu = open(recharge, KeFuActivity.class);
        assertTrue(kefu.isFinishing());
        assertEquals("10001", field(UdeskSDKManager.getInstance(), "sdkToken"));
    }

    @Test
    public void settingsClearTheCacheAfterConfirming() throws Exception {
        SettingActivity settings = settings(mine(MIA));
        File cached = new File(settings.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        tap(settings.findViewById(R.id.line_clear_cache));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定清理"));
        assertFalse(cached.exists());
        assertEquals("0KB", text(settings.findViewById(R.id.tv_cache_size)));
    }

    private static void confirmCancel(Activity cancel) {
        tap(cancel.findViewById(R.id.iv_confirm));
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销"));
    }

    // --- sections 12 and 13: web pages, deep links, pushes

    @Test
    public void webPageFromTheMenuCarriesTheUserDataAndItsBridgeNavigatesAndCloses() throws Exception {
        MineFragment mine = mine(MIA);
        tap(mine.getView().findViewById(R.id.iv_person_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llt_nobleman));
        SimpleWebActivity page = open(mine.getActivity(), SimpleWebActivity.class);
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("xn_data="));
        WebJsBridge bridge = (WebJsBridge) shadowOf(page.webView).getJavascriptInterface("native");
        assertFalse(bridge.getXnData().isEmpty());
        bridge.taskCenterJumpTarget("8", "2");
        assertEquals(VoiceMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        bridge.closePage();
        assertTrue(page.isFinishing());
    }

    @Test
    public void deepLinksOpenTheWebPageAndNamedScreensAndIgnoreUnknownNames() throws Exception {
        signIn(MIA);
        link("yami://com.yanjing.yami/jump?url=" + Uri.encode("http://h5.example/task"));
        Intent web = nextStarted();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://h5.example/task?xn_data="));
        link("yami://com.yanjing.yami/native?name=home");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        link("yami://com.yanjing.yami/native?name=nowhere");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tappedPushOpensTheLinkedScreenOnlyForAppLinks() throws Exception {
        start(MIA, MainActivity.class);
        push("get://com.quatatec.getting/mine/MyWalletActivity");
        assertEquals(MyWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
        push("http://elsewhere.example/page");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void getuiClientIdIsKeptForTheNextLogin() {
        Robolectric.buildService(GTIntService.class).create().get().onReceiveClientId(RuntimeEnvironment.getApplication(), "gt-cid-7");
        assertEquals("gt-cid-7", SPUtils.getString(RuntimeEnvironment.getApplication(), "CID_KEY", ""));
    }

    @Test
    public void webLinksToCustomerServiceAndPaymentAppsLeaveThePage() throws Exception {
        SimpleWebActivity page = Robolectric.buildActivity(SimpleWebActivity.class,
                new Intent().putExtra("url", "http://h5.example/help")).setup().get();
        BridgeWebViewClient client = new BridgeWebViewClient(page, "http://h5.example/help");
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "yami://com.yanjing.yami/kefu?type=1&phone=4000000000"));
        Intent dial = next(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "alipays://platformapi/startapp?appId=1"));
        assertEquals("alipays", nextStarted().getData().getScheme());
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "http://h5.example/other"));
    }

    @Test
    public void sharedWebPageGoesToQQAsText() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq());
        SimpleWebActivity page = Robolectric.buildActivity(SimpleWebActivity.class,
                new Intent().putExtra("url", "http://h5.example/party")).setup().get();
        new BridgeWebViewClient(page, "http://h5.example/party").shouldOverrideUrlLoading(page.webView,
                "yami://com.yanjing.yami/share?title=Party&content=Join%20us&share_url=http://h5.example/p/7");
        AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(targets).clickOnItem(2);
        Intent shared = next(page);
        assertEquals("com.tencent.mobileqq", shared.getPackage());
        assertEquals("Party\nJoin us\nhttp://h5.example/p/7/", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappedRongPushOfAPrivateMessageOpensTheChatButNotForItsOwnNotices() throws Exception {
        MainActivity main = start(MIA, MainActivity.class);
        PushNotificationMessage message = new PushNotificationMessage();
        message.setConversationType(RongPushClient.ConversationType.PRIVATE);
        message.setTargetId("10002");
        message.setSenderName("Leo");
        IMOnLinePushMessageReceiver receiver = new IMOnLinePushMessageReceiver();
        assertTrue(receiver.onNotificationMessageClicked(main, PushType.HUAWEI, message));
        Intent dispatch = next(main);
        Robolectric.buildActivity(PushDispatchActivity.class, dispatch).setup();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("targetID"));
        message.setExtra("notification1");
        assertFalse(receiver.onNotificationMessageClicked(main, PushType.RONG, message));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void ringingPhoneStopsTheMatchSearch() throws Exception {
        signIn(MIA);
        GetResultActivity search = Robolectric.buildActivity(GetResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetResultActivity.class).putExtra("chatType", "2")).setup().get();
        idle();
        new PhoneStateReceiver().onReceive(search, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TelephonyManager phone = (TelephonyManager) search.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle();
        assertTrue(search.isFinishing());
    }

    @Test
    public void keepAliveServiceOpensTheOnePixelScreenWhileTheScreenIsOff() throws Exception {
        Field onePixel = OnePixelManager.class.getDeclaredField("instance"); // an earlier test's app may hold it
        onePixel.setAccessible(true);
        onePixel.set(null, null);
        Robolectric.buildService(FrontDeskService.class, new Intent().putExtra("extra_one_pixel_switch", true))
                .create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(WindowActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void link(String uri) {
        Robolectric.buildActivity(DispatcherActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        idle();
    }

    private static void push(String link) {
        String extra = "{\"n_extras\":\"{\\\"linkUrl\\\":\\\"" + link + "\\\"}\"}";
        Robolectric.buildActivity(PushDispatchActivity.class, new Intent().putExtra("JMessageExtra", extra)).setup();
        idle();
    }

    // --- helpers of this area

    /** Logs in as the phone's user and opens the mine tab of the main screen. */
    private static MineFragment mine(String phone) throws Exception {
        MainActivity main = start(phone, MainActivity.class);
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                pager.setCurrentItem(main.getSupportFragmentManager().getFragments().indexOf(f));
                idle();
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static SettingActivity settings(MineFragment mine) {
        tap(mine.getView().findViewById(R.id.iv_person_more));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.llt_setting));
        return open(mine.getActivity(), SettingActivity.class);
    }

    private static RechargeCashActivity recharge(MineFragment mine) {
        tap(mine.getView().findViewById(R.id.ic_purpose));
        MyWalletActivity wallet = open(mine.getActivity(), MyWalletActivity.class);
        tap(wallet.findViewById(R.id.tv_recharge));
        return open(wallet, RechargeCashActivity.class);
    }

    /** Answers the screen's picture request with one new image, as the gallery would. */
    private static void pickImage(Activity screen) throws Exception {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        File png = new File(screen.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static PackageInfo qq() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        return qq;
    }

    /** A new account with a finished profile, for the tests that change their user's data; its phone. */
    private static String newUser(String nickname) throws Exception {
        String phone = JobSteps.newUser();
        post("/getuser/api/v1/user/info/updBatch", "{\"nickname\":\"" + nickname
                + "\",\"gender\":\"2\",\"birthDay\":\"2001-02-03\"}", token(phone));
        return phone;
    }

    /** The signed-in user's profile as the backend keeps it. */
    private static JsonObject me() {
        return BackendServer.store().user(InfoUtils.getUserCode()).info;
    }
}
