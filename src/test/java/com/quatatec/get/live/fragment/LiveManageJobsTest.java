package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.login;
import static com.quatatec.get.JobSteps.newUser;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.quatatec.get.live.activity.GlobalProhibitInChatTipsActivity;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.getting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.chat.LoginSession;

/**
 * The management actions of the user card in Leo's (10002) live room, as Mia (10001) takes them when Leo has made
 * her a room manager, or Leo himself: from the users in the room, another user's card, its manage entry and popup.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveManageJobsTest extends LiveRoomSteps {

    private static final String LEO = "13800000002";
    /** Max (10004), the platform's super manager (manage level 9 in every room). */
    private static final String MAX = "13800000004";

    @Test
    public void aManagerMutesAUserInTheRoomFromHisCard() throws Exception {
        String user = viewerInTheRoom("Quiet");
        manager("10001", "1");
        openLeosRoom();
        View menu = manageMenuOf("Quiet");
        tap(itemOf(menu, "房间禁言"));
        tap(itemOf(menu, "7天"));
        until(() -> listed("/live/room/banList").contains(user));
        assertTrue(texts(manageMenuOf("Quiet")).contains("解除禁言"));
    }

    @Test
    public void theOwnerMakesAUserAManagerFromHisCard() throws Exception {
        String user = viewerInTheRoom("Helper");
        signIn(LEO);
        // the app's main screen after a login, which fetches the new user's profile
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> "10002".equals(LoginSession.getCustomerIdOrCode()));
        openLeosRoom();
        tap(itemOf(manageMenuOf("Helper"), "设为房管"));
        until(() -> listed("/live/room/managerList").contains(user));
        assertEquals(View.VISIBLE, cardOf("Helper").getView().findViewById(R.id.img_user_identity).getVisibility());
    }

    @Test
    public void kickingAUserOutFirstShowsWhatItMeans() throws Exception {
        viewerInTheRoom("Rude");
        manager("10001", "1");
        openLeosRoom();
        tap(itemOf(manageMenuOf("Rude"), "踢出房间"));
        Intent[] notice = new Intent[1];
        until(() -> GlobalProhibitInChatTipsActivity.class.getName().equals((notice[0] = nextStarted()).getComponent().getClassName()));
        Robolectric.buildActivity(GlobalProhibitInChatTipsActivity.class, notice[0]).setup();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(room.getString(R.string.msg_chat_room_work_out)));
    }

    @Test
    public void aUserWhoDoesNotManageTheRoomGetsNoManageEntry() throws Exception {
        viewerInTheRoom("Plain");
        manager("10001", "0");
        openLeosRoom();
        assertEquals(View.GONE, cardOf("Plain").getView().findViewById(R.id.txt_manage).getVisibility());
    }

    @Test
    public void theSuperManagerMutesAUserOnTheWholePlatformFromHisCard() throws Exception {
        String user = viewerInTheRoom("Loud");
        signInAs(MAX, "10004");
        openLeosRoom();
        View menu = manageMenuOf("Loud");
        tap(itemOf(menu, "全平台禁言"));
        tap(itemOf(menu, "7天"));
        until(() -> cardField(user, "globeBanState") == 1);
        assertTrue(texts(manageMenuOf("Loud")).contains("解除全平台禁言"));
    }

    @Test
    public void theSuperManagerCutsTheAnchorsStreamAndBansHimFromGoingLive() throws Exception {
        signInAs(MAX, "10004");
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.iv_headImage));
        LiveUserCardDialogFragment card = child(LiveUserCardDialogFragment.class);
        until(() -> "Leo".equals(text(card.getView().findViewById(R.id.txt_nickName))));
        tap(card.getView().findViewById(R.id.txt_manage));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(itemOf(menu, "断流并禁播"));
        tap(itemOf(menu, "永久"));
        until(() -> cardField("10002", "liveState") == 2);
    }

    /** Signs the user in, with the app's main screen after a login, which fetches his profile. */
    private static void signInAs(String phone, String code) throws Exception {
        signIn(phone);
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> code.equals(LoginSession.getCustomerIdOrCode()));
    }

    /** A field of the user's card in Leo's room, as the backend answers it. */
    private static int cardField(String user, String field) {
        try {
            return post("/live/room/userCard", "{\"roomId\":\"2001\",\"viewCustomerId\":\"" + user + "\"}", token(LEO))
                    .getAsJsonObject("data").get(field).getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A user who signed up and joined Leo's room, with this name: his userCode. */
    private static String viewerInTheRoom(String name) throws Exception {
        JsonObject me = login(newUser());
        String token = me.get("token").getAsString();
        post("/getuser/api/v1/user/info/updBatch", "{\"nickname\":\"" + name + "\"}", token);
        post("/live/room/join", "{\"roomId\":\"2001\"}", token);
        return me.get("userCode").getAsString();
    }

    /** Leo makes the user a manager of his room (state "1") or takes it back ("0"). */
    private static void manager(String user, String state) throws Exception {
        post("/live/room/manager", "{\"roomId\":\"2001\",\"viewCustomerId\":\"" + user + "\",\"state\":\"" + state + "\"}",
                token(LEO));
    }

    /** The manage popup of the user's card: the actions that Mia may take on him. */
    private View manageMenuOf(String name) throws Exception {
        LiveUserCardDialogFragment card = cardOf(name);
        View manage = card.getView().findViewById(R.id.txt_manage);
        assertEquals(View.VISIBLE, manage.getVisibility());
        tap(manage);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** The userCodes on one of the room's management lists (banList, managerList), as the backend answers. */
    private static String listed(String path) {
        try {
            return post(path, "{\"roomId\":\"2001\"}", token(LEO)).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
