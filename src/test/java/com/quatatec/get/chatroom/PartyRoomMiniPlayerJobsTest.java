package com.quatatec.get.chatroom;

import static com.quatatec.get.JobSteps.next;
import static com.quatatec.get.JobSteps.nextStarted;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.signIn;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.chat.LoginSession;

/** Leo (10002) leaves Mia's party "Late night chat" (3001): it plays on in a small player over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomMiniPlayerJobsTest {

    @Test
    public void thePartyPlaysOnInAMiniPlayerAfterLeavingIt() throws Exception {
        signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(LoginSession::isLoggedIn);
        ChatRoomCheckActivity.start(main, "3001", null);
        ChatRoomCheckActivity check = open(main, ChatRoomCheckActivity.class);
        ActivityController<ChatRoomActivity> party = Robolectric.buildActivity(ChatRoomActivity.class, next(check)).setup();
        // the party plays once the room's data is in
        until(() -> MediaEngine.getInstance().getRtcInfo().isOpenStream());
        tap(party.get().findViewById(R.id.iv_close));
        assertTrue(party.get().isFinishing());
        party.pause().stop().destroy();
        // back on the main screen, which the party covered
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        until(() -> main.findViewById(R.id.cbPlay) != null);
        View play = main.findViewById(R.id.cbPlay);
        assertFalse("still playing", play.isSelected());
        tap((View) play.getParent().getParent().getParent());
        Intent back = nextStarted();
        assertEquals(ChatRoomActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("3001", back.getStringExtra("chat_room_id"));
    }
}
