/*
 * Glide transformation that first fits the bitmap to the requested size according to an ImageView
 * scale type. It then hands the result to BitmapBorderUtil to round or square the corners, clip to
 * an oval and draw a border. Settings are configured through the chaining setters after create.
 * equals, hashCode and updateDiskCacheKey cover all six settings, so differently configured
 * instances are cached separately.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * All four flags true means every corner is rounded; setCorners restores this when given null.
     */
    private CornerFlags corners = new CornerFlags(true, true, true, true);
    private int borderColor = 0;
    private float borderWidth = 0.f;
    private float radius = 0.f;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean oval = false;

    public static RoundedCornerTransform create(float radius, ImageView.ScaleType scaleType) {
        return new RoundedCornerTransform(radius, scaleType);
    }

    /**
     * A radius of zero or below keeps 0, and a null scale type keeps FIT_CENTER.
     */
    private RoundedCornerTransform(float radius, ImageView.ScaleType scaleType) {
        if (radius > 0.f)
            this.radius = radius;
        if (scaleType != null)
            this.scaleType = scaleType;
    }

    public RoundedCornerTransform setCorners(CornerFlags corners) {
        this.corners = corners == null
                ? new CornerFlags(true, true, true, true)
                : corners;
        return this;
    }

    public RoundedCornerTransform setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public RoundedCornerTransform setBorderWidth(float borderWidth) {
        // Widths of zero or below are ignored, leaving the previous width, which is 0 by default.
        if (borderWidth > 0.f)
            this.borderWidth = borderWidth;
        return this;
    }

    public RoundedCornerTransform setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap fitBmp;
        switch (scaleType) {
            case CENTER_CROP:
                fitBmp = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
                break;
            case CENTER_INSIDE:
                fitBmp = TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
                break;
            // FIT_START and FIT_END get the same centred fit as FIT_CENTER.
            case FIT_START:
            case FIT_END:
            case FIT_CENTER:
                fitBmp = TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
                break;
            case FIT_XY:
                fitBmp = fitToBounds(pool, toTransform, outWidth, outHeight);
                break;
            // Other scale types, such as CENTER and MATRIX, pass the bitmap through at its own
            // size.
            default:
                fitBmp = toTransform;
                break;
        }
        return BitmapBorderUtil.createBorderedBitmap(pool, fitBmp, radius, oval,borderWidth, borderColor, corners);
    }

    private Bitmap fitToBounds(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A bitmap already within both bounds is returned unscaled, so the result can be smaller
        // than the requested size.
        if (toTransform.getWidth() <= outWidth && toTransform.getHeight() <= outHeight) {
            return toTransform;
        }
        Bitmap result = pool.get(outWidth, outHeight, configOf(toTransform));
        TransformationUtils.setAlpha(toTransform, result);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        RectF rectF1 = new RectF(0, 0, outWidth, outHeight);
        RectF rectF2 = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        Matrix mtx = new Matrix();
        // FILL scales each axis separately to match the output exactly, ignoring aspect ratio. For
        // example, 200x100 into 100x100 scales x by 0.5 and y by 1.
        mtx.setRectToRect(rectF2, rectF1, Matrix.ScaleToFit.FILL);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, mtx, paint);
        canvas.setBitmap(null);
        return result;
    }

    private static Bitmap.Config configOf(Bitmap bitmap) {
        // getConfig can return null for some bitmaps, and ARGB_8888 is used in that case.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornerTransform) {
            RoundedCornerTransform other = (RoundedCornerTransform) o;
            return other.borderColor == borderColor
                    && other.borderWidth == borderWidth
                    && other.radius == radius
                    && other.oval == oval
                    && other.scaleType == scaleType
                    && other.corners.equals(corners);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The float terms make the sum a float, which is truncated to int at the end. For example,
        // a border width of 2.5 adds 2500 and a radius of 8 adds 800.
        return (int) ((ID.hashCode() + borderColor * 10000 + borderWidth * 1000 + radius * 100 + scaleType.ordinal() * 10 + (oval ? 1.f : 0.f) + corners.hashValue()));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are the concatenated string forms of every setting, including corners.
        messageDigest.update((ID + borderColor + borderWidth + radius + oval + scaleType + corners).getBytes(CHARSET));
    }

}
