package com.app.common.util;

import java.util.Locale;

/**
 * Lenient number parsing and short number formatting.
 */
public class NumberParser {
    /** The number in the text, or 0 when there is none. */
    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** 999 → "999", 1536 → "1.5K", 3145728 → "3.0M". */
    public static String format(long value) {
        if (value < 1024) {
            return String.valueOf(value);
        }
        if (value < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", value / 1024f);
        }
        return String.format(Locale.US, "%.1fM", value / (1024f * 1024f));
    }
}
