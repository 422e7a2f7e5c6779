package app.chat;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/** Draws a text view's rounded background with a one-pixel border, and sets its text colour. */
public class RadiusDelegate {
    private final TextView view;
    private final GradientDrawable background = new GradientDrawable();

    public RadiusDelegate(TextView view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
        apply();
    }

    public void setStrokeColor(int color) {
        background.setStroke(1, color);
        apply();
    }

    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
        apply();
    }

    public void setTextColor(int color) {
        view.setTextColor(color);
    }

    private void apply() {
        view.setBackground(background);
    }
}
