package app.chat;

import android.view.View;

/**
 * One planet of the home tag cloud: its view, the item it shows and its current alpha (the
 * cloud dims planets that turn away).
 */
public class PlanetTag {
    private final View view;
    private final Object data;
    private float alpha = 1f;

    public PlanetTag(View view, Object data) {
        this.view = view;
        this.data = data;
    }

    public View getView() {
        return view;
    }

    public Object getData() {
        return data;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
