/*
 * Measures elapsed uptime against a fixed duration. reset arms the timer with a -1 start marker,
 * and the next getProgress call replaces that marker with the current time.
 */
package com.welrovan.windowsphone8.a;

import android.os.SystemClock;
import android.view.animation.Interpolator;

public class InterpolatedTimer {
    private long startTime;
    private int duration;
    private boolean finished;
    private Interpolator interpolator;

    public InterpolatedTimer(Interpolator interpolator, int duration) {
        this.interpolator = interpolator;
        this.duration = duration;
        finished = true;
    }

    public float getProgress() {
        long currentTime = SystemClock.uptimeMillis();
        if (startTime == -1) {
            startTime = currentTime;
        }
        // Progress is the raw linear fraction with no clamping, so it passes 1 once the duration
        // has elapsed.
        float progress = (currentTime - startTime) / (float)duration;
        finished = progress >= 1f;
        return progress;
    }

    public boolean isFinished() {
        return finished;
    }

    public void reset() {
        startTime = -1;
        finished = true;
    }
}
