/*
 * Forwards each shared-preference change, with the changed key and the preferences object, to the
 * launcher's onPreferenceChanged.
 */
package com.welrovan.windowsphone8;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final AnallLauncher launcher;

    PreferenceChangeListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

        launcher.onPreferenceChanged(key, preferences);
    }
}
