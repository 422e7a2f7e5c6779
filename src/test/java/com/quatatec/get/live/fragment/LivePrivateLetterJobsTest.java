package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.received;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.text;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.until;
import static com.quatatec.get.JobSteps.writes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.chat.activity.PrivateChatActivity;
import com.quatatec.get.chat.activity.PrivateChatListActivity;
import com.quatatec.getting.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Private letters from inside Leo's live room, as Mia (10001) writes and reads them: the room's letter entry (the
 * list of conversations) and the "private letter" action of a user's card, over the IM hub. A phone-sized screen, as
 * in the messages tests: on Robolectric's default one the chat's input leaves its message list 2 px high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LivePrivateLetterJobsTest extends LiveRoomSteps {
    private static final String LEO = "10002", IVY = "10003";

    @Test
    public void readsALetterFromTheRoomsLetterListAndAnswersIt() {
        String letter = "hi Mia from Ivy " + System.nanoTime();
        writes(IVY, "Ivy", letter);
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.img_news));
        PrivateChatListActivity letters = opened(PrivateChatListActivity.class);
        until(() -> texts(letters.getWindow().getDecorView()).contains(letter));
        tap(itemOf(letters.getWindow().getDecorView(), letter));
        ChatActivity chat = opened(ChatActivity.class);
        assertEquals("Ivy", text(chat.findViewById(R.id.tv_user_name)));
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains(letter));
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText("hi Ivy, seen in the room");
        tap(chat.findViewById(R.id.tv_send));
        until(() -> received(IVY).contains("hi Ivy, seen in the room"));
    }

    @Test
    public void writesToTheAnchorFromHisUserCard() {
        PrivateChatActivity chat = letterToLeoFromHisCard();
        assertEquals("Leo", text(chat.findViewById(R.id.tv_user_name)));
        String letter = "a letter from the room " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText(letter);
        tap(chat.findViewById(R.id.tv_send));
        until(() -> received(LEO).contains(letter));
        until(() -> texts(chat.findViewById(R.id.recyclerView)).contains(letter));
    }

    @Test
    public void aLetterOfOnlySpacesCannotBeSent() {
        PrivateChatActivity chat = letterToLeoFromHisCard();
        View send = chat.findViewById(R.id.tv_send);
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText("x");
        assertEquals(View.VISIBLE, send.getVisibility());
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText("   ");
        assertFalse(send.isEnabled());
        assertEquals(View.GONE, send.getVisibility());
    }

    /** Opens Leo's room, his card from his avatar, and the letter to him from the card's "private letter". */
    private PrivateChatActivity letterToLeoFromHisCard() {
        openLeosRoom();
        tap(audience().getView().findViewById(R.id.iv_headImage));
        LiveUserCardDialogFragment card = child(LiveUserCardDialogFragment.class);
        until(() -> "Leo".contentEquals(((TextView) card.getView().findViewById(R.id.txt_nickName)).getText()));
        tap(card.getView().findViewById(R.id.txt_letter));
        return opened(PrivateChatActivity.class);
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** The next screen that the app started, opened as the system would. */
    private static <T extends Activity> T opened(Class<T> type) {
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, started);
        screens.add(screen);
        return screen.setup().get();
    }

    /** Closes the letter screens, so that their event and IM listeners don't outlive the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        idle();
    }
}
