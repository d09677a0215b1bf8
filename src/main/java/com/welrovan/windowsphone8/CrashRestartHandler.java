/*
 * Runs on the looper it is given (the main looper in CrashHandler) and ends the app on any
 * message, whatever its what value: it kills its own process, then calls System.exit(1).
 */
package com.welrovan.windowsphone8;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CrashRestartHandler extends Handler {

    final CrashHandler crashHandler;

    CrashRestartHandler(CrashHandler crashHandler, Looper looper) {
        super(looper);
        this.crashHandler = crashHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

}
