package com.quatatec.get;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.main.activity.SplashActivity;
import com.quatatec.get.mine.login.activity.LoginActivity;
import com.quatatec.getting.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start: the app started from the launcher with the stand-in servers running and get.host pointing at them,
 * walked as a first-time user (privacy dialog, phone permission, login screen), logged in with the code that the
 * server sent, and started again as a logged-in user, which reaches the main screen with its five tabs. Each
 * screen that it reaches is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private static final String PHONE = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Dialog shownDialog;
    private CharSequence shownToast;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("get.host", "http://127.0.0.1:" + BackendServer.start());
    }

    @Test
    public void startFromLauncher() throws Exception {
        phonePermissionGroupOfTheDevice();
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", privacy);
        privacy.findViewById(R.id.dia_confirm).performClick();
        settle();
        Activity permission = openNext();
        assertTrue(permission instanceof PermissionUtils.PermissionActivity);
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        System.out.println("   asks for " + String.join(", ", request.requestedPermissions) + ": allowed");
        shadowOf(app).grantPermissions(request.requestedPermissions);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity login = openNext();
        assertEquals(LoginActivity.class, login.getClass());

        ((TextView) login.findViewById(R.id.edit_phone)).setText(PHONE);
        login.findViewById(R.id.iv_go_next).performClick();
        settle();
        Activity code = openNext();
        ((TextView) code.findViewById(R.id.verify_edit)).setText(BackendServer.store().smsCode(PHONE));
        settle();
        assertEquals(MainActivity.class, openNext().getClass());

        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        System.out.println("== started again, logged in");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = (MainActivity) openNext();
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        ViewGroup tabRow = main.findViewById(R.id.mainTabIndicator);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabRow.getChildCount());
        List<String> allTexts = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tabRow.getChildAt(i).performClick();
            settle();
            Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(i, pager.getCurrentItem());
            assertNotNull(tab.getClass().getSimpleName() + " shows nothing", tab.getView());
            List<String> texts = print("tab " + i + ": " + tab.getClass().getSimpleName(), tab.getView());
            allTexts.addAll(texts);
        }
        assertTrue("the logged-in user's nickname from the server", String.join(" ", allTexts).contains("Mia"));
    }

    /** The framework's phone permission group, which SplashActivity asks for. */
    private void phonePermissionGroupOfTheDevice() {
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = "android.permission-group.PHONE";
        PermissionInfo phoneState = new PermissionInfo();
        phoneState.name = "android.permission.READ_PHONE_STATE";
        phoneState.group = group.name;
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).addPermissionGroupInfo(group);
        shadowOf(pm).addPermissionInfo(phoneState);
    }

    private Activity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        return open(launcher);
    }

    /** Opens the screen that the app started last, as the system would. */
    private Activity openNext() throws Exception {
        Intent intent = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent != null) {
                System.out.println("   (also started " + intent.getComponent().getShortClassName() + ")");
            }
            intent = started;
        }
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws InterruptedException {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        settle();
        Activity screen = controller.get();
        print(type.getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    /** Runs the main looper while the app's requests come back from the server; prints a new dialog or toast. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            print("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("   toast: " + toast);
        }
    }

    private static List<String> print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("== " + screen);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        return texts;
    }

    /** The texts (or hints) of the shown text views that lie on the screen (a pager's other pages don't). */
    private static void visibleTexts(View view, List<String> texts) {
        boolean laidOut = view.getWidth() > 0 && view.getHeight() > 0;
        if (view.getVisibility() != View.VISIBLE || laidOut && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString().replace('\n', ' '));
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
