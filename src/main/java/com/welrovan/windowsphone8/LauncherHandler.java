/*
 * Handles launcher messages on the looper of the thread that created it; message 0 refreshes the
 * light controller with true when one exists, and every other what value is ignored.
 */
package com.welrovan.windowsphone8;

import android.os.Handler;
import android.os.Message;

class LauncherHandler extends Handler {
    final AnallLauncher launcher;

    LauncherHandler(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if(launcher.lightController != null){
                    launcher.lightController.refresh(true);
                }
                break;
            default:
                break;
        }
    }
}
