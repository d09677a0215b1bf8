/*
 * Tries to start the stored intent through launcher.startIntentSafely, with false as the third
 * argument. If that returns false, it opens the cell settings for the stored CellView instead, so
 * a tile whose target cannot start leads to its settings.
 */
package com.welrovan.windowsphone8;

import android.content.Intent;

import com.welrovan.windowsphone8.view.CellView;

class LauncherLaunchTask implements Runnable {
    final AnallLauncher launcher;
    final Intent intent;
    final CellView cellView;

    LauncherLaunchTask(AnallLauncher loader, Intent intent2,
            CellView view) {
        launcher = loader;
        intent = intent2;
        cellView = view;
    }

    @Override
    public void run() {
        if (!launcher.startIntentSafely(launcher, intent, false)) {
            launcher.openCellSettings(cellView);
        }
    }
}
