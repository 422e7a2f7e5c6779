package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.press;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quatatec.get.chatroom.fragment.EggGameAwardFragment;
import com.quatatec.get.chatroom.fragment.EggGameBuyHammerFragment;
import com.quatatec.get.chatroom.fragment.EggGameFragment;
import com.quatatec.get.chatroom.fragment.EggGameIntroduceFragment;
import com.quatatec.get.chatroom.fragment.EggGameRewardsFragment;
import com.quatatec.get.chatroom.fragment.EggGameSettingFragment;
import com.quatatec.get.mine.activity.RechargeCashActivity;
import com.quatatec.get.voice.scheme.DispatcherActivity;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The egg game of the live room, as Mia (10001) plays it from the egg icon in Leo's room. */
@RunWith(RobolectricTestRunner.class)
public class LiveEggGameJobsTest extends LiveRoomSteps {
    private String mia;

    @Before
    public void miasPhone() throws Exception {
        mia = token("13800000001");
    }

    @Test
    public void smashesTenEggsAndSeesThePrizesThatTheServerRecorded() throws Exception {
        if (hammers() < 10) {
            ask("change", "{\"count\":\"10\"}");
        }
        int before = hammers();
        int won = bonuses().size();
        EggGameFragment game = eggGame();
        press(game.getView().findViewById(R.id.tv_open_mode2));
        RecyclerView prizes = shown(game.getChildFragmentManager(), EggGameAwardFragment.class).getView().findViewById(R.id.recyclerView);
        until(() -> prizes.getChildCount() > 0);
        assertEquals(before - 10, hammers());
        JsonArray mine = bonuses();
        assertEquals(won + 10, mine.size());
        // the server lists the newest prize first; the award page shows them in the order they were won
        for (int i = 0; i < prizes.getChildCount(); i++) {
            JsonObject prize = mine.get(9 - i).getAsJsonObject();
            assertEquals(prize.get("name").getAsString() + "x" + prize.get("num").getAsInt(),
                    text(prizes.getChildAt(i).findViewById(R.id.tv_gift_name)));
        }
    }

    @Test
    public void buysTenHammers() throws Exception {
        int before = hammers();
        EggGameFragment game = eggGame();
        press(game.getView().findViewById(R.id.img_buy));
        press(shown(game.getChildFragmentManager(), EggGameBuyHammerFragment.class).getView().findViewById(R.id.tv_buy));
        until(() -> hammers() == before + 10);
        until(() -> String.valueOf(before + 10).equals(text(game.getView().findViewById(R.id.tv_money))));
    }

    @Test
    public void hammersThatTheBalanceCannotPayForSendTheUserToRecharge() throws Exception {
        int before = hammers();
        EggGameFragment game = eggGame();
        press(game.getView().findViewById(R.id.img_buy));
        EggGameBuyHammerFragment buy = shown(game.getChildFragmentManager(), EggGameBuyHammerFragment.class);
        ((EditText) buy.getView().findViewById(R.id.etv_num)).setText("9999");
        press(buy.getView().findViewById(R.id.tv_buy));
        assertEquals(RechargeCashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(before, hammers());
    }

    @Test
    public void myRewardsListThePrizesThatTheServerRecorded() throws Exception {
        JsonObject latest = wonOnce();
        EggGameFragment game = eggGame();
        press(game.getView().findViewById(R.id.img_record));
        EggGameRewardsFragment rewards = shown(game.getChildFragmentManager(), EggGameRewardsFragment.class);
        RecyclerView list = rewards.getView().findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() > 0);
        assertEquals(latest.get("name").getAsString() + "x" + latest.get("num").getAsInt(),
                text(list.getChildAt(0).findViewById(R.id.tv_gift_name)));
    }

    @Test
    public void theIntroductionShowsThePrizePool() throws Exception {
        JsonArray pool = post("/liveBreakEgg/qryPoolGift", "{}", mia).getAsJsonArray("data");
        EggGameFragment game = eggGame();
        press(game.getView().findViewById(R.id.img_explain));
        EggGameIntroduceFragment intro = shown(game.getChildFragmentManager(), EggGameIntroduceFragment.class);
        RecyclerView first = intro.getView().findViewById(R.id.recycle_view1);
        RecyclerView second = intro.getView().findViewById(R.id.recycle_view2);
        until(() -> first.getChildCount() > 0 && second.getChildCount() > 0);
        for (int i = 0; i < first.getChildCount(); i++) {
            assertEquals(pool.get(i).getAsJsonObject().get("giftName").getAsString(), text(first.getChildAt(i).findViewById(R.id.tv_name)));
        }
        assertEquals(pool.get(5).getAsJsonObject().get("giftName").getAsString(), text(second.getChildAt(0).findViewById(R.id.tv_name)));
    }

    @Test
    public void theSettingSwitchShowsAndStoresTheServersSwitch() throws Exception {
        ask("switchOper", "{\"type\":\"1\"}");
        EggGameFragment game = eggGame();
        press(game.getView().findViewById(R.id.img_setting));
        EggGameSettingFragment setting = shown(game.getChildFragmentManager(), EggGameSettingFragment.class);
        CompoundButton toggle = setting.getView().findViewById(R.id.switch_button);
        until(toggle::isChecked);
        tap(toggle);
        until(() -> ask("showSwitchOper", "{}").getAsJsonObject().get("status").getAsInt() == 1);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void theRankingOpensFromItsButtonThroughTheAppsLink() throws Exception {
        EggGameFragment game = eggGame();
        press(game.getView().findViewById(R.id.img_rank));
        Intent link = nextStarted();
        assertTrue(String.valueOf(link.getData()), String.valueOf(link.getData()).startsWith("yami://com.yanjing.yami/jump?url="));
        Robolectric.buildActivity(DispatcherActivity.class, link).setup();
        Intent page = nextStarted();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(System.getProperty("get.host") + "/smashEggs/list"));
    }

    /** Opens the egg game from its icon in Leo's room, once it shows the hammers that Mia has. */
    private EggGameFragment eggGame() throws Exception {
        openLeosRoom();
        press(audience().getView().findViewById(R.id.img_egg));
        EggGameFragment game = child(EggGameFragment.class);
        until(() -> text(game.getView().findViewById(R.id.tv_money)).matches("\\d+"));
        return game;
    }

    /** Mia's newest prize; she smashes an egg first when she has won none yet. */
    private JsonObject wonOnce() throws Exception {
        if (bonuses().size() == 0) {
            ask("change", "{\"count\":\"1\"}");
            ask("break", "{\"count\":\"1\"}");
        }
        return bonuses().get(0).getAsJsonObject();
    }

    private int hammers() {
        return ask("qryHammer", "{}").getAsJsonObject().get("count").getAsInt();
    }

    /** Mia's prizes as the server records them, the newest first. */
    private JsonArray bonuses() {
        return ask("qryMyBonus", "{\"pageIndex\":\"1\",\"pageSize\":\"1000\"}").getAsJsonArray();
    }

    /** The data of Mia's call to the egg game's server. */
    private JsonElement ask(String call, String json) {
        try {
            return post("/liveBreakEgg/" + call, json, mia).get("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
