/*
 * Opens the launcher's app popup on a long press in the app grid, saving the help overlay step
 * first when its last step is 5.
 */
package com.welrovan.windowsphone8;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.windowsphone8.cache.HelpOverlay;

class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AnallLauncher launcher;

    AppItemLongClickListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (HelpOverlay.lastStep == 5) {
            HelpOverlay.saveStep(launcher);
        }
        // Returning showAppPopup's result tells the grid whether the press was consumed.
        return launcher.showAppPopup(parent, view, position, id);
    }
}
