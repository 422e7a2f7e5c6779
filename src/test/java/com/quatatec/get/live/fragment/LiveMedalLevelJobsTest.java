package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.quatatec.get.live.dialog.LevelDecreaseDialog;
import com.quatatec.getting.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The levels of Mia's (10001) fans medals as the live room tells them: a gift in Leo's (10002) room that lifts her
 * medal of him to the next level, and a medal whose level fell since, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMedalLevelJobsTest extends LiveRoomSteps {

    @Test
    public void aYachtForLeoLiftsHerMedalOfHimToLevelTwoAndShowsTheMedalDialog() throws Exception {
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.img_gift));
        GiftPluginFragment gifts = child(GiftPluginFragment.class);
        until(() -> gifts.giftAdapter != null && gifts.giftAdapter.getRecyclerViews().size() > 1);
        tap(viewWithText(gifts.getView(), "Luxury"));
        RecyclerView luxury = gifts.giftAdapter.getRecyclerViews().get(1);
        until(() -> luxury.getChildCount() > 0);
        tap(luxury.getChildAt(0));
        until(() -> gifts.currentGift != null && "201".equals(gifts.currentGift.giftBaseNo));
        // a Yacht's love value (30) is a level's intimacy
        tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        GetMedalDialogFragment medal = shown(room.getSupportFragmentManager(), GetMedalDialogFragment.class);
        assertTrue(texts(medal.getView().findViewById(R.id.medal_sign_view)).contains("Newcomer"));
        assertEquals("Rose", text(medal.getView().findViewById(R.id.text_right_sign_name)));
        assertEquals("x3", text(medal.getView().findViewById(R.id.text_gift_number)));
        assertEquals(2, post("/vcmedal/medal/currentWearMedalInfo", "{\"anchorCustomerId\":\"10002\"}", token("13800000001"))
                .getAsJsonObject("data").get("bubbleCanUseCount").getAsInt());
    }

    @Test
    public void aMedalLevelThatFellIsToldOnEnteringTheRoom() throws Exception {
        // the day's free gifts are hers already; then her medal of Ivy (10003, level 2) loses intimacy, as days do
        post("/gift/gift/dailyGiftInfo", "{}", token("13800000001"));
        BackendServer.store().user("10001").info.getAsJsonObject("intimacy").getAsJsonObject("10003").addProperty("value", 10);
        openLeosRoom();
        RecyclerView list = shown(room.getSupportFragmentManager(), LevelDecreaseDialog.class).getView().findViewById(R.id.list);
        until(() -> texts(list).containsAll(Arrays.asList("Singer", "Lv.1")));
    }
}
