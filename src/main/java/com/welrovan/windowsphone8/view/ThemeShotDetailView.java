/*
 * Scales the screenshot to the view's width, keeping its aspect ratio. It is drawn centred when it
 * fits, and otherwise shifted up by a scroll offset that dragging changes. The offset is clamped
 * so the shot's bottom never rises above the view's bottom.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a theme screenshot at the full view width; a drag moves it up and down when it is taller
 * than the view.
 */
public class ThemeShotDetailView extends View {
    private final Bitmap shot;
    private final int screenHeight;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private float offset;
    private float lastY;

    public ThemeShotDetailView(Context context, Bitmap shot, int screenHeight) {
        super(context);
        this.shot = shot;
        this.screenHeight = screenHeight;
    }

    private int shotHeight() {
        // Example: a 480×1600 shot in a 720 px wide view is 2400 px tall; max(1, …) avoids
        // dividing by a zero width.
        return getWidth() * shot.getHeight() / Math.max(1, shot.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = shotHeight();
        // A shorter shot is centred.
        int top = h <= getHeight() ? (getHeight() - h) / 2 : (int) -offset;
        dst.set(0, top, getWidth(), top + h);
        canvas.drawBitmap(shot, null, dst, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: a 2400 px shot in a 1280 px view can move by at most 1120 px; a shot that
            // fits gets 0.
            float max = Math.max(0, shotHeight() - getHeight());
            // Dragging up lowers y, which raises the offset and moves the image up.
            offset = Math.max(0, Math.min(max, offset + lastY - event.getY()));
            lastY = event.getY();
            invalidate();
        }
        return true;
    }
}
