package com.welrovan.windowsphone8.cache;

import java.util.Locale;

/**
 * Byte counts as text for the download lists.
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 1536 gives "1.50 KB"; without unit only the number, "1.50". A null locale is the default
     * one.
     */
    public static String formatSize(long size, boolean withUnit, Locale locale) {
        if (size < 0) {
            size = 0;
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf(size)
                : String.format(locale == null ? Locale.getDefault() : locale, "%.2f", value);
        return withUnit ? number + " " + UNITS[unit] : number;
    }
}
