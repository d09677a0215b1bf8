/*
 * Starts BarService when the theme status bar value is 1 or 3, or when both the lock theme and
 * lock status bar settings are 1; otherwise it stops the service. For example, theme value 2 with
 * lock status bar 0 stops it. applyStatusBarMode(false) follows either way.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;

import com.talnotor.statusbar.BarService;

class StatusBarServiceTask implements Runnable {
    final AnallLauncher launcher;

    StatusBarServiceTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        int themeStatus = launcher.launcherSettings.getThemeStatusBar();
        int lockStatusBar = launcher.launcherSettings.getThemeLock() == 1
                && launcher.launcherSettings.getLockStatusBar() == 1 ? 1 : 0;

        Intent bar = new Intent(launcher, BarService.class);
        if (themeStatus != 1 && themeStatus != 3 && lockStatusBar == 0) {
            launcher.stopService(bar);
        } else {
            launcher.startService(bar);
        }

        launcher.applyStatusBarMode(false);
    }
}
