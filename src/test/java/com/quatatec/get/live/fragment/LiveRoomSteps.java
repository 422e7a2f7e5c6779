package com.quatatec.get.live.fragment;

import static com.quatatec.get.JobSteps.idle;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.press;
import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.get.chatroom.fragment.LiveUserFragment;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.liveim.view.FloatingInputView;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import app.chat.VcarInfoHolder;
import backend.BackendServer;

/**
 * The steps of the live-room job tests: Mia (10001) logs in on the live tab of the main screen and opens Leo's
 * (10002) room "Morning songs", against the backend stand-in and the IM hub.
 */
public abstract class LiveRoomSteps {
    protected MainActivity main;
    protected AudienceActivity room;
    protected RecyclerView rooms;

    @BeforeClass
    public static void startTheBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void logInOnTheLiveTab() throws Exception {
        signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveMainFragment live = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            live = f instanceof LiveMainFragment ? (LiveMainFragment) f : live;
        }
        assertNotNull(live);
        ((ViewPager) main.findViewById(R.id.mainViewPager))
                .setCurrentItem(main.getSupportFragmentManager().getFragments().indexOf(live));
        rooms = live.getView().findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
    }

    /** Opens Leo's room from the live list, as a tap on its cover does. */
    protected void openLeosRoom() {
        // the engine is a process-wide singleton that outlives each test's app: start with nothing playing
        MediaEngine.getInstance().leaveChannel();
        // so does the event bus: the rooms of earlier tests would take this room's events
        for (Object subscriber : subscribers()) {
            if (subscriber instanceof AudienceFragment) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
            }
        }
        // and the mini player's list of the rooms swiped through: those of earlier tests would be this room's neighbours
        VcarInfoHolder.getInstance().setVcarTags(null);
        until(() -> coverOf(rooms, "Morning songs") != null);
        tap(coverOf(rooms, "Morning songs"));
        Intent intent = nextStarted();
        assertEquals(AudienceActivity.class.getName(), intent.getComponent().getClassName());
        room = Robolectric.buildActivity(AudienceActivity.class, intent).setup().get();
        TextView anchor = audience().getView().findViewById(R.id.tv_userName);
        until(() -> "Leo".contentEquals(anchor.getText()));
    }

    private static List<Object> subscribers() {
        try {
            Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            f.setAccessible(true);
            return new ArrayList<>(((Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the text in the room's chat input and sends it. */
    protected void say(String text) {
        tap(audience().getView().findViewById(R.id.live_input).findViewById(R.id.tv_content));
        FloatingInputView input = child(FloatingInputView.class);
        ((EditText) input.getView().findViewById(R.id.et_content)).setText(text);
        tap(input.getView().findViewById(R.id.rl_send));
    }

    /** The cover of the listed room with this title: a tap on it opens the room. */
    protected static View coverOf(RecyclerView rooms, String title) {
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (texts(rooms.getChildAt(i)).contains(title)) {
                return rooms.getChildAt(i).findViewById(R.id.live_cover_iv);
            }
        }
        return null;
    }

    /** The list of the users in the room, on the last tab of the room's ranking. */
    protected RecyclerView roomUsers() {
        press(audience().getView().findViewById(R.id.ll_rank));
        until(() -> room.getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog") != null);
        Fragment ranking = room.getSupportFragmentManager().findFragmentByTag("LiveUserRankingDialog");
        ((ViewPager) ranking.getView().findViewById(R.id.view_pager)).setCurrentItem(4);
        idle();
        Fragment users = ranking.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveUserFragment).findFirst().get();
        return users.getView().findViewById(R.id.base_recycler_view);
    }

    /** The user card of the user in the room with this name, opened from the users in the room. */
    protected LiveUserCardDialogFragment cardOf(String name) {
        RecyclerView list = roomUsers();
        until(() -> {
            if (!texts(list).contains(name)) {
                list.scrollBy(0, 300);
            }
            return texts(list).contains(name);
        });
        tap(itemOf(list, name));
        LiveUserCardDialogFragment card = child(LiveUserCardDialogFragment.class);
        until(() -> name.contentEquals(((TextView) card.getView().findViewById(R.id.txt_nickName)).getText()));
        return card;
    }

    /** The shown fragment of this type that the room's audience fragment holds (a panel, a card, a dialog). */
    protected <T extends Fragment> T child(Class<T> type) {
        return shown(audience().getChildFragmentManager(), type);
    }

    /** The newest shown fragment of this type that the manager holds, once there is one. */
    protected static <T extends Fragment> T shown(FragmentManager fragments, Class<T> type) {
        Fragment[] found = new Fragment[1];
        until(() -> {
            for (Fragment f : fragments.getFragments()) {
                found[0] = type.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    protected AudienceFragment audience() {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudienceFragment) {
                return (AudienceFragment) f;
            }
        }
        throw new AssertionError("no audience fragment");
    }
}
