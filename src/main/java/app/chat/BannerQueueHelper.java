package app.chat;

import android.text.TextUtils;

import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.widget.GiftHfLayout;

import java.util.LinkedList;

/**
 * Plays the gift banners of one lane one after another. The head of a lane's queue is the banner on
 * show; when it leaves, it is dropped and the next one plays.
 */
public class BannerQueueHelper {

    public static boolean contains(LinkedList<MessageGiftBannerBean> queue, MessageGiftBannerBean banner) {
        return indexOf(queue, banner) >= 0;
    }

    /** Puts the newer message of a queued banner in place of the older one. */
    public static void update(LinkedList<MessageGiftBannerBean> queue, MessageGiftBannerBean banner) {
        int index = indexOf(queue, banner);
        if (index >= 0) {
            queue.set(index, banner);
        }
    }

    /** Shows the banner in the lane and, when it leaves, plays the next one waiting in the queue. */
    public static void play(final GiftHfLayout lane, final LinkedList<MessageGiftBannerBean> queue, MessageGiftBannerBean banner) {
        lane.setOnPlayNextListener(new GiftHfLayout.OnPlayNextListener() {
            @Override
            public void onExitEnd() {
                queue.poll();
                if (!queue.isEmpty()) {
                    lane.setIsLianji(false);
                    lane.showBanner(queue.getFirst(), queue.getFirst().bannerKeepTime);
                }
            }
        });
        lane.showBanner(banner, banner.bannerKeepTime);
    }

    private static int indexOf(LinkedList<MessageGiftBannerBean> queue, MessageGiftBannerBean banner) {
        for (int i = 0; i < queue.size(); i++) {
            if (TextUtils.equals(queue.get(i).bannerMsgNo, banner.bannerMsgNo)) {
                return i;
            }
        }
        return -1;
    }
}
