package com.welrovan.windowsphone8.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/** Sizes in the download lists. */
public class SizeFormatterTest {

    @Test
    public void sizesTakeTheLargestFittingUnit() {
        assertEquals("500 B", SizeFormatter.formatSize(500, true, Locale.US));
        assertEquals("1.50 KB", SizeFormatter.formatSize(1536, true, Locale.US));
        assertEquals("3.00 MB", SizeFormatter.formatSize(3L * 1024 * 1024, true, Locale.US));
        assertEquals("0 B", SizeFormatter.formatSize(-1, true, null));
        assertEquals("1.50", SizeFormatter.formatSize(1536, false, Locale.US));
    }
}
