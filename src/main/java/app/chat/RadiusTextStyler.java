/*
 * Sets a RadiusTextView's text and a translucent background from a hex color string.
 */
package app.chat;

import android.graphics.Color;
import android.text.TextUtils;

import com.quatatec.commonbase.widget.radius.RadiusTextView;

/**
 * 彩色文字背景样式工具类
 */

public class RadiusTextStyler {
    public static void applyBadgeStyle(RadiusTextView view, String text, String bgColor) {
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        String bgColorText = "#99FF474A";
        if (!TextUtils.isEmpty(bgColor)) {
            // Drops the first character when a # is present, then prefixes alpha 99, so "#FF0000"
            // becomes "#99FF0000".
            String alphaColor = bgColor.contains("#") ? bgColor.substring(1, bgColor.length()) : bgColor;
            // 透明度固定为 0x99
            bgColorText = "#99" + alphaColor;
        }
        // When parseColor throws, the exception is ignored and the previous background stays.
        try {
            view.getDelegate().setBackgroundColor(Color.parseColor(bgColorText));
        } catch (Exception e) {
        }
    }
}
