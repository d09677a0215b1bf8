/*
 * Maps a popup choice to an app sort value saved through the launcher's themeSettings, then
 * dismisses the popup on every click.
 */
package com.welrovan.windowsphone8;

import android.view.View;
import android.widget.PopupWindow;

class ModePopupClickListener implements View.OnClickListener {
    final AnallLauncher launcher;
    final PopupWindow popup;

    ModePopupClickListener(AnallLauncher launcher, PopupWindow popup) {
        this.launcher = launcher;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

        // pop_item2 maps to 1 and pop_item3 to 2; with default as the catch-all, every click
        // stores some sort value.
        switch (v.getId()) {
            case R.id.pop_item2: {
                launcher.themeSettings.setAppSort(1);
                break;
            }
            case R.id.pop_item3: {
                launcher.themeSettings.setAppSort(2);
                break;
            }
            // pop_item1 and any unknown id select sort 0.
            default: {
                launcher.themeSettings.setAppSort(0);
            }
        }

        popup.dismiss();
    }
}
