/*
 * Full-screen bottom sheet that shows a screenshot and offers share tiles plus a report tile. When
 * a ScreenShareBuilder is given, openShare loads the avatar first, then composes the screenshot
 * with a rendered profile strip on a background task and shows the sheet. Otherwise it shows the
 * raw screenshot at once. Showing only happens when the last activity in the application's list is
 * an AudienceActivity or ChatRoomActivity that is not finishing. When it is an AudienceActivity,
 * the final bitmap is also written to a cache PNG whose path the report tile uses.
 */
package app.chat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.activity.ReportActivity;
import com.quatatec.get.live.model.ScreenShareBuilder;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 分享弹窗
 */
public class ScreenShareDialog extends Dialog {

    /**
     * Last share data, read again in dismiss to fill the event extras.
     */
    private ScreenShareBuilder shareData;
    View contentView;
    /**
     * The bitmap shown and shared by the tiles; it is assigned on a background thread in
     * composeScreenshot.
     */
    private Bitmap screenBitmap;
    private Bitmap layoutBitmap;
    private LinearLayout shareContentLayout;
    private ImageView screenImage;
    /**
     * Set only after a successful save; it keeps its previous value, or null, until then.
     */
    private String screenshotPath;
    /**
     * Stays empty unless the constructor's activity is an AudienceActivity when openShare runs.
     */
    private String pageName = "";
    /**
     * True from openShare until the dialog is dismissed.
     */
    private boolean sharing;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * The activity given to the constructor, used for sharing and pageName; it can differ from the
     * top activity looked up in openShare.
     */
    private Activity activity;

