/*
 * Refreshes the launcher's screen layout when run, so the refresh can be posted or scheduled.
 */
package com.welrovan.windowsphone8;

class LauncherRefreshRunnable implements Runnable {
    final AnallLauncher launcher;

    LauncherRefreshRunnable(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.screenLayout.refresh();
    }
}
