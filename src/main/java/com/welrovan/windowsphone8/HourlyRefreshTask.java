/*
 * Self-rescheduling task: each run calls runPeriodicChecks, then reposts launcher.periodicTask on
 * mainHandler 3,600,000 ms (one hour) later.
 */
package com.welrovan.windowsphone8;

class HourlyRefreshTask implements Runnable {
    final AnallLauncher launcher;

    HourlyRefreshTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        launcher.runPeriodicChecks();
        launcher.mainHandler.postDelayed(launcher.periodicTask, 3600000L);
    }
}
