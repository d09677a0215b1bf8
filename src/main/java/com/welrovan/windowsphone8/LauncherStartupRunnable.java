/*
 * When run, shows step 1 of the help overlay for the launcher it was built with.
 */
package com.welrovan.windowsphone8;

import com.welrovan.windowsphone8.cache.HelpOverlay;

class LauncherStartupRunnable implements Runnable {
    final AnallLauncher launcher;

    LauncherStartupRunnable(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        HelpOverlay.showStep(launcher, 1);
    }
}
