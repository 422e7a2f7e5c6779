/*
 * Exists only to show a modal prompt with the text passed in EXTRA_TIPS_MSG, and closes itself
 * when that prompt is dismissed. Enter and exit animations are suppressed by
 * overridePendingTransition(0, 0), once before super.onCreate and once after finish. setupWindow
 * first makes the status bar transparent and then asks for dark status bar icons. It does this
 * through vendor-specific window flags where present and through the standard light-status-bar
 * flag on API 23 and above.
 */
package com.quatatec.get.live.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quatatec.getting.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.chat.PromptDialog;
import app.chat.RomUtils;

public class GlobalProhibitInChatTipsActivity extends AppCompatActivity {

    /**
     * Any launch failure is swallowed. An example is starting from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String tipsMsg) {
        try {
            Intent intent = new Intent(context, GlobalProhibitInChatTipsActivity.class);
            intent.putExtra("EXTRA_TIPS_MSG", tipsMsg);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        setupWindow(true);

        String tipsMsg = getIntent().getStringExtra("EXTRA_TIPS_MSG");
        // The button only dismisses the dialog. The dismiss listener fires for every dismissal,
        // including by button or back, and finishes the activity so it never outlives its dialog.
        PromptDialog.builder(this)
                .setTitle("提示", com.common.im.R.color.color_262626, R.dimen.dimen_18sp)
                .setMessage(tipsMsg, com.common.im.R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_12dp, R.dimen.dimen_22dp, R.dimen.dimen_12dp, R.dimen.dimen_22dp)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF2F31, R.color.color_FFFFFF)
                .setPositiveButton("知道了", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog -> {
                    this.onTipsConfirmed(dialog);
                })
                .build()
                .show();
    }

    private void onTipsConfirmed(DialogInterface dialog) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * With false, only the transparent bar is applied. With true, dark icons are requested on API
     * 23 and above or when RomUtils detects one of the two vendor ROMs.
     */
    protected void setupWindow(boolean isChangeStatusBar) {

        setTransparentStatusBar();

        if (!isChangeStatusBar) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                || RomUtils.isMiui()
                || RomUtils.isFlyme()) {
            setDarkStatusBar(true);
        }
    }

    /**
     * 更改状态栏图标和文字的颜色
     *
     * @param iconDark //顶部图标和文字是否为深色
     */
    public void setDarkStatusBar(boolean iconDark) {
        // 小米手机
        try {
            // The three blocks are independent, each in its own try. On devices lacking a vendor
            // class or field, reflection throws and only that block is skipped. Here a vendor
            // LayoutParams constant is read and passed to the window's setExtraFlags(value, mask).
            // Passing the flag as both value and mask sets it, while 0 with the mask clears it.
            Window window = getWindow();
            Class<? extends Window> cls = getWindow().getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method method = cls.getMethod("setExtraFlags", int.class, int.class);
            if (iconDark) {
                //状态栏亮色且黑色字体
                method.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                method.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
        }
        // 魅族手机
        try {
            // This block toggles a bit in a vendor field of WindowManager.LayoutParams and
            // reapplies the attributes. For example, a field value of 0b100 with bit 0b001 becomes
            // 0b101 for dark icons and stays 0b100 when clearing.
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (iconDark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
        }
        // android 6.0+系统
        try {
            // Only the dark case is handled here. setSystemUiVisibility replaces the whole value,
            // so LAYOUT_FULLSCREEN is re-added alongside LIGHT_STATUS_BAR.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (iconDark) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏深色字体
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * On API 21 and above, content is laid out behind a fully transparent, app-drawn status bar.
     * On API 19–20, only the translucent flag is available, and below 19 nothing changes.
     */
    private void setTransparentStatusBar() {
        try {
            final int KITKAT = Build.VERSION_CODES.KITKAT;
            final int LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;
            final int SDK_INT = Build.VERSION.SDK_INT;

            if (SDK_INT >= LOLLIPOP) {
                final Window window = getWindow();
                int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                //清理半透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //设置 decor view 的系统ui flag
                window.getDecorView().setSystemUiVisibility(visibility);
                //添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS，表示activity不使用系统默认的状态栏，也就是显示我们自定义的状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (SDK_INT >= KITKAT) {
                final Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Exception e) {
        }
    }
}
