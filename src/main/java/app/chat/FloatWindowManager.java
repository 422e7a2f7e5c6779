/*
 * Manages one shared floating button window and its red dot for the app described by an AppInfo.
 * init stores the context and app fields, then decides from the stored hide record and the create
 * mode whether to show the button now, keep it hidden, or first ask BuoyApi whether a new red
 * notice exists. Showing builds layout params once and creates the view under a lock, then posts
 * message codes to a main-looper handler that adds, removes or refreshes the window and shows
 * toasts. Results for the larger panel and for red-dot queries update bigBuoyShown and redState,
 * then post a refresh message.
 */
package app.chat;

import android.util.Log;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.delegete.BuoyBridgeActivity;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";
    private static FloatWindowManager instance;
    /**
     * Guards the null check and creation of smallWindow in showSmallWindow and removeSmallWindow;
     * the actual add and remove run later on the handler and are not inside this lock.
     */
    private final Object lock = new Object();
    /**
     * smallWindow and layoutParams are cleared together in removeBuoyView, after a failed add, and
     * when removing without context or appInfo, so the next showSmallWindow rebuilds both.
     */
    private SmallBuoyView smallWindow;
    private WindowManager.LayoutParams layoutParams;
    private boolean requestShow = false;
    private boolean bigBuoyShown = false;
    private boolean shown;
    /**
     * Starts at -1 and is set back to -1 by setBigBuoyState; applyVisibility passes redState == 0
     * to updateRedDot, so -1 and any nonzero value give false.
     */
    private int redState = -1;
    private Handler msgHandler;
    private AppInfo appInfo;
    private String appId;
    private String appName;
    private String packageName;
    private BuoyCallback callback;
    /**
     * Read only in updateBuoyState: 0 clears a hide record whose mode is 1, 1 saves a default hide
     * record of mode 1 when none exists, and 2 clears any record and forces the window to show.
     */
    private int createMode;
    protected Context context;
    /**
     * Registered as the BuoyApi refresh callback when the small window is first created; posting
     * code 1 makes the handler update and redraw the view on the main looper.
     */
    private ActionCallback showCallback = new ActionCallback() {
        @Override
        public void onAction() {
            Message msg = new Message();
            msg.what = 1;
            getMsgHandler().sendMessage(msg);
        }
    };
    /**
     * Registered as the close callback for the larger panel; it acts only while bigBuoyShown is
     * true, and updateVisibility(true) then clears that flag, resets redState and posts a refresh.
     */
    private ActionCallback visibilityCallback = new ActionCallback() {
        @Override
        public void onAction() {
            if (FloatWindowManager.getInstance().isBigBuoyShown()) {
                FloatWindowManager.getInstance().updateVisibility(true);
            }
        }
    };

    /**
     * Shared by both getBuoyRedInfo query paths; a null response is logged and dropped, so
     * redState keeps its old value.
     */
    private BuoyService.ResultCallback redInfoCallback = new BuoyService.ResultCallback() {
        @Override
        public void onResult(int result, String resp) {
            if (resp == null) {
                Log.e(TAG, "getBuoyRedInfo resp is null");
                return;
            }
            Log.i(TAG, "getBuoyRedInfo onResult result:" + result + ", data:" + resp);
            parseRedInfo(resp);
        }
    };

    /**
     * get instance
     *
     * @return FloatWindowManger
     */
    public static synchronized FloatWindowManager getInstance() {
        // Lazily creates the single instance; its context, appInfo and window fields are shared by
        // every caller and by the anonymous callbacks.
        if (null == instance) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * build Layout Params
     *
     * @return layout params
     */
    private LayoutParams buildLayoutParams() {
        LayoutParams layoutParams;
        final String gameCircleCloseDialog = "com.huawei.hms.game.circle";
        // Raw window type used only in the first branch below.
        int gameboxTopLayer = 2038; //TYPE_SYSTEM_OVERLAY = 2006, TYPE_SYSTEM_DIALOG = 2008  详见WindowManager.LayoutParams

        //设置窗口类型
        if ("com.huawei.hwid".equals(context.getPackageName()) || !(this.context instanceof Activity)) {
            layoutParams = new LayoutParams(gameboxTopLayer, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        } else {
            layoutParams = new LayoutParams(LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        //设置小按钮大小
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        //设置窗口为透明色
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // getBuoyX and getBuoyY read this same singleton's context, so they turn the stored screen
        // ratios into pixel positions for the current display.
        layoutParams.x = getInstance().getBuoyX();
        layoutParams.y = getInstance().getBuoyY();
        layoutParams.setTitle(gameCircleCloseDialog);

        // Only when the overlay helper is available and enabled for appInfo.d() does it change the
        // params and set shown; shown is not set back to false anywhere in this class.
        if (OverlayPermission.getInstance().isAvailable(context) && OverlayPermission.getInstance().isEnabledFor(context, appInfo.d())) {
            OverlayPermission.getInstance().applyTo(layoutParams);
            shown = true;
        }

        return layoutParams;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * init
     */
    protected void init(Context context, AppInfo appInfo, int createMode) {
        // setBuoyInfo must run first, because updateBuoyState returns early while context or
        // appInfo is still null.
        setBuoyInfo(context, appInfo, createMode);

        updateBuoyState();
    }

    private void updateBuoyState() {
        // Set before the guards below, so the flag is true even when this call shows nothing.
        setRequestShow(true);

        if (context == null || null == appInfo) {
            Log.w(TAG, "mContext = " + context + ",appInfo is null?" + (appInfo == null));
            return;
        }

        // No window is shown in multi-window mode or when PackageManagerHelper.a returns true for
        // the package.
        if (MultiWindowAdapter.getInstance().isInMultiWindowMode()) {
            Log.e(TAG, "current window is on multi window state");
            return;
        }

        if(PackageManagerHelper.a(context, appInfo.d())){
            Log.e(TAG,"app in background not show buoy");
            return;
        }

        getInstance().registerMultiWindowListener();

        // The hide mode is read before createMode changes the store. For example, createMode 0
        // with stored mode 1 removes the record, the hasHideEvent check at 164 is then false, and
        // showBuoyWindow runs.
        int currentHideMode = HideEventStore.getInstance().getHideMode(context, appInfo.b(), appInfo.d());
        Log.i(TAG, "createMode:" + createMode + ",currentHideMode:" + currentHideMode);
        if (createMode == 0 && currentHideMode == 1) {
            Log.i(TAG, "need to show buoy, remove hide event");
            HideEventStore.getInstance().removeHideEvent(context, appInfo);
        }
        // 如果未记录隐藏状态，记录为默认隐藏状态
        if (createMode == 1 && !HideEventStore.getInstance().hasHideEvent(context, appInfo)) {
            Log.i(TAG, "need to default hide buoy, save default hide event");
            HideEventStore.getInstance().saveHideEvent(context, appInfo, 1);
        }

        if (HideEventStore.getInstance().hasHideEvent(context, appInfo)) {
            if (createMode == 2) {
                Log.i(TAG, "remove hide event, force show buoy");
                HideEventStore.getInstance().removeHideEvent(context, appInfo);//删除隐藏信息
                //重置自动隐藏定时器
                AutoHideController.getInstance().reset();
                showBuoyWindow();
                return;
            }

            // While a hide record exists, the window stays hidden: a reverse-up listener is armed
            // so a gesture can show it again, and when the stored mode is 2 and the app was not
            // relaunched the method stops here; otherwise it asks for a new red notice, which may
            // show the window.
            getInstance().autoHideSmallWindow();
            if (currentHideMode == 2
                    && !HideEventStore.getInstance().isAppRelaunched(context, appInfo)) {
                Log.d(TAG, "app not relaunch, continue hide buoy");
                return;
            }
            queryNewRedNotice();
            return;
        }
        showBuoyWindow();
    }

    /**
     * query whether buoy red dot should be displaied
     */
    private void queryNewRedNotice() {
        // Only a hasNewRedNotice value of 1 clears the hide record, resets the timer and shows the
        // window; a missing key makes getInt throw JSONException, which is logged.
        BuoyService.ResultCallback newRedNoticeCallback = new BuoyService.ResultCallback() {
            @Override
            public void onResult(int result, String resp) {
                if (resp == null) {
                    return;
                }

                try {
                    Log.i(TAG, "getBuoyNewRedNotice result:" + result + ", data:" + resp);
                    JSONObject msgInfo = new JSONObject(resp);
                    //show buoy when a new red notice exists
                    int hasNewRedNotice = msgInfo.getInt("hasNewRedNotice");
                    if (1 == hasNewRedNotice) {
                        HideEventStore.getInstance().removeHideEvent(context, appInfo); //删除隐藏信息
                        AutoHideController.getInstance().reset(); //重置自动隐藏定时器
                        showBuoyWindow();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "getBuoyRed new message meet JSONException");
                }
            }
        };

        BuoyApi.getInstance().getBuoyNewRedNotice(context, newRedNoticeCallback, appId, appName, packageName);
    }

    /**
     * show small window
     */
    public void showSmallWindow() {
        Log.i(TAG, "start show small buoy window");
        // Runs before the params are built, because the position is computed from the screen width
        // and height.
        DisplayUtils.refresh(context);
        // The params are reused across calls until removeBuoyView or a failed add clears them.
        if (layoutParams == null) {
            layoutParams = buildLayoutParams();
        }

        synchronized (lock) {
            // On first creation the add is posted as code 1001 so the handler calls addSmallWindow
            // on the main looper; the finish event and the close and refresh callbacks are
            // registered here as well. Later calls only post a refresh.
            if (null == smallWindow) {
                smallWindow = new SmallBuoyView(context, appInfo);
                smallWindow.setWindowParams(layoutParams);
                smallWindow.refreshView();
                Log.d(TAG, "add small window:" + layoutParams.x + "," + layoutParams.y);

                Message msg = new Message();
                msg.what = 1001;
                getMsgHandler().sendMessage(msg);

                BuoyEventBus.getInstance().register("finishBuoyDialog", new BuoyEventBus.EventCallback() {

                    @Override
                    public void onResult(int retCode, String str) {
                        FloatWindowManager.getInstance().onFinishBigBuoyResult(retCode, str);
                    }
                });

                BuoyApi.getInstance().setBigBuoyCloseCallback(visibilityCallback);
                BuoyApi.getInstance().setRefreshCallback(showCallback);
            } else {
                Log.i(TAG, "small buoy window has exist, refresh visible");
                Message msg = new Message();
                msg.what = 1;
                getMsgHandler().sendMessage(msg);
            }
        }
    }

    /**
     * Runs from handler code 1001. On an exception the view and params are dropped only if the
     * view has no parent, so a later showSmallWindow recreates them; a view that is already
     * attached is kept.
     */
    private void addSmallWindow() {
        try {
            if (null != smallWindow) {
                getWindowManager(context).addView(smallWindow, layoutParams);
                WindowTracker.getInstance().onWindowAdded(context);
                BuoyReporter.getInstance().reportShow(context, appInfo);
                Log.i(TAG, "end addSmallWindow");
            } else {
                Log.e(TAG, "smallWindow is null when add view!");
            }
        } catch (Exception e) {
            Log.e(TAG, "add small window exception", e);
            if (null != smallWindow && null == smallWindow.getParent()) {
                smallWindow = null;
                layoutParams = null;
            }
        }
    }

    /**
     * remove small window
     */
    protected void removeSmallWindow() {
        Log.i(TAG, "start remove small buoy window");
        // With no context or appInfo it only drops the references and posts nothing, because
        // removing the view needs the window manager from context.
        setRequestShow(false);
        if (context == null || null == appInfo) {
            Log.w(TAG, "mContext = " + context + ",appInfo is null?" + (appInfo == null));
            smallWindow = null;
            layoutParams = null;
            return;
        }

        // The auto-hide timer is reset only while a hide record exists.
        if (HideEventStore.getInstance().hasHideEvent(context, appInfo)) {
            //重置自动隐藏定时器
            AutoHideController.getInstance().reset();
        }

        synchronized (lock) {
            if (null != smallWindow) {
                Message msg = new Message();
                msg.what = 1002;
                getMsgHandler().sendMessage(msg);
            }
        }
    }

    /**
     * Runs from handler code 1002; the finally block clears both references even when removeView
     * throws, so the next show builds a fresh view and params.
     */
    private void removeBuoyView() {
        try {
            if (null != smallWindow) {
                getWindowManager(context).removeView(smallWindow);
                WindowTracker.getInstance().onWindowRemoved(context);
                Log.i(TAG, "end removeBuoyCircle");
            }
        } catch (Exception e) {
            Log.w(TAG, "remove smallWindow failed");
        } finally {
            smallWindow = null;
            layoutParams = null;
        }
    }

    private WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * setter
     */
    private void setRequestShow(boolean requestShow) {
        Log.d(TAG, "setRequestShow:" + requestShow);
        this.requestShow = requestShow;
    }

    /**
     * setter
     */
    private void setBuoyInfo(Context context, AppInfo appInfo, int createMode) {
        // context and createMode are stored even when null, but the app fields below change only
        // for a non-null appInfo, so such a call keeps the previous app values.
        this.context = context;
        this.createMode = createMode;

        // Service package sent to BuoyEventBus; the default changes only when the context's
        // package equals the literal checked below.
        String hiApp = "com.huawei.appmarket";

        if (context != null) {
            ResourceUtils.init(context);
            String packageName = context.getPackageName();
            if ("com.huawei.gamebox".equals(packageName)) {
                hiApp = "com.huawei.gamebox";
            }
        }

        if (appInfo != null) {
            appId = appInfo.b();
            appName = appInfo.c();
            packageName = appInfo.d();
            this.appInfo = appInfo;
        }

        BuoyEventBus.getInstance().setServicePackage(hiApp);
        // This is the packageName field; the local variable of the same name only exists inside
        // the if block above.
        BuoyEventBus.getInstance().setAppPackage(packageName);
    }

    private void showBuoyWindow() {
        // When the overlay helper is available but has no host, this call only attaches one: the
        // activity itself, or a bridge activity started with FLAG_ACTIVITY_NEW_TASK, which Android
        // requires when starting from a non-activity context. The small window is not shown in
        // that branch.
        if (OverlayPermission.getInstance().isAvailable(context)
                && OverlayPermission.getInstance().getHost(context) == null) {
            if (context instanceof Activity) {
                OverlayPermission.getInstance().attach((Activity) context);
            } else {
                Intent intent = BuoyBridgeActivity.a(context, BuoyOverlayActivity.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            showSmallWindow();
        }
    }

    private void applyVisibility() {
        // Does nothing without a view; redState is kept and applied on the next call.
        if (null != smallWindow) {
            smallWindow.updateRedDot(redState == 0);
        }
    }

    private void setRedStatus(int status) {
        // Applies the dot at once on the calling thread, whereas parseRedInfo stores the value and
        // posts code 2.
        redState = status;
        applyVisibility();
    }

    /**
     * getter
     */
    public boolean isBigBuoyShown() {
        return bigBuoyShown;
    }

    /**
     * Show gamebox buoy.
     *
     * @param context the context
     */
    public void requestBigBuoy(Context context, int openedByUser) {
        // The context argument is used only for showBigBuoy; the requester is built afterwards
        // from the stored context and the callback given to setCallback.
        BuoyApi.getInstance().showBigBuoy(
                context,
                new GameboxBuoyCallback(),
                openedByUser,
                appId,
                appName,
                packageName
        );

        BuoyApi.getInstance().setRequester(new BuoyRequester(this.context, callback));
    }

    /**
     * Finish gamebox buoy.
     *
     * @param context the context
     */
    public void finishBigBuoy(Context context) {
        if (context == null) {
            Log.w(TAG, "finish big buoy, context is null");
            return;
        }

        // The result reaches onFinishBigBuoyResult through BigBuoyCallback, the same handler used
        // by the finishBuoyDialog event.
        BuoyApi.getInstance().finishBigBuoy(
                context,
                new BigBuoyCallback(),
                appId,
                appName,
                packageName);
    }

    /**
     * request buoy red info
     */
    public void getBuoyRedInfo(Context context) {
        if (context == null) {
            Log.w(TAG, "get buoy red info, context is null");
            return;
        }

        // There are three paths: inside the package named by the first literal the query runs
        // directly; otherwise it runs when the value from b() for the other package is at least
        // hiappMinVer; otherwise the red status is set to 0 without a query. Each query passes the
        // packageName field, not the local variable.
        PackageManagerHelper packageManagerHelper = new PackageManagerHelper(context);
        String packageName = context.getPackageName();
        final int hiappMinVer = 90000000;
        if ("com.huawei.gamebox".equals(packageName)) {
            Log.i(TAG, "small buoy is applied in gamebox h5");
            BuoyApi.getInstance().getBuoyRedInfo(
                    context,
                    redInfoCallback,
                    appId,
                    appName,
                    this.packageName
            );
        } else if (packageManagerHelper.b("com.huawei.appmarket") >= hiappMinVer) {
            BuoyApi.getInstance().getBuoyRedInfo(
                    context,
                    redInfoCallback,
                    appId,
                    appName,
                    this.packageName
            );
        } else {
            FloatWindowManager.getInstance().setRedStatus(0);
        }
    }

    private void parseRedInfo(String resp) {
        try {
            JSONObject redInfo = new JSONObject(resp);
            // A missing isNeedRed key throws before redState is written, so the old value stays.
            int redStatus = redInfo.getInt("isNeedRed");
            Log.d(TAG, "getBuoyRedInfo isNeedRed:" + redStatus);
            // Written here off the main thread; code 2 then makes the handler call applyVisibility
            // on the main looper.
            FloatWindowManager.getInstance().redState = redStatus;

            Message msg = new Message();
            msg.what = 2;
            getMsgHandler().sendMessage(msg);
        } catch (JSONException e) {
            Log.e(TAG, "getBuoyRedInfo resp JSONException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getBuoyRedInfo resp IllegalArgumentException");
        }
    }

    /**
     * small log X position
     *
     * @return x
     */
    public int getBuoyX() {
        float buoyXRatio = ScreenRatioHelper.getInstance(context).getXRatio();

        // Only a ratio above zero is scaled; for example, 0.25 with a width of 1080 gives 270. A
        // ratio of 0 or less uses the default X.
        if (buoyXRatio > 0) {
            return (int)(buoyXRatio * DisplayUtils.getScreenWidth(context));
        } else {
            return DisplayUtils.getDefaultX(context);
        }
    }

    /**
     * small log Y position
     *
     * @return y
     */
    public int getBuoyY() {
        float buoyYRatio = ScreenRatioHelper.getInstance(context).getYRatio();

        // Unlike X, a ratio of 0 counts here. For example, 0.5 with a height of 2340 gives 1170,
        // and with an existing view whose top bar is 60 the result is 1110.
        if (buoyYRatio >= 0) {
            int y = (int)(buoyYRatio * DisplayUtils.getScreenHeight(context));
            if(smallWindow != null) {
                y -= smallWindow.getTopBarHeight();
            }
            return y;
        } else {
            return DisplayUtils.getDefaultY(context);
        }
    }

    /**
     * handle big buoy finishers' result
     */
    public void onFinishBigBuoyResult(int result, String resp) {
        Log.i(TAG, "finishBigBuoy onResult result:" + result + ", data:" + resp);
        // Acts only when result is 0 and resp is not empty. retCode 0 notifies the event bus, 2
        // posts a refresh and clears bigBuoyShown, and other codes are ignored.
        if (result == 0 && !TextUtils.isEmpty(resp)) {
            try {
                JSONObject jsonObject = new JSONObject(resp);
                int retCode = jsonObject.getInt("retCode");
                switch (retCode) {
                    case 0:
                        BuoyEventBus.getInstance().onBigBuoyFinished();
                        break;
                    case 2:
                        Message msg = new Message();
                        msg.what = 1;
                        getMsgHandler().sendMessage(msg);
                        bigBuoyShown = false;
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                Log.e(TAG, "finishBigBuoy onResult JSONException:");
            }
        }
    }

    /**
     * auto hide small window
     */
    public void autoHideSmallWindow() {
        Log.d(TAG, "smallWindow is auto hide");
        // The listener is installed only when auto-hide is enabled. On reverse-up it reports the
        // event, shows the window again only if a hide record still exists, and resets the timer
        // in both cases.
        if (AutoHideController.getInstance().isAutoHideEnabled(context)) {
            AutoHideController.getInstance().setReverseUpListener(new AutoHideController.ReverseUpListener() {
                @Override
                public void onReverseUp() {
                    BuoyReporter.getInstance().reportReverseUp(context, appInfo);
                    if (HideEventStore.getInstance().hasHideEvent(context, appInfo)) {
                        HideEventStore.getInstance().removeHideEvent(context, appInfo);
                        FloatWindowManager.getInstance().showBuoyWindow();
                        Log.i(TAG, "onReverseUp re-showBuoy success");
                    }
                    AutoHideController.getInstance().reset();
                }
            });
        }
    }

    /**
     * register multi window listener
     */
    private void registerMultiWindowListener() {
        // When the feature is unsupported nothing is registered; MultiWindowAdapter repeats the
        // same check in registerStateListener.
        if (!MultiWindowAdapter.getInstance().isSupported()) {
            Log.w(TAG, "register failed, not support multi window mode");
            return;
        }

        MultiWindowAdapter.getInstance().registerStateListener(new MultiWindowAdapter.StateListener() {
        });
    }

    /**
     * setter
     */
    public void setCallback(BuoyCallback callback) {
        // Used only when requestBigBuoy builds its BuoyRequester, so it must be set before that
        // call to take effect.
        this.callback = callback;
    }

    /**
     * update visibility
     *
     * @param isVisible is visible
     */
    public void updateVisibility(boolean isVisible) {
        // true means the larger panel is no longer open: bigBuoyShown becomes false, redState goes
        // back to -1, and a refresh is posted.
        setBigBuoyState(!isVisible);

        Message msg = new Message();
        msg.what = 1;
        getMsgHandler().sendMessage(msg);
    }

    private void setBigBuoyState(boolean isOpen) {
        bigBuoyShown = isOpen;
        redState = -1;
    }

    /**
     * get msg handler
     *
     * @return Handler msg handler
     */
    private Handler getMsgHandler() {
        // Created once and bound to the context's main looper, so all message codes are handled on
        // the main thread.
        if (null != msgHandler) {
            return msgHandler;
        }

        // The handler returned without a context is not cached, so a later call made after context
        // is set creates the main-looper handler.
        if (context == null) {
            Log.e(TAG, "mContext is null, getMsgHandler failed");
            return new Handler();
        }

        msgHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.d(TAG, "handleMessage:" + msg.what);
                // Codes: 1 updates and redraws the view, 2 applies the red dot, 3 shows the
                // click-failure toast, 1001 adds the window, and 1002 removes it.
                if (1 == msg.what) {
                    if (smallWindow != null) {
                        smallWindow.updateState();
                        smallWindow.refreshView();
                    }
                } else if (2 == msg.what) {
                    applyVisibility();
                } else if (3 == msg.what) {
                    Toast.makeText(
                            context,
                            ResourceUtils.getString("c_buoycircle_floatwindow_click_fail_toast"),
                            Toast.LENGTH_LONG).show();
                } else if (1001 == msg.what) {
                    addSmallWindow();
                } else if (1002 == msg.what) {
                    removeBuoyView();
                }
            }
        };

        return msgHandler;
    }

    /**
     * The body is parsed only for result 0 with a non-empty resp. It reports retCode, then sets
     * bigBuoyShown to true for retCode 0 and to false for retCode 2, and posts a refresh in both
     * cases. Result 10 posts toast code 3 when a context exists.
     */
    class GameboxBuoyCallback implements BuoyService.ResultCallback {
        private GameboxBuoyCallback() {
        }

        @Override
        public void onResult(int result, String resp) {
            Log.i(TAG, "showGameboxBuoyWindow onResult:" + result + ", data:" + resp);
            if (result == 0 && !TextUtils.isEmpty(resp)) {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    int retCode = jsonObject.getInt("retCode");
                    BuoyReporter.getInstance().reportBigBuoyResult(context, appInfo, retCode);
                    switch (retCode) {
                        case 0:
                            bigBuoyShown = true;
                            Message msg = new Message();
                            msg.what = 1;
                            getMsgHandler().sendMessage(msg);
                            break;
                        case 2: {
                            bigBuoyShown = false;
                            Message msg2 = new Message();
                            msg2.what = 1;
                            getMsgHandler().sendMessage(msg2);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "showGameboxBuoyWindow onResult JSONException");
                }

            }

            if (result == 10) {
                Log.e(TAG, "Bind higame failed.");
                if (context != null) {
                    Message msg = new Message();
                    msg.what = 3;
                    getMsgHandler().sendMessage(msg);
                }
            }
        }
    }

    /**
     * Passes the result straight to onFinishBigBuoyResult, so closing the panel and the
     * finishBuoyDialog event share one path.
     */
    class BigBuoyCallback implements BuoyService.ResultCallback {
        private BigBuoyCallback() {
        }

        @Override
        public void onResult(int result, String resp) {
            onFinishBigBuoyResult(result, resp);
        }
    }
}
