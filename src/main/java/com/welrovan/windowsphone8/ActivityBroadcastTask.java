/*
 * When run, sends the "com.talnotor.activity.launcher" broadcast from the launcher, but only while
 * NoSearchAct.activeCount shows at least one started activity.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;

class ActivityBroadcastTask implements Runnable {
    final AnallLauncher launcher;

    ActivityBroadcastTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        if (NoSearchAct.activeCount > 0) {
            Intent intent = new Intent("com.talnotor.activity.launcher");
            launcher.sendBroadcast(intent);
        }
    }
}
