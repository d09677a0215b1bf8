/*
 * When run, always sends the "com.talnotor.launcher.activity.changed" broadcast.
 * NoSearchAct.onStop sends the same action once activeCount falls to zero or below.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;

class ActivityChangedBroadcastTask implements Runnable {
    final AnallLauncher launcher;

    ActivityChangedBroadcastTask(AnallLauncher hVar) {
        launcher = hVar;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.talnotor.launcher.activity.changed");
        launcher.sendBroadcast(intent);
    }
}
