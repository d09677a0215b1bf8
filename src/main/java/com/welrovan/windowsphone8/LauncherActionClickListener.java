/*
 * Any click, whatever the view, passes the launcher activity to BitmapUtils.selectDefaultLauncher;
 * nothing else happens here.
 */
package com.welrovan.windowsphone8;

import android.view.View;

import com.welrovan.windowsphone8.cache.BitmapUtils;

class LauncherActionClickListener implements View.OnClickListener {
    final AnallLauncher launcher;

    LauncherActionClickListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        BitmapUtils.selectDefaultLauncher(launcher);
    }
}
