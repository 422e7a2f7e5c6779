// Stand-in for the gateway's gift service (/getgift), a part of the backend stand-in (BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.FAIL;
import static backend.BackendServer.route;

/**
 * Stand-in for the gateway's gift service (/getgift): the gift list, the balance, the gift wall, and giving a gift,
 * which moves its value from the sender's balance to the receiver's wall.
 */
final class GiftHandlers {
    private static final String G = "/getgift/api/v1/gtGift/";

    private GiftHandlers() {
    }

    static void install(Store s) {
        route("POST " + G + "getGiftList", r -> s.seed.get("gifts"));
        route("POST " + G + "info/getAmounts", r -> r.named("userCode").balance);
        route("POST " + G + "getGiftWall", r -> {
            Store.Account a = r.named("userCode");
            int total = 0;
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : a.wall.entrySet()) {
                JsonObject gift = gift(s, e.getKey());
                JsonObject item = new JsonObject();
                item.add("giftCode", gift.get("giftCode"));
                item.add("giftName", gift.get("giftName"));
                item.add("giftIcon", gift.get("giftIcon"));
                item.addProperty("giftNum", e.getValue());
                list.add(item);
                total += e.getValue() * gift.get("giftValue").getAsInt();
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalAmount", total);
            o.add("list", BackendServer.GSON.toJsonTree(list));
            return o;
        });
        route("POST " + G + "giveGift", r -> {
            Store.Account me = r.me();
            Store.Account to = s.need(r.need("receiveUserCode"));
            JsonObject gift = gift(s, r.need("giftCode"));
            int num = r.i("giftNum", 1);
            int cost = gift.get("giftValue").getAsInt() * num;
            if (num < 1 || me.balance < cost) {
                throw new BackendServer.Fail(FAIL, "余额不足");
            }
            me.balance -= cost;
            to.wall.merge(gift.get("giftCode").getAsString(), num, Integer::sum);
            to.info.addProperty("giftTotalAmounts", to.info.get("giftTotalAmounts").getAsInt() + cost);
            return me.balance;
        });
    }

    private static JsonObject gift(Store s, String code) throws BackendServer.Fail {
        for (JsonElement g : s.seed.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("giftCode").getAsString().equals(code)) {
                return g.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(FAIL, "礼物不存在");
    }
}
