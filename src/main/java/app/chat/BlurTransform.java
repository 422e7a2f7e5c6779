/*
 * Glide transformation that shrinks the image by the sampling factor and blurs the smaller copy,
 * trying RenderScript first and falling back to stack blur. equals, hashCode and
 * updateDiskCacheKey all derive from radius and sampling, so identical settings map to the same
 * cache entries.
 */
package app.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransform extends BitmapTransformation {

	private static final int VERSION = 1;
	private static int DEFAULT_RADIUS = 25;
	private static int DEFAULT_SAMPLING = 1;

	private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation." + VERSION;
	private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

	private int radius;
	private int sampling;
	private Context context;

	public BlurTransform(Context context, int radius) {
		this(context, radius, DEFAULT_SAMPLING);
	}

	public BlurTransform(Context context, int radius, int sampling) {
		this.radius = radius;
		this.sampling = sampling;
		this.context = context;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// The output is the input size divided by sampling, so 400x300 at sampling 2 gives
		// 200x150. The scale below maps the full image into it, and FILTER_BITMAP_FLAG smooths the
		// downscale. The returned bitmap keeps this reduced size.
		Bitmap bitmap = pool.get(toTransform.getWidth() / sampling,
				toTransform.getHeight() / sampling,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		canvas.scale(1 / (float) sampling, 1 / (float) sampling);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(toTransform, 0, 0, paint);

		// RenderScript is used from API 18 on. An RSRuntimeException there, or an older device,
		// sends the bitmap to the stack blur instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				bitmap = BitmapUtils.renderScriptBlur(context, bitmap, radius);
			} catch (RSRuntimeException e) {
				bitmap = BitmapUtils.stackBlur(bitmap, radius, true);
			}
		} else {
			bitmap = BitmapUtils.stackBlur(bitmap, radius, true);
		}

		return bitmap;
	}

	@Override
	public String toString() {
		return "BlurTransformation(radius=" + radius + ", " + "sampling=" + sampling + ")";
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlurTransform &&
				((BlurTransform) o).radius == radius &&
				((BlurTransform) o).sampling == sampling;
	}

	@Override
	public int hashCode() {
		return ID.hashCode() + radius * 1000 + sampling * 10;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
	}
}
