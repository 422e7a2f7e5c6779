package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.quatatec.get.live.liveim.view.FloatingInputView;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The fans medal and the chat bubbles of the live room, as Mia (10001) sets them from the room's chat input in Leo's
 * (10002) room, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMedalJobsTest extends LiveRoomSteps {

    @Test
    public void wearsLeosMedalFromTheFansMedalPanel() throws Exception {
        mine("/vcmedal/medal/wearMedal", "{\"anchorCustomerId\":\"10002\",\"wearFlag\":\"0\"}");
        openLeosRoom();
        View panel = medalPanel();
        // each medal tells the intimacy that it got today
        RecyclerView medals = panel.findViewById(R.id.list_show_medal);
        for (int i = 0; i < medals.getChildCount(); i++) {
            assertTrue(text(medals.getChildAt(i).findViewById(R.id.text_today_level)).matches("今日\\d+"));
        }
        tap(panel.findViewById(R.id.text_cancel_medal));
        until(() -> worn().has("name") && "Newcomer".equals(worn().get("name").getAsString()));
        View input = child(FloatingInputView.class).getView();
        until(() -> texts(input.findViewById(R.id.medal_sign_view)).contains("Newcomer"));
    }

    @Test
    public void turnsOnWearingTheMedalOfEachRoomAutomatically() throws Exception {
        mine("/vcmedal/medal/setAutoWear", "{\"autoWear\":\"0\"}");
        openLeosRoom();
        CompoundButton auto = medalPanel().findViewById(R.id.cb_medal_show);
        tap(auto);
        until(() -> worn().get("autoWear").getAsBoolean() && auto.isChecked());
    }

    @Test
    public void opensTheMedalHelpPageFromTheFansMedalPanel() {
        openLeosRoom();
        tap(medalPanel().findViewById(R.id.text_learn_fans));
        Intent page = nextStarted();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/fansMedal/help"));
    }

    @Test
    public void picksTheFanBubbleThatHerNextMessageWears() throws Exception {
        mine("/vcmedal/medal/setBubbleInfo", "{\"bubbleModel\":\"0\",\"bubbleColor\":\"0\"}");
        openLeosRoom();
        tap(bubblePanel().findViewById(R.id.tv_menu_2));
        // Leo's medal (level 1) unlocks the first colour
        until(() -> worn().get("bubbleModel").getAsInt() == 2 && worn().get("bubbleColor").getAsInt() == 1);
        say("bubble hello 26");
        RecyclerView messages = audience().getView().findViewById(R.id.rv_message_list);
        View[] text = new View[1];
        until(() -> (text[0] = messageText(messages, "bubble hello 26")) != null);
        assertEquals(R.drawable.shape_bubble_color_1, shadowOf(text[0].getBackground()).getCreatedFromResId());
    }

    @Test
    public void theNobleBubbleLeadsANonNobleToTheNoblePageInsteadOfBeingSet() throws Exception {
        mine("/vcmedal/medal/setBubbleInfo", "{\"bubbleModel\":\"1\",\"bubbleColor\":\"1\"}");
        openLeosRoom();
        tap(bubblePanel().findViewById(R.id.tv_menu_3));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_go));
        Intent page = nextStarted();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/noble/index?level=4"));
        assertEquals(2, worn().get("bubbleModel").getAsInt());
    }

    /** Leo's room, opened once the main screen has loaded her profile (the sender of her room messages). */
    @Override
    protected void openLeosRoom() {
        until(() -> app.chat.LoginSession.getCurrentUser() != null);
        super.openLeosRoom();
    }

    /** The fans medal panel, as a tap on the medal beside the room's chat input opens it, with its medals listed. */
    private View medalPanel() {
        tap(audience().getView().findViewById(R.id.live_input).findViewById(R.id.tv_content));
        View input = child(FloatingInputView.class).getView();
        tap(input.findViewById(R.id.layout_left));
        View panel = input.findViewById(R.id.view_fans_medal);
        RecyclerView medals = panel.findViewById(R.id.list_show_medal);
        // the count shows once the room has loaded her medal choices
        until(() -> panel.getVisibility() == View.VISIBLE && medals.getChildCount() > 0 && texts(panel).contains("(共2个)"));
        return panel;
    }

    /** The bubble panel of the room's chat input, once the room has loaded her bubble choices. */
    private View bubblePanel() {
        tap(audience().getView().findViewById(R.id.live_input).findViewById(R.id.tv_content));
        View panel = child(FloatingInputView.class).getView().findViewById(R.id.view_bubble);
        until(() -> ((RecyclerView) panel.findViewById(R.id.recyclerView)).getAdapter() != null);
        return panel;
    }

    /** The text view of the room's message with this text. */
    private static View messageText(RecyclerView messages, String text) {
        for (int i = 0; i < messages.getChildCount(); i++) {
            View content = messages.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && texts(content).contains(text)) {
                return content;
            }
        }
        return null;
    }

    /** Mia's medal and bubble choices in Leo's room, as the backend keeps them. */
    private static JsonObject worn() {
        try {
            return mine("/vcmedal/medal/currentWearMedalInfo", "{\"anchorCustomerId\":\"10002\"}").getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject mine(String path, String json) throws Exception {
        return post(path, json, token("13800000001"));
    }
}
