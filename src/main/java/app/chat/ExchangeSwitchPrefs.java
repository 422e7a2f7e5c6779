package app.chat;

import android.content.Context;

import com.quatatec.get.utils.SPUtils;

/** The wallet's exchange switch from the dictionary, and the server-time offset that signed requests take off. */
public class ExchangeSwitchPrefs {
    public static void setExchangeSwitch(Context context, boolean on) {
        SPUtils.setBoolean(context, "exchange_switch", on);
    }

    public static boolean getExchangeSwitch(Context context) {
        return SPUtils.getBoolean(context, "exchange_switch", false);
    }

    /** The offset that IMManager keeps from the IM server's time. */
    public static long getTempTimestamp(Context context) {
        return CacheStore.get("IM_Server_time_temp", 0L);
    }
}
