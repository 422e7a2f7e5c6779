package app.chat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows the live room's small floating view over the current screen's content, one at a time. */
public class FloatViewManager {
    private static View floatView;

    public static void show(Activity activity, View view) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (view.getParent() == content) return;
        hide();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        content.addView(view, params);
        floatView = view;
    }

    public static void hide() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
