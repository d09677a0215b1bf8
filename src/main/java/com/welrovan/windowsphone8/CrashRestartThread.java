/*
 * Worker thread whose only job is to queue message 1 on the crash handler's restartHandler with a
 * 2500 ms delay.
 */
package com.welrovan.windowsphone8;

class CrashRestartThread extends Thread {

    final CrashHandler crashHandler;

    CrashRestartThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        crashHandler.restartHandler.sendEmptyMessageDelayed(1, 2500);
    }

}
