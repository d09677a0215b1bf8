/*
 * Starts a license check only when the stored license-check value is 1 and more than 7,200,000 ms
 * (two hours) have passed since the stored check time.
 */
package com.welrovan.windowsphone8;

class UsageCheckTask implements Runnable {
    final AnallLauncher launcher;

    UsageCheckTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long lastcheckTime = launcher.launcherSettings.getLicenseCheckTime();

        // A stored time of 0 counts as never set: it becomes now, so the first run cannot trigger
        // a check.
        if (lastcheckTime == 0) {
            launcher.launcherSettings.setLicenseCheckTime(now);
            lastcheckTime = now;
        }

        int checked = launcher.launcherSettings.getLicenseCheck();

        if (checked == 1 && (now - lastcheckTime) > 7200000L) {
            launcher.licenseChecker.checkAccess(launcher.licenseCallback);
        }

    }
}
