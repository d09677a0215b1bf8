package com.welrovan.windowsphone8;

class FocusCheckTask implements Runnable {
    final AnallLauncher launcher;

    FocusCheckTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        // While the workspace lacks focus and the launcher is not paused, refreshTask is checked
        // again in 10 s (10000 ms). Otherwise access$3000 is called with false.
        if (!launcher.workspace.hasWindowFocus() && !launcher.paused) {
            launcher.mainHandler.postDelayed(launcher.refreshTask, 10000L);
        } else {
            AnallLauncher.access$3000(launcher, false);
        }
    }
}
