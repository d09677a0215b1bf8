package com.welrovan.windowsphone8;

class FocusCheckTask implements Runnable {
    final AnallLauncher launcher;

    FocusCheckTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        // While the workspace lacks focus and the launcher is not paused, refreshTask is checked
        // again in 10 s (10000 ms). Otherwise applyStatusBarMode is called with false.
        if (!launcher.workspace.hasWindowFocus() && !launcher.paused) {
            launcher.mainHandler.postDelayed(launcher.refreshTask, 10000L);
        } else {
            launcher.applyStatusBarMode(false);
        }
    }
}
