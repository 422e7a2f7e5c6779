/*
 * Watches the device's internal and external image tables for new entries. When the newest entry
 * looks like a screenshot, it loads the image and opens a share dialog in the foreground activity.
 * startObserving registers two MediaObserver instances whose callbacks run on a dedicated
 * background thread. Each change queries the latest image and checks its path against
 * SCREENSHOT_KEYWORDS. It then passes through a 300 ms delay, a worker thread that decodes the
 * image with Glide, and finally the UI thread that shows the dialog. The enabled flag, the share
 * builder and the cached dialog are shared across these threads, and stopObserving tears down the
 * thread and registrations.
 */
package app.chat;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;

import com.quatatec.get.app.GetApplication;
import com.quatatec.get.live.model.ScreenShareBuilder;
import com.quatatec.get.utils.CommonUtils;

import java.util.List;

public class ScreenshotObserver {

    /**
     * Matched as lowercase substrings of the file path; for example, a path containing
     * Screen_Capture matches screen_capture.
     */
    private static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };
    // 当前未监听截屏的时候不自动弹出分享界面
    private boolean enabled = false;
    private ScreenShareDialog shareDialog;
    private Activity shareDialogActivity;
    private HandlerThread observerThread;
    private Handler observerHandler;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    private ScreenShareBuilder shareBuilder;
    /**
     * Columns read from each row; the path and added-time columns are looked up by name in
     * queryLatestScreenshot.
     */
    private static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED
    };

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 开始监听截屏
     */
    public void startObserving(Activity context) {
        try {
            // A dedicated looper thread keeps the content queries and the polling sleep in
            // handleNewImage off the main thread.
            observerThread = new HandlerThread("Screenshot_Observer");
            observerThread.start();
            observerHandler = new Handler(observerThread.getLooper());
            internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    observerHandler);
            externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    observerHandler);
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    false, internalObserver);
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    false, externalObserver);
        } catch (Exception e) {
        }
    }

    /**
     * 停止监听截屏
     */
    public void stopObserving(Activity context) {
        // Any Exception is swallowed, including one from a call made before startObserving.
        try {
            context.getContentResolver().unregisterContentObserver(internalObserver);
            context.getContentResolver().unregisterContentObserver(externalObserver);
            observerThread.quit();
            observerThread = null;
            observerHandler = null;
            internalObserver = null;
            shareBuilder = null;
        } catch (Exception e) {
        }
    }

    public void setShareBuilder(ScreenShareBuilder builder) {
        // A null builder is ignored and the previous one is kept; only stopObserving clears it.
        if (builder != null)
            this.shareBuilder = builder;
    }

    /**
     * 媒体库更新的content observer
     */
    class MediaObserver extends ContentObserver {

        private Uri observedUri;

        public MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.observedUri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            queryLatestScreenshot(observedUri);
        }
    }


    private void queryLatestScreenshot(Uri uri) {
        // The last entry of the application's activity list is treated as the foreground activity.
        // If there is none, or it is finishing, the query is skipped.
        List<Activity> activityList = GetApplication.getInstance().getActivityList();
        Activity lastActivity = null;
        if (activityList != null && activityList.size() > 0)
            lastActivity = activityList.get(activityList.size() - 1);
        if (lastActivity == null || lastActivity.isFinishing())
            return;

        Cursor cursor = null;
        try {
            // Sorted newest first by date_added, so the first row is the most recently added
            // image.
            cursor = GetApplication.getInstance().getContentResolver().query(
                    uri,
                    IMAGE_PROJECTION,
                    null,
                    null,
                    "date_added desc"
            );

            if (cursor == null)
                return;

            if (cursor.moveToFirst()) {
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int dateAddedColumnIndex = cursor.getColumnIndex(
                        MediaStore.Images.Media.DATE_ADDED);

                String filePath = cursor.getString(dataColumnIndex);
                long addTime = cursor.getLong(dateAddedColumnIndex);

                // handleNewImage runs synchronously here, so its polling blocks this observer
                // thread.
                handleNewImage(filePath, addTime);
            }
        } catch (Exception exception) {
            Log.e("777", exception.getMessage() + "");
        } finally {
            try {
                // The finally block closes the cursor on every path, including an empty result.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 处理新来的图片
     */
    private void handleNewImage(final String imagePath, long addTime) {
        // Polls in 100 ms steps until the path matches or totalTime passes 500. Counting 100, 200
        // … 600, the loop sleeps at most six times, about 600 ms.
        long totalTime = 0;
        while (!isScreenshotPath(imagePath)) {
            if (totalTime > 500)
                break;
            totalTime += 100;
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
            }
        }

        // This check comes before the path and enabled checks, so every change that reaches this
        // point consults it.
        if (CommonUtils.isFastOperate(5000L))
            return;

        if (!isScreenshotPath(imagePath))
            return;

        // Checked last, so while disabled the query and polling still run, but the dialog never
        // opens.
        if (!enabled)
            return;

        try {
            List<Activity> activityList = GetApplication.getInstance().getActivityList();
            if (activityList == null || activityList.size() <= 0)
                return;
            final Activity context = activityList.get(activityList.size() - 1);
            if (context == null || context.isFinishing())
                return;
            // new Handler() binds to the current thread's looper, which here is the observer
            // thread, so the 300 ms delay runs there rather than on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (context == null || context.isFinishing())
                            return;
                        // Glide's submit().get() blocks until the image loads, so it runs on its
                        // own thread instead of the looper thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap;
                                try {
                                    // Integer.MIN_VALUE for both sides asks Glide for the image at
                                    // its original size. Any load failure silently abandons the
                                    // share.
                                    bitmap = Glide.with(context)
                                            .asBitmap()
                                            .load(imagePath)
                                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                            .get();
                                } catch (Throwable ex) {
                                    return;
                                }
                                if (context == null || context.isFinishing())
                                    return;
                                if (bitmap == null)
                                    return;
                                // The dialog has to be shown from the UI thread, hence
                                // runOnUiThread.
                                context.runOnUiThread(() -> showShareDialog(context, bitmap));
                            }

                            private void showShareDialog(Activity context, Bitmap bitmap) {
                                // The dialog is cached per activity, so a different foreground
                                // activity gets a fresh dialog. While a dialog is already sharing,
                                // a new screenshot is dropped.
                                if (shareDialog == null || shareDialogActivity != context) {
                                    shareDialog = new ScreenShareDialog(context);
                                    shareDialogActivity = context;
                                }

                                if(shareDialog.isSharing()){
                                    return;
                                }

                                shareDialog.openShare(shareBuilder, bitmap, null, null);
                            }
                        }).start();
                    } catch (Exception ex) {
                    }
                }
            }, 300);
        } catch (Exception ex) {
        }
    }

    /**
     * 判断指定的路径是否是截屏
     */
    private boolean isScreenshotPath(String path) {
        if (path == null)
            return false;
        // Lowercasing lets the ASCII keywords match regardless of case.
        String filePath = path.toLowerCase();
        for (String keyWord : SCREENSHOT_KEYWORDS) {
            if (filePath.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }
}
