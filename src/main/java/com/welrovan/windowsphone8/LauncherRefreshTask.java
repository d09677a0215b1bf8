/*
 * Reads only the missed call count from the launcher's systemEventsReceiver and passes it to
 * updateFunctionTwoCells, leaving the function-one cells untouched.
 */
package com.welrovan.windowsphone8;

class LauncherRefreshTask implements Runnable {
    final AnallLauncher launcher;

    LauncherRefreshTask(AnallLauncher loader) {
        this.launcher = loader;
    }

    @Override
    public void run() {
        int count = launcher.systemEventsReceiver.getMissedCallCount();
        launcher.updateFunctionTwoCells(count);
    }
}
