/*
 * Dialog key listener that closes the dialog when the menu key goes down and reports only that
 * event as consumed; every other key, and the menu key's release, return false and fall through to
 * normal handling.
 */
package com.welrovan.windowsphone8;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DisplayFolderKeyListener implements DialogInterface.OnKeyListener {

    final DisplayFolderAct activity;

    DisplayFolderKeyListener(DisplayFolderAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            consumed = true;
        }
        return consumed;
    }
}
