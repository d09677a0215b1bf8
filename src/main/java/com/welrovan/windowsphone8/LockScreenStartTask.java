/*
 * Starts the WPLockAct activity from the launcher. NEW_TASK with REORDER_TO_FRONT brings an
 * existing instance in its task forward instead of stacking a new copy.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;

import com.talnotor.screenlock.WPLockAct;

class LockScreenStartTask implements Runnable {
    final AnallLauncher launcher;

    LockScreenStartTask(AnallLauncher loader) {
        launcher = loader;
    }

    @Override
    public void run() {
        Intent intent = new Intent(launcher, WPLockAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launcher.startActivity(intent);
    }
}
