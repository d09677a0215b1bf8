package com.welrovan.windowsphone8;

import android.view.KeyEvent;
import android.view.View;

/**
 * Runs the search when Enter is pressed.
 */
class EnterKeyListener implements View.OnKeyListener {
    final AnallLauncher launcher;

    EnterKeyListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean enterPressed = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // The key comes down and up; the search runs once, on the down event.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                launcher.performSearch();
            }
            enterPressed = true;
        }
        // True only for Enter, so the view still gets every other key.
        return enterPressed;
    }
}
