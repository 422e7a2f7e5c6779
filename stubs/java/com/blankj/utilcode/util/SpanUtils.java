/* Stand-in for com.blankj.utilcode.util.SpanUtils (library not served): builds styled text piece by piece; a
 * colour applies to the piece appended last. */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

public final class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int pieceStart;

    public SpanUtils append(CharSequence text) {
        pieceStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        builder.setSpan(new ForegroundColorSpan(color), pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils appendImage(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        pieceStart = builder.length();
        builder.append(" ");
        builder.setSpan(new ImageSpan(drawable), pieceStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils appendImage(Bitmap bitmap) {
        return appendImage(new BitmapDrawable(Utils.getApp().getResources(), bitmap));
    }

    public SpanUtils appendImage(int resourceId) {
        return appendImage(Utils.getApp().getResources().getDrawable(resourceId));
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
