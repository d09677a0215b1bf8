/*
 * Click listener with an empty onClick, so clicks on its view are accepted and have no effect.
 */
package com.welrovan.windowsphone8;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final AnallLauncher launcher;

    NoOpClickListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {

    }
}
