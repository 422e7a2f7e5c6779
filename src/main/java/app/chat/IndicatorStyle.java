package app.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;

/**
 * A rounded bar under (or, with Gravity.TOP, over) the selected tab; a width of 0 spans the tab.
 */
public class IndicatorStyle implements TabStyle {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int width;
    private int height;
    private int radius;
    private int gravity = Gravity.BOTTOM;

    public IndicatorStyle(Context context) {
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void draw(Canvas canvas, RectF bounds) {
        float w = width > 0 ? width : bounds.width();
        float left = bounds.centerX() - w / 2;
        float top = gravity == Gravity.TOP ? bounds.top : bounds.bottom - height;
        rect.set(left, top, left + w, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
