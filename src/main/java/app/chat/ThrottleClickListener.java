package app.chat;

import android.view.View;

/** A click listener that drops clicks coming too fast after the previous one. */
public abstract class ThrottleClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastClick()) {
            onThrottleClick(v);
        }
    }

    protected abstract void onThrottleClick(View v);
}
