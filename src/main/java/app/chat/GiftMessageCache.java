/*
 * Process-wide cache of gift messages grouped by sender user id, reached through a lazily created
 * singleton. Lists grow in the order gifts are added and are read back as icon URLs. Entries are
 * removed one at a time by send time, or all at once for a user.
 */
package app.chat;

import com.quatatec.get.chat.messagebean.ChatMessageGiftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftMessageCache {
    public Map<String, List<ChatMessageGiftBean>> giftsByUser = new HashMap<>();

    private static volatile GiftMessageCache instance;

    private GiftMessageCache() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock keeps two threads from each creating one.
     */
    public static GiftMessageCache getInstance() {
        if (instance == null) {
            synchronized (GiftMessageCache.class) {
                if (instance == null) {
                    instance = new GiftMessageCache();
                }
            }
        }

        return instance;
    }

    /**
     * The returned list is the one stored in the map, so adding to it changes the cache.
     */
    public List<ChatMessageGiftBean> getOrCreateGifts(String userId) {
        List<ChatMessageGiftBean> gifts = giftsByUser.get(userId);
        if (gifts == null) {
            gifts = new ArrayList<>();
            giftsByUser.put(userId, gifts);
        }
        return gifts;
    }

    /**
     * Returns a new list on each call. An unknown user yields an empty list rather than null.
     */
    public ArrayList<String> getGiftIcons(String chatUserId) {
        List<ChatMessageGiftBean> gifts = giftsByUser.get(chatUserId);
        ArrayList<String> icons = new ArrayList<>();

        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                icons.add(gifts.get(i).gift.giftIcon);
            }
        }

        return icons;
    }

    public void addGift(ChatMessageGiftBean message) {
        // Gifts are keyed by the sender's user id, so one sender's gifts share a list.
        List<ChatMessageGiftBean> gifts = giftsByUser.get(message.getSendUser().getUserId());
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        gifts.add(message);
        giftsByUser.put(message.getSendUser().getUserId(), gifts);
    }

    public void removeGift(ChatMessageGiftBean message) {
        List<ChatMessageGiftBean> gifts = giftsByUser.get(message.getSendUser().getUserId());
        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                // Matches on send time only and removes just the first match. For example, two
                // gifts sent in the same millisecond lose only the earlier-listed one.
                if (gifts.get(i).getSendTime() == message.sendTime) {
                    gifts.remove(i);
                    break;
                }
            }
            giftsByUser.put(message.getSendUser().getUserId(), gifts);
        }
    }

    public void removeUser(String userId) {
        this.giftsByUser.remove(userId);
    }
}
