package app.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A full-width popup at the bottom of its activity. A subclass gives its content view in
 * onCreateContentView, usually by createPopupById, and may hear of its dismissal in onDismiss.
 */
public abstract class BasePopup extends PopupWindow {
    private final Context context;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        setContentView(onCreateContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                BasePopup.this.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) getContentView().findViewById(id);
    }

    /** Fades the content in; null shows it without animation. */
    public Animator onCreateShowAnimator() {
        return ObjectAnimator.ofFloat(getContentView(), "alpha", 0f, 1f).setDuration(200);
    }

    /** The animation that a subclass plays before it dismisses; none by default. */
    public Animation onCreateDismissAnimation() {
        return null;
    }

    public void onDismiss() {
    }

    public void showPopupWindow() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        Animator animator = onCreateShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }
}
