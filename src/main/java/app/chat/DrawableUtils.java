/*
 * Builds GradientDrawable backgrounds in code: a solid rounded rectangle, two left-to-right
 * two-colour gradients with rounded corners and an invisible 1 px stroke, and an outline-only
 * rounded rectangle. The gradient builders fall back to fixed default colours when a colour string
 * is empty or cannot be parsed, while the solid builder parses its string with no fallback.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.quatatec.get.utils.UIUtil;

public class DrawableUtils {
    /**
     * 创建一个纯色的圆角drawable
     *
     * @param colorStr     十六进制颜色字符串
     * @param cornerRadius 圆角大小(单位:px)
     */
    public static Drawable createSolidRoundedDrawable(String colorStr, float cornerRadius) {
        // Color.parseColor throws IllegalArgumentException for a malformed string, and nothing
        // here catches it; cornerRadius is in pixels.
        GradientDrawable drawable = new GradientDrawable();
        // 设置形状样式
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 设置背景色
        drawable.setColor(Color.parseColor(colorStr));
        // 设置圆角大小
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    public static Drawable createGradientDrawable(Context context, String strat, String end) {
        // A null or empty colour gets the same default that the parse failure below uses, so both
        // cases give the same gradient.
        if (TextUtils.isEmpty(strat)) {
            strat = "#FE9DC4";
        }

        if (TextUtils.isEmpty(end)) {
            end = "#FF47C2";
        }

        // The corner radius is fixed: 4 is passed through UIUtil.dip2px rather than taken from the
        // caller.
        int corner = UIUtil.dip2px(context, 4);
        // 透明1像素边框的颜色
        int borderColor = Color.parseColor("#00000000");
        GradientDrawable gradientDrawable;
        // 解析渐变的起止颜色，无法解析时使用默认颜色
        int startColor = 0;
        // The catch handles non-empty strings that still cannot be parsed, for example "abc", by
        // using the default start colour.
        try {
            startColor = Color.parseColor(strat);
        } catch (Exception e) {
            startColor = Color.parseColor("#FE9DC4");
        }
        int endColor = 0;
        try {
            endColor = Color.parseColor(end);
        } catch (Exception e) {
            endColor = Color.parseColor("#FF47C2");
        }

        int[] colors = new int[]{startColor, endColor};
        // 创建GradientDrawable对象
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

        // 设置圆角大小(像素)
        gradientDrawable.setCornerRadius(corner);

        // 设置边框宽度	和	颜色
        gradientDrawable.setStroke(1, borderColor);

        return gradientDrawable;
    }


    /**
     * Same as createGradientDrawable, except the caller supplies the corner radius directly in
     * pixels.
     */
    public static Drawable createGradientDrawableWithRadius(int corner, String strat, String end) {
        if (TextUtils.isEmpty(strat)) {
            strat = "#FE9DC4";
        }

        if (TextUtils.isEmpty(end)) {
            end = "#FF47C2";
        }

        // 透明1像素边框的颜色
        int borderColor = Color.parseColor("#00000000");
        GradientDrawable gradientDrawable;
        // 解析渐变的起止颜色，无法解析时使用默认颜色
        int startColor = 0;
        try {
            startColor = Color.parseColor(strat);
        } catch (Exception e) {
            startColor = Color.parseColor("#FE9DC4");
        }
        int endColor = 0;
        try {
            endColor = Color.parseColor(end);
        } catch (Exception e) {
            endColor = Color.parseColor("#FF47C2");
        }

        int[] colors = new int[]{startColor, endColor};
        // 创建GradientDrawable对象
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

        // 设置圆角大小(像素)
        gradientDrawable.setCornerRadius(corner);

        // 设置边框宽度	和	颜色
        gradientDrawable.setStroke(1, borderColor);

        return gradientDrawable;
    }


    public static Drawable createStrokedDrawable(int color, int strokeWidth, float radius) {
        // Only a stroke is set and no fill colour, so the inside of the rectangle is not painted.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE); // 形状

        // 设置边框颜色和宽度
        gradientDrawable.setStroke(strokeWidth, color);
        // 设置圆角
        gradientDrawable.setCornerRadius(radius);

        return gradientDrawable;
    }

}
