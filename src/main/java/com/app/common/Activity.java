package com.app.common;

/**
 * Base activity of the library's screens; exit closes the screen.
 */
public class Activity extends android.app.Activity {
    public void exit() {
        finish();
    }
}
