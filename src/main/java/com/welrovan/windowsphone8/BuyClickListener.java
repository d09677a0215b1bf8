/*
 * Click handler that takes the launcher from its LicenseResultCallback and opens the store's
 * details page for the launcher's own package name.
 */
package com.welrovan.windowsphone8;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.common.util.ToastUtils;

/**
 * Buy button of the licence dialog: opens the app's page in the store.
 */
class BuyClickListener implements View.OnClickListener {
    final LicenseResultCallback callback;

    BuyClickListener(LicenseResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        AnallLauncher launcher = callback.launcher;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + launcher.getPackageName()));
        try {
            launcher.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(launcher, R.string.google_play_no_found);
        }
    }
}
