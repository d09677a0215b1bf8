/*
 * Reads the unread SMS count and the missed call count from the launcher's systemEventsReceiver
 * and passes them to updateFunctionOneCells and updateFunctionTwoCells, in that order.
 */
package com.welrovan.windowsphone8;

class LauncherDataRefreshTask implements Runnable {
    final AnallLauncher launcher;

    LauncherDataRefreshTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        launcher.updateFunctionOneCells(launcher.systemEventsReceiver.getUnreadSmsCount());
        launcher.updateFunctionTwoCells(launcher.systemEventsReceiver.getMissedCallCount());
    }
}
