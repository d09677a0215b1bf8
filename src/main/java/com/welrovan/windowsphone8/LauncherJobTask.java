/*
 * Runnable that, when run, only calls exitDragMode on the launcher it holds.
 */
package com.welrovan.windowsphone8;

class LauncherJobTask implements Runnable {
    final AnallLauncher launcher;

    LauncherJobTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        launcher.exitDragMode();
    }
}
