/*
 * Receives license check results and reacts on the launcher. An allowed result stores
 * license-check value 2 in launcherSettings, while a denied result or an application error shows a
 * warning dialog with Buy and Exit buttons. Every callback does nothing once the launcher is
 * finishing. The dialog is created lazily and kept in launcher.warningDialog so later results
 * reuse it, and it is not shown again while it is already visible.
 */
package com.welrovan.windowsphone8;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class LicenseResultCallback implements LicenseCheckerCallback {
    final AnallLauncher launcher;

    LicenseResultCallback(AnallLauncher loader) {
        launcher = loader;
    }

    @Override
    public void allow() {
        if (!launcher.isFinishing()) {
            launcher.launcherSettings.setLicenseCheck(2);
        }
    }

    @Override
    public void dontAllow() {
        if (!launcher.isFinishing()) {
            showBuyDialog();
        }
    }

    @Override
    public void applicationError(
            LicenseCheckerCallback.ApplicationErrorCode errorCode) {
        if (!launcher.isFinishing()) {
            showBuyDialog();
        }
    }

    private void showBuyDialog() {
        String strBuy = launcher.getString(R.string.buy_tips);
        String warning = launcher.getString(R.string.warning);

        if (launcher.warningDialog == null) {
            launcher.warningDialog = new ThemedInputDialog(launcher);
        }

        // A result that arrives while the launcher is not resumed is dropped, not queued for
        // later.
        if (launcher.warningDialog == null || !launcher.warningDialog.isShowing()) {
            // The dialog is only configured and shown while the launcher is resumed. Buy and Exit each get
            // their own listener.
            if (launcher.resumed) {
                launcher.warningDialog.setTitleText(warning)
                        .setMessage(strBuy)
                        .setPositiveButton(launcher.getString(R.string.buy), new BuyClickListener(this))
                        .setNegativeButton(launcher.getString(R.string.exit), new ExitClickListener(this)).show();
            }

        }
    }
}
