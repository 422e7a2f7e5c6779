package com.quatatec.get.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/** Number parsing that gives 0 for bad input, and the short forms (1.2w) that counters show. */
public class NumberUtils {

    public static int getInteger(String s) {
        return (int) getDouble(s);
    }

    public static long getLong(String s) {
        return (long) getDouble(s);
    }

    public static double getDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getFloatStr1(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    public static String getIntegerStr(float value) {
        return String.valueOf((long) value);
    }

    /** Under ten thousand as is, above it in units of ten thousand ("w") with one decimal. */
    private static String toWan(double value) {
        if (Math.abs(value) < 10000) return BigDecimal.valueOf(value).setScale(0, RoundingMode.DOWN).toPlainString();
        return getFloatStr1((float) (value / 10000)) + "w";
    }

    public static String noteValueConvert(String value) {
        return toWan(getDouble(value));
    }

    public static String parseNumber(long value) {
        return toWan(value);
    }

    public static String parseLoveNumber(long value) {
        return toWan(value);
    }

    public static String parseLoveFMNumber(long value) {
        return toWan(value);
    }

    public static String formatHotValueNumber(String value) {
        return toWan(getDouble(value));
    }

    public static String formatVoiceValue(String value) {
        return toWan(getDouble(value));
    }

    public static String formatMsgMultiple(int value) {
        return value > 9999 ? "9999+" : String.valueOf(value);
    }

    public static String addComma(String value) {
        return new DecimalFormat("#,##0.##").format(getDouble(value));
    }
}
