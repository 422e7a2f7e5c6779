package app.chat;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Backgrounds drawn in code: a rounded or round shape with a soft shadow, and a two-colour gradient. */
public class ShapeUtils {
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;

    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius,
                                         int offsetX, int offsetY) {
        setShadowDrawable(view, SHAPE_ROUND, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
    }

    /** The shape is inset by the shadow's radius, so the view keeps room for its shadow. */
    public static void setShadowDrawable(View view, int shape, int bgColor, int shapeRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(shape, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    /** A left-to-right gradient between two "#AARRGGBB" colours with rounded corners. */
    public static GradientDrawable createGradientBackground(int cornerRadius, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    private static class ShadowDrawable extends Drawable {
        private final int shape;
        private final int shapeRadius;
        private final int shadowRadius;
        private final int offsetX;
        private final int offsetY;
        private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        ShadowDrawable(int shape, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            this.shape = shape;
            this.shapeRadius = shapeRadius;
            this.shadowRadius = shadowRadius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            shadowPaint.setColor(Color.TRANSPARENT);
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
            bgPaint.setColor(bgColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                    bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
        }

        @Override
        public void draw(Canvas canvas) {
            if (shape == SHAPE_CIRCLE) {
                float r = Math.min(rect.width(), rect.height()) / 2;
                canvas.drawCircle(rect.centerX(), rect.centerY(), r, shadowPaint);
                canvas.drawCircle(rect.centerX(), rect.centerY(), r, bgPaint);
            } else {
                canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
                canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            bgPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