    public ScreenShareDialog(Activity context) {
        //dialog显示的style
        super(context, R.style.dialog_loading);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_screen, null);
        //代码中设置布局文件
        setContentView(contentView);
        // Back and outside taps are both disabled, so only the cancel tile or a share tile closes
        // the sheet.
        setCancelable(false);//不能通过BACK取消
        setCanceledOnTouchOutside(false);//不能通过点击外部取消
        this.activity = context;

    }

    public boolean isSharing() {
        return sharing;
    }

    /**
     * Wires every tile and then decides how and whether to show. Calling it again replaces the
     * listeners and the share data.
     */
    public void openShare(ScreenShareBuilder shareBuilder, Bitmap screenshot, String userId, String screenshotPath) {
        this.shareData = shareBuilder;
        sharing = true;
        double dW = DensityUtils.getScreenWidth() * 1.0d;
        TextView wechatTv = findViewById(R.id.wechat_tv);
        TextView circleTv = findViewById(R.id.circle_tv);
        TextView qqTv = findViewById(R.id.qq_tv);
        TextView zoneTv = findViewById(R.id.zone_tv);
        TextView juBaoTv = findViewById(R.id.ju_bao_tv);


        // Stays empty when there is no current user, so it then only matches an empty login uid.
        String newuserid = "";
        if (UserSession.getCurrentUser() != null) {
            newuserid = UserSession.getCurrentUser().getUid();
        }
        // Tile width is the screen width divided by 4 when the uids match and the report tile is
        // hidden, otherwise by 4.5. For example, 1080 px gives 270 px or 240 px.
        if (TextUtils.equals(LoginSession.getUid(),newuserid)) {
            dW = dW/4.0f;
            juBaoTv.setVisibility(View.GONE);
        } else {
            dW = dW/4.5f;
            juBaoTv.setVisibility(View.VISIBLE);
        }
        // One LayoutParams instance is shared by all five tiles, so they all get the same width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) dW, ViewGroup.LayoutParams.WRAP_CONTENT);
        wechatTv.setLayoutParams(layoutParams);
        circleTv.setLayoutParams(layoutParams);
        qqTv.setLayoutParams(layoutParams);
        zoneTv.setLayoutParams(layoutParams);
        juBaoTv.setLayoutParams(layoutParams);

        // Each share tile dismisses first. It then shares screenBitmap when logged in, or routes
        // to the login screen otherwise.
        wechatTv.setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                dismiss();
                if (LoginSession.isLoggedIn()) {
                    // Passes 0 here; the circle tile passes 1 to the same method.
                    ShareUtils.getInstance(activity).shareWXImg(screenBitmap, 0);
                } else {
                    Router.navigate(v.getContext(), "/login/LoginActivity", null, null, -1);
                }
            }
        });

        circleTv.setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                dismiss();
                if (LoginSession.isLoggedIn()) {
                    ShareUtils.getInstance(activity).shareWXImg(screenBitmap, 1);
                } else {
                    Router.navigate(v.getContext(), "/login/LoginActivity", null, null, -1);
                }
            }
        });

        qqTv.setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                dismiss();
                if (LoginSession.isLoggedIn()) {
                    ShareUtils.getInstance(activity).shareImgToQQ(screenBitmap);
                } else {
                    Router.navigate(v.getContext(), "/login/LoginActivity", null, null, -1);
                }
            }
        });

        zoneTv.setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                dismiss();
                if (LoginSession.isLoggedIn()) {
                    ShareUtils.getInstance(activity).shareImgToQQZone(screenBitmap);
                } else {
                    Router.navigate(v.getContext(), "/login/LoginActivity", null, null, -1);
                }
            }
        });

        juBaoTv.setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                dismiss();
                if (LoginSession.isLoggedIn()) {
                    // Reporting needs either share data or a non-empty userId. The path prefers
                    // the argument and falls back to the last saved screenshot, and the target id
                    // comes from the share data when present.
                    if (shareBuilder != null || !TextUtils.isEmpty(userId)) {
                        String fPath = TextUtils.isEmpty(screenshotPath) ? ScreenShareDialog.this.screenshotPath : screenshotPath;
                        ReportActivity.startWithFilePath(fPath, v.getContext(), shareBuilder != null ? shareBuilder.targetUserId : userId);
                    }

                } else {
                    Router.navigate(v.getContext(), "/login/LoginActivity", null, null, -1);
                }
            }
        });

        // The slide-out animation is loaded once and reused by the cancel tile.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_out_bottom);


        shareContentLayout = findViewById(R.id.share_content_ly);
        screenImage = findViewById(R.id.screen_iv);
        LinearLayout cacheLayout = findViewById(R.id.cache_ly);
        List<Activity> activityList = GetApplication.getInstance().getActivityList();
        Activity activity = null;
        if (activityList != null && activityList.size() > 0) {
            // The last entry of the activity list is treated as the top activity.
            activity = activityList.get(activityList.size() - 1);
        }
        if (activity == null) {
            // These early returns skip showing the sheet and also skip the cancel wiring, the
            // dismiss listener and the event report further down.
            return;
        }
        //如果不是活跃页面就不执行
        if (!(activity instanceof AudienceActivity) && !(activity instanceof ChatRoomActivity)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (shareBuilder != null) {
            RadiusImageView userIconIv = findViewById(R.id.user_icon_iv);
            TextView nickNameTv = findViewById(R.id.nick_name_tv);
            TextView qingyinAppIdDescTv = findViewById(R.id.qingyin_app_id_desc_tv);
            TextView fansCountDescTv = findViewById(R.id.fans_count_desc_tv);
            // The untyped SimpleTarget gets a Bitmap because of asBitmap(). Both success and
            // failure go on to composeScreenshot, so the sheet still appears without an avatar.
            Glide.with(getContext()).asBitmap().load(shareBuilder.userIconUrl).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    setBitmap((Bitmap) resource, (Transition<? super Bitmap>) transition);
                }

                public void setBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                    userIconIv.setImageBitmap(resource);
                    composeScreenshot(cacheLayout, screenshot);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Falls back to the default icon so the strip still has an image.
                    userIconIv.setImageResource(R.mipmap.ic_man);
                    composeScreenshot(cacheLayout, screenshot);
                }
            });

            nickNameTv.setText(shareBuilder.nickName);
            qingyinAppIdDescTv.setText("Yami搜索ID:" + shareBuilder.qingYinAppId);
            fansCountDescTv.setText(shareBuilder.fansCount + "粉丝");
        } else {
            // Without share data there is no profile strip: the raw screenshot is used as is and
            // shown at once.
            screenBitmap = screenshot;
            cacheLayout.setVisibility(View.GONE);
            screenImage.setImageBitmap(screenBitmap);
            show();
            showIfAudienceActivity();
        }

        // The cancel tile plays the slide-out and dismisses when it ends.
        findViewById(R.id.cancel_tv).setOnClickListener((view) -> {
            animateDismiss(animation, view);
        });
        // Clears the sharing flag on any dismissal, including super.dismiss inside the overridden
        // dismiss.
        setOnDismissListener(dialog -> {
            onDialogDismissed(dialog);
        });
        // Sent each time openShare gets past the activity checks, whether the sheet shows now or
        // after composition.
        PageEventReporter.reportEvent("screenshots_page", "截图事件");

        if (this.activity != null && !this.activity.isFinishing() && this.activity instanceof AudienceActivity) {
            pageName = "live_room_page";
        }

    }


    /**
     * Dismisses only after the slide-out ends, so the content is seen leaving before the window
     * closes.
     */
    private void animateDismiss(Animation animation, View view) {
        shareContentLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void onDialogDismissed(DialogInterface dialog) {
        sharing = false;
    }

    /**
     * After the base dismissal, clears sharing and notifies dismissListener when one is set. It
     * then sends the page event with the anchor id and nick name when share data exists. A failed
     * put is swallowed, so the event is still sent with whatever extras were added.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        sharing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(ScreenShareDialog.this);
        }
        JSONObject extras = new JSONObject();
        try {
            if (shareData != null) {
                extras.put("anchor_id", shareData.targetUserId);
                extras.put("nick_name", shareData.nickName);
            }
        } catch (Exception e) {
        }
        PageEventReporter.reportPageEventWithExtras("screenshots_page",
                "截图事件",
                pageName,
                "screenshots_page",
                extras
        );
    }

    /**
     * Renders the strip and merges it off the UI thread, then shows on the UI thread. If the strip
     * is null, the raw screenshot is used. If overlay returns null, for example because the
     * screenshot is null, nothing is shown.
     */
    private void composeScreenshot(LinearLayout cacheLayout, Bitmap screenshot) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                layoutBitmap = renderLayout(cacheLayout);

                if (layoutBitmap != null) {
                    screenBitmap = overlay(screenshot, layoutBitmap);
                } else {
                    screenBitmap = screenshot;
                }
                return screenBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    screenImage.setImageBitmap(bitmap);
                    List<Activity> activityList = GetApplication.getInstance().getActivityList();
                    Activity activity = null;
                    if (activityList != null && activityList.size() > 0) {
                        activity = activityList.get(activityList.size() - 1);
                    }
                    if (activity == null) {
                        return;
                    }
                    // Repeats the openShare gate, because the top activity may change while the
                    // background work runs.
                    if (!(activity instanceof AudienceActivity) && !(activity instanceof ChatRoomActivity)) {
                        return;
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    show();
                    showIfAudienceActivity();
                }
            }
        }.execute();
    }

    @Override
    public void show() {
        // The window attributes are set after super.show so they apply to the window now on
        // screen. Full size with zero decor padding lets the content reach every edge.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);

        // Slides the share content in from the bottom each time the sheet is shown.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_in_bottom);

        shareContentLayout.setVisibility(View.VISIBLE);
        shareContentLayout.startAnimation(animation);


    }

    private Bitmap renderLayout(LinearLayout cacheLayout) {

        // Measures the strip at exactly screen width by 60 dp; at density 3 that is 180 px tall.
        int winWidth = DensityUtils.getScreenWidth();
        int listHeight = UIUtil.dip2px(cacheLayout.getContext(), 60);
        cacheLayout.measure(View.MeasureSpec.makeMeasureSpec(winWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(listHeight, View.MeasureSpec.EXACTLY));
        cacheLayout.layout(0, 0, cacheLayout.getMeasuredWidth(), cacheLayout.getMeasuredHeight());
        Bitmap layoutBitmap = Bitmap.createBitmap(winWidth, listHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layoutBitmap);
        // White fill first, so transparent parts of the strip are not see-through on the
        // screenshot.
        canvas.drawColor(Color.WHITE);
        cacheLayout.draw(canvas);
        // Hidden after drawing, so the strip appears only inside the merged bitmap and not as a
        // live view in the sheet.
        cacheLayout.setVisibility(View.GONE);

        return layoutBitmap;
    }

    /**
     * Returns null if either bitmap is null or recycled, and the screenshot itself if drawing
     * throws. The result has the screenshot's size, so a wider strip is clipped.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        try {
            if (bmp1 == null || bmp1.isRecycled() || bmp2 == null || bmp2.isRecycled()) {
                return null;
            }
            int width = bmp1.getWidth();
            int height = bmp1.getHeight();
            Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);

            canvas.drawBitmap(bmp1, 0, 0, null);
            // Anchors the strip to the bottom edge: a 2340 px screenshot with a 180 px strip draws
            // it at y = 2160.
            canvas.drawBitmap(bmp2, 0, height - bmp2.getHeight(), null);
            canvas.save();
            canvas.restore();
            return bmOverlay;
        } catch (Exception e) {
            return bmp1;
        }
    }

    /**
     * Saves only when the top activity is an AudienceActivity that is not finishing;
     * ChatRoomActivity shows the sheet but does not save.
     */
    public void showIfAudienceActivity() {
        List<Activity> activityList = GetApplication.getInstance().getActivityList();
        Activity activity = null;
        if (activityList != null && activityList.size() > 0) {
            activity = activityList.get(activityList.size() - 1);
        }
        if (activity == null) {
            return;
        }
        //如果不是活跃页面就不执行
        if (!(activity instanceof AudienceActivity)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        saveInBackground();
    }

    public void saveInBackground() {
        // A plain thread keeps the file write off the UI thread; nothing waits for it to finish.
        new Thread(() -> saveScreenshot()).start();
    }

    private void saveScreenshot() {
        // Prefers the external cache directory and falls back to the internal cache when it is
        // unavailable.
        String parentPath = getContext().getCacheDir().getAbsolutePath();
        if (getContext().getExternalCacheDir() != null) {
            parentPath = getContext().getExternalCacheDir().getAbsolutePath();
        }
        // Uses a fixed file name, so each save replaces the previous screenshot.
        File file = new File(parentPath, "screen_share.png");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            screenBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            // Recorded only after compress returns, so a failed write leaves the previous path in
            // place.
            screenshotPath = file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("777", "---------------" + e.getMessage());
        } finally {
            // Flush and close happen in finally so the stream is released even when compress
            // throws.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception ignored) {

                }
            }
        }
    }

}
