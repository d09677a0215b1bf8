package com.welrovan.windowsphone8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Adds a shortcut tile for each "com.android.launcher.action.INSTALL_SHORTCUT" broadcast, from its
 * standard shortcut extras.
 */
class InstallShortcutReceiver extends BroadcastReceiver {
    final AnallLauncher launcher;

    InstallShortcutReceiver(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        launcher.addShortcutCell(intent);
    }
}
