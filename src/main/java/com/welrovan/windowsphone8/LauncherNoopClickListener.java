/*
 * Holds a launcher reference, but its onClick is empty, so a view given this listener reacts to
 * clicks with no action.
 */
package com.welrovan.windowsphone8;

import android.view.View;

class LauncherNoopClickListener implements View.OnClickListener {
    final AnallLauncher launcher;

    LauncherNoopClickListener(AnallLauncher loader) {
        launcher = loader;
    }

    @Override
    public void onClick(View v) {
    }
}
