/*
 * Registers native page classes under short names in SchemeRouter's route table and opens URLs.
 * The static block runs once, when this class is first used. SchemeRouter's constructor triggers
 * it with new PageRouter() right after creating the table, so the entries land in that fresh map.
 */
package app.chat;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.text.TextUtils;

import com.quatatec.get.chatroom.activity.ChatRoomCheckActivity;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.activity.UserRankingListActivity;
import com.quatatec.get.main.activity.MainActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;

/**
 * 定义应用内链接和跳转规则
 *
 */

public class PageRouter {
    static {

        // 首页路由
        SchemeRouter.routeTable.put("home", MainActivity.class);

        //聊天室
        SchemeRouter.routeTable.put("live_audience", AudienceActivity.class);
        SchemeRouter.routeTable.put("user_rank", UserRankingListActivity.class);
        SchemeRouter.routeTable.put("chat_room", ChatRoomCheckActivity.class);

        //个人主页
        SchemeRouter.routeTable.put("person_home", PersonalCenterActivity.class);
    }

    /**
     * Null or empty URLs are ignored. App URLs go to UrlRouter, and anything else opens
     * SimpleWebActivity with its title bar shown.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (UrlRouter.isAppUrl(url)) {
            UrlRouter.openAppUrl(context, url);
        } else {
            ARouter.getInstance().build("/main/SimpleWebActivity")
                    .withString("url", url)
                    .withBoolean("NEED_TITLE", true)
                    .navigation();
        }
    }

}
