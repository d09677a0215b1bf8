/*
 * Clears the launcher's menuOpened flag whenever the attached dialog is dismissed, by any means,
 * so the menu counts as closed.
 */
package com.welrovan.windowsphone8;

import android.content.DialogInterface;

class DismissResetListener implements DialogInterface.OnDismissListener {
    final AnallLauncher launcher;

    DismissResetListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        launcher.menuOpened = false;
    }
}
