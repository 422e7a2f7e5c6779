package com.quatatec.get.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.mine.activity.EditNameActivity;
import com.quatatec.get.mine.activity.EidtPersonalInfoActivity;
import com.quatatec.get.mine.activity.FeedBackActivity;
import com.quatatec.get.mine.activity.MyWalletActivity;
import com.quatatec.get.mine.activity.SettingActivity;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.mine.fragment.MineFragment;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;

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
        InfoUtils.saveUserInfo(new Gson().fromJson(login("13800000001"), UserInfo.class));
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
        System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " shown=" + mine.getView().findViewById(R.id.ic_purpose).isShown() + " started=" + shadowOf(main).getNextStartedActivity());
        MyWalletActivity wallet = open(MyWalletActivity.class);
        until(() -> "500.0".equals(text(wallet.findViewById(R.id.my_balance))));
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
        return post("/getuser/api/v1/user/login", "{\"phoneNum\":\"" + phone + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}", "");
    }

    static JsonObject post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("get.host") + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted() {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
