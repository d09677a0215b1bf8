/*
 * Click handler for the Exit button of the license warning dialog. It reaches the launcher through
 * the LicenseResultCallback it was built with and passes it to HomeRecevier.stopServicesAndFinish.
 */
package com.welrovan.windowsphone8;

import android.view.View;

import com.welrovan.windowsphone8.receiver.HomeRecevier;

class ExitClickListener implements View.OnClickListener {
    final LicenseResultCallback callback;

    ExitClickListener(LicenseResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        HomeRecevier.stopServicesAndFinish(callback.launcher);
    }
}
