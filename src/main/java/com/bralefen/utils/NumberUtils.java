/*
 * Parses numbers with a fallback value and shortens large counts into unit-suffixed strings with
 * two decimals.
 */
package com.bralefen.utils;

import java.math.BigDecimal;

public class NumberUtils {
    /**
     * Read once when the class loads. If AppEnv has no Context at that moment, getString2 returns
     * an empty string and these fields stay empty.
     */
    public static final String unitWan = StringUtils.getString2(R.string.d);
    public static final String unitYi = StringUtils.getString2(R.string.c);

    /**
     * Any parse failure, including null, blank or out-of-range text, returns defaultValue. For
     * example, toIntOr("12.5", 0) gives 0.
     */
    public static float toFloatOr(String text, float defaultValue) {
        try {
            defaultValue = Float.parseFloat(text);
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toIntOr(String text, int defaultValue) {
        try {
            defaultValue = Integer.parseInt(text);
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long toLongOr(String text, long defaultValue) {
        try {
            defaultValue = Long.parseLong(text);
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Caps the count at 9999000, so 12345678 formats as 999.90w and 15000 formats as 1.50w.
     */
    public static String formatCount(long count) {
        return formatCountWithUnits(count, unitYi, "w", 9999000L);
    }

    public static String formatCountWithUnits(long count, String unitY, String unitW, long inputMax) {
        if (count > inputMax) {
            count = inputMax;
        }
        // Going through String.valueOf keeps the BigDecimal at the double's printed digits before
        // setScale cuts it to two places with rounding mode 1. Counts below 10000 come back as
        // plain digits.
        if (count >= 100000000) {
            return new BigDecimal(String.valueOf(((double) count) / 1.0E8d)).setScale(2, 1) + unitY;
        } else if (count >= 10000) {
            return new BigDecimal(String.valueOf(((double) count) / 10000.0d)).setScale(2, 1) + unitW;
        } else {
            return String.valueOf(count);
        }
    }
}
