package com.quatatec.get.wish;

import static com.quatatec.get.JobSteps.field;
import static com.quatatec.get.JobSteps.itemOf;
import static com.quatatec.get.JobSteps.newUser;
import static com.quatatec.get.JobSteps.open;
import static com.quatatec.get.JobSteps.post;
import static com.quatatec.get.JobSteps.press;
import static com.quatatec.get.JobSteps.start;
import static com.quatatec.get.JobSteps.tap;
import static com.quatatec.get.JobSteps.texts;
import static com.quatatec.get.JobSteps.token;
import static com.quatatec.get.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chat.plugins.InputComponent;
import com.quatatec.get.wish.activity.MyWishMainActivity;
import com.quatatec.get.wish.activity.PublishWishActivity;
import com.quatatec.get.wish.activity.ReplyWishActivity;
import com.quatatec.get.wish.activity.WishDetailActivity;
import com.quatatec.get.wish.activity.WishListActivity;
import com.quatatec.getting.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The wish jobs, each from the wish hall (the Home shortcut's screen) of a logged-in user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WishJobsTest {

    /** The app's HTTP layer takes its hosts at the start: the server runs before the first test's app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void theHallShowsOthersWishesAndAWishMadeThereJoinsThem() throws Exception {
        WishListActivity hall = start("13800000001", WishListActivity.class);
        RecyclerView list = hall.findViewById(com.common.im.R.id.recyclerView);
        until(() -> texts(list).contains("Leo"));

        tap(hall.findViewById(R.id.img_add_wish));
        PublishWishActivity publish = open(hall, PublishWishActivity.class);
        String left = post("/getcontent/v1/wish/sameDayWishCount", "{}", token("13800000001")).get("data").getAsString();
        until(() -> texts(publish.findViewById(R.id.tvWishCount1)).get(0).contains(left));
        tap(publish.findViewById(R.id.layConfigWish));
        tap(publish.findViewById(R.id.btnPublish2));
        assertEquals("先许个愿望吧~", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.etCustomWish)).setText("Teach me to whistle");
        tap(publish.findViewById(R.id.btnPublish2));
        until(publish::isFinishing);
        until(() -> texts(list).contains("Teach me to whistle"));
    }

    @Test
    public void aWishIsFulfilledWithTextAndTheWisherIsTold() throws Exception {
        post("/getcontent/v1/wish/wishRelease", "{\"wishReleaseContent\":\"Hum me a lullaby\"}", token("13800000002"));
        WishListActivity hall = start("13800000001", WishListActivity.class);
        View list = hall.findViewById(com.common.im.R.id.recyclerView);
        until(() -> texts(list).contains("Hum me a lullaby"));
        tap(list.findViewById(R.id.tv_status));
        ReplyWishActivity reply = open(hall, ReplyWishActivity.class);
        InputComponent input = field(reply, "inputBar");
        input.getEditText().setText("La la la, here is your song");
        press(input.getSendView());
        until(reply::isFinishing);
        assertTrue(post("/getcontent/v1/wish/wishFulfilList", "{}", token("13800000002")).toString()
                .contains("La la la, here is your song"));
    }

    @Test
    public void myWishesShowTheirFulfilmentsAndAWishIsDeletedFromItsDetail() throws Exception {
        String mia = token("13800000001");
        post("/getcontent/v1/wish/wishRelease", "{\"wishReleaseContent\":\"Draw me a cat\"}", mia);
        String mine = post("/getcontent/v1/wish/userWishReleaseList", "{\"pageNo\":\"1\",\"pageSize\":\"20\"}", mia).toString();
        String id = mine.replaceAll(".*\"wishReleaseId\":\"([^\"]+)\",\"wishReleaseContent\":\"Draw me a cat\".*", "$1");
        post("/getcontent/v1/wish/wishFulfil", "{\"wishReleaseId\":\"" + id + "\",\"wishFulfilContent\":\"A cat with a hat\"}",
                token("13800000002"));

        WishListActivity hall = start("13800000001", WishListActivity.class);
        tap(hall.findViewById(R.id.rl_ring));
        MyWishMainActivity my = open(hall, MyWishMainActivity.class);
        ViewGroup pages = my.findViewById(R.id.wishViewPager);
        until(() -> texts(pages.getChildAt(0)).contains("Draw me a cat") && itemOf(pages.getChildAt(1), "Draw me a cat") != null);
        tap(itemOf(pages.getChildAt(1), "Draw me a cat"));
        WishDetailActivity detail = open(my, WishDetailActivity.class);
        until(() -> texts(detail.getWindow().getDecorView()).contains("A cat with a hat"));
        tap(detail.findViewById(R.id.ivMore));
        tap(itemOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        until(detail::isFinishing);
        assertFalse(post("/getcontent/v1/wish/userWishReleaseList", "{}", mia).toString().contains("Draw me a cat"));
    }

    @Test
    public void aReplyThatTheServerRefusesCanBeSentAgain() throws Exception {
        String leo = token("13800000002");
        post("/getcontent/v1/wish/wishRelease", "{\"wishReleaseContent\":\"Whistle me a tune\"}", leo);
        WishListActivity hall = start("13800000001", WishListActivity.class);
        View list = hall.findViewById(com.common.im.R.id.recyclerView);
        until(() -> texts(list).contains("Whistle me a tune"));
        tap(list.findViewById(R.id.tv_status));
        ReplyWishActivity reply = open(hall, ReplyWishActivity.class);
        String mine = post("/getcontent/v1/wish/userWishReleaseList", "{\"pageNo\":\"1\",\"pageSize\":\"20\"}", leo).toString();
        String id = mine.replaceAll(".*\"wishReleaseId\":\"([^\"]+)\",\"wishReleaseContent\":\"Whistle me a tune\".*", "$1");
        post("/getcontent/v1/wish/wishReleaseDelete", "{\"wishReleaseId\":\"" + id + "\"}", leo);
        InputComponent input = field(reply, "inputBar");
        input.getEditText().setText("Here it comes");
        press(input.getSendView());
        until(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(input.getSendView().isEnabled());
        assertFalse(reply.isFinishing());
    }

    @Test
    public void aLaterPageOfNoticesThatFailsKeepsTheShownOnesAndIsAskedForAgain() throws Exception {
        String phone = newUser();
        String me = token(phone);
        String leo = token("13800000002");
        post("/getcontent/v1/wish/wishRelease", "{\"wishReleaseContent\":\"Wake me at dawn\"}", me);
        post("/getcontent/v1/wish/wishRelease", "{\"wishReleaseContent\":\"Tell me a story\"}", me);
        String mine = post("/getcontent/v1/wish/userWishReleaseList", "{\"pageNo\":\"1\",\"pageSize\":\"20\"}", me).toString();
        String row = "\"wishReleaseId\":\"([^\"]+)\",\"wishReleaseContent\":\"";
        String fulfil = "{\"wishReleaseId\":\"%s\",\"wishFulfilContent\":\"Here\"}";
        post("/getcontent/v1/wish/wishFulfil", String.format(fulfil, mine.replaceAll(".*" + row + "Wake me at dawn\".*", "$1")), leo);
        for (int i = 0; i < 20; i++) {
            post("/getcontent/v1/wish/wishFulfil", String.format(fulfil, mine.replaceAll(".*" + row + "Tell me a story\".*", "$1")), leo);
        }

        MyWishMainActivity my = start(phone, MyWishMainActivity.class);
        View notices = ((ViewGroup) my.findViewById(R.id.wishViewPager)).getChildAt(0);
        RecyclerView list = notices.findViewById(com.common.im.R.id.recyclerView);
        until(() -> texts(list).contains("Tell me a story"));
        // the network drops: the app's requests go where nothing answers
        String host = System.getProperty("get.host");
        System.setProperty("get.host", "http://127.0.0.1:1");
        HttpHelper.init();
        try {
            list.scrollBy(0, 100000);
            assertTrue(texts(list).contains("加载中..."));
            until(() -> !texts(notices).contains("加载中..."));
            assertFalse(texts(notices).contains("暂时没有通知哦~"));
            assertTrue(texts(list).contains("Tell me a story"));
        } finally {
            System.setProperty("get.host", host);
            HttpHelper.init();
        }
        list.scrollBy(0, -300);
        until(() -> {
            list.scrollBy(0, 300);
            return texts(list).contains("Wake me at dawn");
        });
    }
}
