/*
 * Handles the result of an init request. Only a non-null result with status.success set stores the
 * start time given at construction as the last statistics time; null or failed results leave it
 * unchanged.
 */
package com.welrovan.windowsphone8;

import com.welrovan.windowsphone8.server.CpicInitCallback;
import com.welrovan.windowsphone8.server.CpicInitParser;

class ResultCallback implements CpicInitCallback {
    final AnallLauncher launcher;
    final long startTime;

    ResultCallback(AnallLauncher hVar, long j) {
        launcher = hVar;
        startTime = j;
    }

    @Override
    public void onInitLoaded(CpicInitParser initInfo) {
        if (initInfo != null && initInfo.status.success) {
            launcher.launcherSettings.setLastStatisticsTime(startTime);
        }
    }
}
