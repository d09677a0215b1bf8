/*
 * Receiver that makes LocaleUtils refresh the locale for the launcher and its model.
 */
package com.welrovan.windowsphone8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.windowsphone8.cache.LocaleUtils;

/**
 * Re-applies the locale when the system locale changes.
 */
class LocaleReceiver extends BroadcastReceiver {
    final AnallLauncher launcher;

    LocaleReceiver(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked: every broadcast this receiver gets causes the refresh.
        LocaleUtils.refreshLocale(launcher, launcher.launcherModel);
    }
}
