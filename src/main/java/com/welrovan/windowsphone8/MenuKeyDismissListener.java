/*
 * Dialog key listener that dismisses the dialog on the Menu key's down event and reports it
 * handled. Every other key, and the Menu key's up event, returns false, so the dialog's default
 * handling still applies.
 */
package com.welrovan.windowsphone8;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MenuKeyDismissListener implements DialogInterface.OnKeyListener {
    final AnallLauncher launcher;

    MenuKeyDismissListener(AnallLauncher loader) {
        launcher = loader;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled;
        if(keyCode != KeyEvent.KEYCODE_MENU || event.getAction() != KeyEvent.ACTION_DOWN) {
            handled = false;
        } else {
            dialog.dismiss();
            handled = true;
        }

        return handled;
    }
}
