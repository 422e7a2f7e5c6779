package com.quatatec.get;

import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.writes;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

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

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("get.host", "http://127.0.0.1:" + BackendServer.start());
    }

    @Test
    public void startFromLauncher() throws Exception {
        phonePermissionGroupOfTheDevice();
        assertTrue(launch() instanceof SplashActivity);
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("dialog " + privacy.getClass().getSimpleName(), privacy.getWindow().getDecorView());
        tap(privacy.findViewById(R.id.dia_confirm));
        Activity permission = open(nextStarted());
        assertTrue(permission instanceof PermissionUtils.PermissionActivity);
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        System.out.println("   asks for " + String.join(", ", request.requestedPermissions) + ": allowed");
        shadowOf(app).clearNextStartedActivities(); // the system's permission dialog, played here
        shadowOf(app).grantPermissions(request.requestedPermissions);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        Activity login = open(nextStarted());
        assertEquals(LoginActivity.class, login.getClass());

        ((TextView) login.findViewById(R.id.edit_phone)).setText(PHONE);
        tap(login.findViewById(R.id.iv_go_next));
        Activity code = open(nextStarted());
        until(() -> BackendServer.store().smsCode(PHONE) != null);
        ((TextView) code.findViewById(R.id.verify_edit)).setText(BackendServer.store().smsCode(PHONE));
        assertEquals(MainActivity.class, open(nextStarted()).getClass());

        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        shadowOf(app).clearNextStartedActivities();
        writes("10002", "Leo", "Sing with me tonight?");
        System.out.println("== started again, logged in");
        launch();
        MainActivity main = (MainActivity) open(nextStarted());
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        ViewGroup tabRow = main.findViewById(R.id.mainTabIndicator);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabRow.getChildCount());
        // what each tab shows from the servers: a user of the planet, a party, a topic, Leo's message, the own nickname
        List<Predicate<List<String>>> loaded = Arrays.asList(t -> t.contains(nickname("10002")),
                t -> t.stream().anyMatch(x -> x.startsWith("ID:")), t -> t.contains("#Night songs"),
                t -> t.contains("Sing with me tonight?"), t -> t.contains(nickname("10001")));
        for (int i = 0; i < 5; i++) {
            tap(tabRow.getChildAt(i));
            Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(i, pager.getCurrentItem());
            assertTrue("tab " + i + " shows its selected icon", tabRow.getChildAt(i).isSelected());
            assertNotNull(tab.getClass().getSimpleName() + " shows nothing", tab.getView());
            Predicate<List<String>> shown = loaded.get(i);
            until(() -> shown.test(texts(tab.getView())));
            print("tab " + i + ": " + tab.getClass().getSimpleName(), tab.getView());
        }
    }

    private static String nickname(String userCode) {
        return BackendServer.store().user(userCode).info.get("nickname").getAsString();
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

    private Activity launch() throws ClassNotFoundException {
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName()));
    }

    /** Opens the screen as the system would and prints it. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        print(type.getSimpleName(), controller.get().getWindow().getDecorView());
        return controller.get();
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("== " + screen);
        for (String text : texts) {
            System.out.println("   " + text);
        }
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
