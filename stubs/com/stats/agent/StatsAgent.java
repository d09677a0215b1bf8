/*
 * Stand-in for the statistics service (not rebuilt): records nothing.
 */
package com.stats.agent;

import android.content.Context;

public class StatsAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
