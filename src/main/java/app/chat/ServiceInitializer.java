package app.chat;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts ARouter with the app's pages: the @Route paths of the activities, registered by this code, since
 * ARouter's annotation processor does not run in this build. After its page, a route names the page's @Autowired
 * fields (name:TypeKind), the parameter types that the processor would give it: ARouter copies a link's query
 * parameters of those names into the extras.
 */
public class ServiceInitializer {
    private static final String[][] ROUTES = {
            {"/chat/GetMainActivity", "com.quatatec.get.get.activity.GetMainActivity"},
            {"/chat/NoticeActivity", "com.quatatec.get.chat.activity.NoticeActivity"},
            {"/live/AudienceActivity", "com.quatatec.get.live.activity.AudienceActivity", "live_room_id:STRING"},
            {"/login/LoginActivity", "com.quatatec.get.mine.login.activity.LoginActivity"},
            {"/login/fillInfo", "com.quatatec.get.mine.login.activity.FillInformationActivity"},
            {"/login/inputPassword", "com.quatatec.get.mine.login.activity.InputPasswordActivity"},
            {"/login/verifyCode", "com.quatatec.get.mine.login.activity.InputCodeActivity"},
            {"/main/MainActivity", "com.quatatec.get.main.activity.MainActivity"},
            {"/main/SimpleWebActivity", "com.quatatec.get.webview.SimpleWebActivity", "url:STRING", "title:STRING",
                    "NEED_TITLE:BOOLEAN", "dialogStyle:BOOLEAN"},
            {"/mine/AboutActivity", "com.quatatec.get.mine.activity.AboutActivity"},
            {"/mine/EditNameActivity", "com.quatatec.get.mine.activity.EditNameActivity"},
            {"/mine/EidtPersonalInfoActivity", "com.quatatec.get.mine.activity.EidtPersonalInfoActivity"},
            {"/mine/ExchangeYfActivity", "com.quatatec.get.mine.activity.ExchangeYfActivity"},
            {"/mine/ExchangeYfFenBeiActivity", "com.quatatec.get.mine.activity.ExchangeYfFenBeiActivity"},
            {"/mine/ExpandColumnActivity", "com.quatatec.get.mine.activity.ExpandColumnActivity"},
            {"/mine/FeedBackActivity", "com.quatatec.get.mine.activity.FeedBackActivity"},
            {"/mine/GiftWallActivity", "com.quatatec.get.mine.activity.GiftWallActivity"},
            {"/mine/MineBlackListActivity", "com.quatatec.get.mine.activity.MineBlackListActivity"},
            {"/mine/MyWalletActivity", "com.quatatec.get.mine.activity.MyWalletActivity"},
            {"/mine/PersonalCenterActivity", "com.quatatec.get.trends.activity.PersonalCenterActivity", "userCode:STRING"},
            {"/mine/RechargeCashActivity", "com.quatatec.get.mine.activity.RechargeCashActivity"},
            {"/mine/SettingActivity", "com.quatatec.get.mine.activity.SettingActivity"},
            {"/trends/CommentActivity", "com.quatatec.get.trends.activity.CommentActivity"},
            {"/trends/CreateTagActivity", "com.quatatec.get.trends.activity.CreateTagActivity"},
            {"/trends/InteractiveMessageActivity", "com.quatatec.get.trends.activity.InteractiveMessageActivity"},
            {"/trends/PublishTrendsActivity", "com.quatatec.get.trends.activity.PublishTrendsActivity"},
            {"/trends/ReportActivity", "com.quatatec.get.trends.activity.ReportActivity"},
            {"/trends/TagDetailActivity", "com.quatatec.get.trends.activity.TagDetailActivity"},
            {"/trends/TestFinishActivity", "com.quatatec.get.trends.activity.TestFinishActivity"},
            {"/trends/TestIngActivity", "com.quatatec.get.trends.activity.TestIngActivity"},
            {"/trends/TrendsTestActivity", "com.quatatec.get.trends.activity.TrendsTestActivity"},
            {"/voice/VoiceMainActivity", "com.quatatec.get.voice.activity.VoiceMainActivity"},
            {"/voice/VoicePublishActivity", "com.quatatec.get.voice.activity.VoicePublishActivity", "tabIndex:INT"},
            {"/wish/PublishWishActivity", "com.quatatec.get.wish.activity.PublishWishActivity"},
            {"/wish/activity/WishListActivity", "com.quatatec.get.wish.activity.WishListActivity"},
    };

    public static void init(Application application) {
        ARouter.init(application);
        ARouter router = ARouter.getInstance();
        router.addRouteGroup(new ARouter$$Group$$arouter());
        Map<String, Map<String, RouteMeta>> groups = new HashMap<>();
        for (String[] route : ROUTES) {
            String path = route[0];
            String group = path.substring(1, path.indexOf('/', 1));
            try {
                Class<?> page = Class.forName(route[1]);
                if (!groups.containsKey(group)) groups.put(group, new HashMap<String, RouteMeta>());
                Map<String, Integer> params = new HashMap<>();
                for (int i = 2; i < route.length; i++) {
                    String[] param = route[i].split(":");
                    params.put(param[0], TypeKind.valueOf(param[1]).ordinal());
                }
                groups.get(group).put(path, RouteMeta.build(RouteType.ACTIVITY, page, path, group, params, -1, Integer.MIN_VALUE));
            } catch (ClassNotFoundException e) {
                Logger.e("route " + path + ": no page " + route[1]);
            }
        }
        for (final Map<String, RouteMeta> pages : groups.values()) {
            router.addRouteGroup(atlas -> atlas.putAll(pages));
        }
        // ARouter looks its interceptor service up at init, before the routes above were there: look again.
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
