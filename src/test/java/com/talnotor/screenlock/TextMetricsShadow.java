package com.talnotor.screenlock;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

/**
 * Test helper: Robolectric's legacy graphics (the tests' default mode) leaves font metrics at 0,
 * so text drawn into a bitmap of its line height would have none; this gives a line the height
 * that its text size implies.
 */
@Implements(Paint.class)
public class TextMetricsShadow extends ShadowPaint {
    @RealObject
    private Paint paint;

    @Implementation
    protected float getFontMetrics(Paint.FontMetrics metrics) {
        float size = paint.getTextSize();
        if (metrics != null) {
            metrics.top = metrics.ascent = -0.9f * size;
            metrics.bottom = metrics.descent = 0.25f * size;
        }
        return 1.15f * size;
    }
}
