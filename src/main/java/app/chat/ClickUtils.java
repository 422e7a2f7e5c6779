package app.chat;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.UUID;

/** Guards against repeated clicks, measures text and reads the device's identifiers. */
public class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /** True when the previous click came less than half a second before this one; a click that passes is remembered. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long sinceLast = now - lastClickTime;
        if (lastClickTime != 0 && sinceLast > 0 && sinceLast < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int getTextWidth(TextView textView) {
        CharSequence text = textView.getText();
        return (int) textView.getPaint().measureText(text == null ? "" : text.toString())
                + textView.getPaddingLeft() + textView.getPaddingRight();
    }

    /** The room the gift icon takes beside the texts of a marquee banner. */
    public static int getOffsetWidth(Context context) {
        return DensityUtils.dp2px(context, 44);
    }

    public static String getImei() {
        return DeviceInfoUtils.getImei(AppContextHolder.getContext());
    }

    public static String getDeviceId() {
        return DeviceInfoUtils.getAndroidId(AppContextHolder.getContext());
    }

    /** A stable id of this device, made from its Android id. */
    public static String getUuid() {
        return UUID.nameUUIDFromBytes(String.valueOf(getDeviceId()).getBytes(Charset.forName("UTF-8"))).toString();
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
