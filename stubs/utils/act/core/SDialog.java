/*
 * Stand-in for the maker's utils.act dialog helper (outside code no registry serves): the search
 * screen only creates it and uses nothing of it, so it shows nothing.
 */
package utils.act.core;

import android.app.Activity;

public class SDialog {

    public SDialog(Activity activity) {
    }
}
