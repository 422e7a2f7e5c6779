package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

/** A small dialog with a layout of its own, shown just above a view and animated in and out. */
public class AnchoredDialog extends android.app.Dialog {
    private final View content;
    private final DialogParams params;
    private boolean leaving;

    AnchoredDialog(Context context, int layoutId, DialogParams params) {
        super(context);
        this.params = params;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(content);
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.cancelable);
    }

    void showAt(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = params.gravity;
            attributes.x = location[0];
            attributes.y = Math.max(0, location[1] - content.getMeasuredHeight());
            window.setAttributes(attributes);
        }
        leaving = false;
        show();
        if (params.enterAnimation != null) {
            content.startAnimation(params.enterAnimation.createAnimation());
        }
    }

    @Override
    public void dismiss() {
        if (params.exitAnimation == null || leaving || !isShowing()) {
            super.dismiss();
            return;
        }
        leaving = true;
        Animation exit = params.exitAnimation.createAnimation();
        exit.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                AnchoredDialog.super.dismiss();
            }
        });
        content.startAnimation(exit);
    }
}
