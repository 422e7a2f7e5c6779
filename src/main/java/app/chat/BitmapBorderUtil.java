/*
 * Draws a bitmap clipped to a circle, or to a rounded rectangle whose individual corners can stay
 * square, and strokes a border along the same outline. createBorderedBitmap converts the input to
 * a drawable config and paints it through a shader into a pooled bitmap. For rounded rectangles it
 * then repaints the square corners with drawCornerSquares and redraws their border edges with
 * drawCornerLines. Scratch bitmaps come from the Glide BitmapPool and converted copies go back to
 * it.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapBorderUtil {

    public static Bitmap createBorderedBitmap(BitmapPool pool, Bitmap bm, float radius,  boolean bCircle, float borderWidth, int borderColor,
            CornerFlags corners) {
        Bitmap.Config config = pickBorderConfig(bm);
        Bitmap source = convertBitmapConfig(pool, bm);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), config);
        // Alpha is enabled so that the pixels cleared below, outside the clipped shape, stay
        // transparent.
        result.setHasAlpha(true);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rect = new RectF(0, 0, result.getWidth(), result.getHeight());
        // The rect is inset by half the border so the stroke, which is centred on the path, stays
        // inside the bitmap. A 100x100 bitmap with a 4px border gives a rect from 2 to 98.
        rect.inset(borderWidth / 2.f, borderWidth / 2.f);

        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if(bCircle) {
            canvas.drawOval(rect, paint);
            canvas.drawOval(rect, borderPaint);
        }else{
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
            drawCornerSquares(canvas, rect, paint, radius, corners);
            drawCornerLines(canvas, rect, borderPaint, radius, corners, borderWidth);
        }

        canvas.setBitmap(null);

        // Only a converted copy is returned to the pool; the caller's bitmap is left alone.
        if (!source.equals(bm)) {
            pool.put(source);
        }

        return result;
    }

    /**
     * For each corner whose flag is false, fills a radius-sized square with the image shader over
     * the rounded corner, making that corner square again. The shader keeps the image aligned with
     * the rest of the fill.
     */
    private static void drawCornerSquares(Canvas canvas, RectF rect, Paint paint, float radius, CornerFlags corners) {
        if (corners.isAllRounded()) return;
        if(radius==0.f) return;

        final float left = rect.left, top = rect.top, right = left + rect.width(), bottom = top + rect.height();

        RectF r = new RectF();
        if (corners.topLeft == false) {
            r.set(left, top, left + radius, top + radius);
            canvas.drawRect(r, paint);
        }

        if (corners.topRight== false) {
            r.set(right - radius, top, right, top + radius);
            canvas.drawRect(r, paint);
        }

        if (corners.bottomRight== false) {
            r.set(right - radius, bottom - radius, right, bottom);
            canvas.drawRect(r, paint);
        }

        if (corners.bottomLeft== false) {
            r.set(left, bottom - radius, left + radius, bottom);
            canvas.drawRect(r, paint);
        }

    }

    private static void drawCornerLines(Canvas canvas, RectF rect, Paint paint,  float radius, CornerFlags corners,
            float borderThickness) {
        if (corners.isAllRounded()) return;
        if(radius==0.f) return;

        // t is half the stroke width. Extending a line by t lets a straight edge reach the outer
        // edge of the neighbouring stroke without leaving a notch.
        final float left = rect.left, right = left + rect.width(), top = rect.top, bottom = top + rect.height(), t = borderThickness / 2;

        if (corners.topLeft== false) {
            canvas.drawLine(left - t, top, left + radius, top, paint);
            canvas.drawLine(left, top - t, left, top + radius, paint);
        }

        if (corners.topRight== false) {
            canvas.drawLine(right - radius - t, top, right, top, paint);
            canvas.drawLine(right, top - t, right, top + radius, paint);
        }

        if (corners.bottomRight== false) {
            canvas.drawLine(right - radius - t, bottom, right + t, bottom, paint);
            canvas.drawLine(right, bottom - radius, right, bottom, paint);
        }

        if (corners.bottomLeft== false) {
            canvas.drawLine(left - t, bottom, left + radius, bottom, paint);
            canvas.drawLine(left, bottom - radius, left, bottom, paint);
        }
    }

    /**
     * Keeps RGBA_F16 on API 26+ when the source uses it, otherwise ARGB_8888.
     */
    private static Bitmap.Config pickBorderConfig(Bitmap source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Bitmap.Config.RGBA_F16.equals(source.getConfig())) {
                return Bitmap.Config.RGBA_F16;
            }
        }

        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Returns the source itself when its config already matches. Otherwise it draws the source
     * into a pooled bitmap of the chosen config, so an RGB_565 input becomes an ARGB_8888 copy. A
     * bitmap with a null config also takes the copy path.
     */
    private static Bitmap convertBitmapConfig(BitmapPool pool, Bitmap source) {
        Bitmap.Config config = pickBorderConfig(source);
        if (config.equals(source.getConfig())) {
            return source;
        } else {
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), config);
            new Canvas(result).drawBitmap(source, 0, 0, null);
            return result;
        }
    }
}
