package com.quatatec.get.mine.login;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.get.mine.login.activity.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void t() throws Exception {
        backend.BackendServer.start(); com.quatatec.commonservice.http.HttpHelper.init();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Object r = null;
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG nav=" + r + " next=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.content.Intent l = new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        Activity sp = Robolectric.buildActivity(com.quatatec.get.main.activity.SplashActivity.class, l).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DBG dialog=" + d + " showing=" + d.isShowing());
        android.view.View v = d.findViewById(com.quatatec.getting.R.id.dia_confirm);
        System.out.println("DBG click=" + v.performClick() + " showing=" + d.isShowing());
        for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); System.out.println("DBG next=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); }
    }
}
