/*
 * Carries an int fixed at construction and, when run, passes it unchanged to the launcher's
 * updateFunctionOneCells.
 */
package com.welrovan.windowsphone8;

class LauncherSelectTask implements Runnable {
    final AnallLauncher launcher;
    final int flag;

    LauncherSelectTask(AnallLauncher loader, int i) {
        launcher = loader;
        flag = i;
    }

    @Override
    public void run() {
        launcher.updateFunctionOneCells(flag);
    }
}
