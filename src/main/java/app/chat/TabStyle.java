package app.chat;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws the mark of the selected tab within the tab's bounds.
 */
public interface TabStyle {

    void draw(Canvas canvas, RectF bounds);
}
