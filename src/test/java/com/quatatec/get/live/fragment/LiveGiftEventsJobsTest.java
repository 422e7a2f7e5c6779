package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.letAnswersLand;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.quatatec.get.live.dialog.GiftDailyDialog;
import com.quatatec.getting.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The gift events of the live room as Mia (10001) sees them in Leo's room: the day's free gifts told on entering,
 * a free gift for each ~5 minutes in the room, and the room's hot-air balloon that the gifts fill.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftEventsJobsTest extends LiveRoomSteps {

    @Test
    public void tellsTheDaysFreeGiftsOnEnteringTheFirstRoomOfTheDay() throws Exception {
        // Mia has not been in a room today
        BackendServer.store().user("10001").info.remove("freeDay");
        int before = freeGifts();
        openLeosRoom();
        until(() -> daily() != null);
        assertEquals("Rose", text(daily().getView().findViewById(R.id.text_right_sign_name)));
        assertEquals("x3", text(daily().getView().findViewById(R.id.text_gift_number)));
        assertEquals(before + 3, freeGifts());
        // she leaves the room while the notice shows
        room.onBackPressed();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(room);
        system.callActivityOnStop(room);
        system.callActivityOnDestroy(room);
        idle();
        assertTrue(room.isDestroyed());
    }

    @Test
    public void tellsNothingInTheNextRoomOfTheDay() throws Exception {
        // Mia has been in a room today already
        post("/gift/gift/dailyGiftInfo", "{}", token("13800000001"));
        int before = freeGifts();
        openLeosRoom();
        letAnswersLand();
        assertNull(daily());
        assertEquals(before, freeGifts());
    }

    @Test
    public void getsAFreeGiftForFiveMinutesInTheRoom() throws Exception {
        // the day's free gifts are hers already: only the room's timer gives more
        post("/gift/gift/dailyGiftInfo", "{}", token("13800000001"));
        int before = freeGifts();
        openLeosRoom();
        // five minutes on the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        until(() -> freeGifts() == before + 1);
        TextView held = audience().getView().findViewById(R.id.view_balloon).findViewById(R.id.tv_gift_number);
        until(() -> String.valueOf(before + 1).contentEquals(held.getText()));
        tap(audience().getView().findViewById(R.id.img_gift));
        GiftPluginFragment gifts = child(GiftPluginFragment.class);
        until(() -> gifts.getView().findViewById(R.id.tv_prop).hasOnClickListeners());
        tap(gifts.getView().findViewById(R.id.tv_prop));
        until(() -> texts(gifts.getView().findViewById(R.id.viewPager_prop)).contains("Rose x" + (before + 1)));
    }

    @Test
    public void theBalloonShowsTheRoomsProgressAndAGiftAdvancesIt() {
        openLeosRoom();
        TextView percent = audience().getView().findViewById(R.id.view_balloon).findViewById(R.id.tv_percent_1);
        String before = balloon();
        until(() -> before.contentEquals(percent.getText()));
        tap(audience().getView().findViewById(R.id.img_gift));
        GiftPluginFragment gifts = child(GiftPluginFragment.class);
        until(() -> gifts.giftAdapter != null && gifts.giftAdapter.getRecyclerViews().get(0).getChildCount() > 0);
        tap(gifts.giftAdapter.getRecyclerViews().get(0).getChildAt(0));
        tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        until(() -> !balloon().equals(before));
        until(() -> balloon().contentEquals(percent.getText()));
    }

    /** The daily free-gift notice shown over the room, if any. */
    private GiftDailyDialog daily() {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftDailyDialog && f.getView() != null) {
                return (GiftDailyDialog) f;
            }
        }
        return null;
    }

    /** How many free gifts (Rose, 101) Mia holds at the server. */
    private static int freeGifts() {
        try {
            for (JsonElement g : post("/gift/optgift/giftList", "{}", token("13800000001")).getAsJsonArray("data")) {
                if ("101".equals(g.getAsJsonObject().get("giftBaseNo").getAsString())) {
                    return g.getAsJsonObject().get("propsNum").getAsInt();
                }
            }
            return 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The percentage of Leo's room's balloon, as the server tells it. */
    private static String balloon() {
        try {
            return post("/gift/optgift/queryBalloonInfo", "{\"roomId\":\"2001\"}", "").getAsJsonObject("data").get("percentage").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
