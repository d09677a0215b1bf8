/*
 * Reacts to wallpaper broadcasts: a wallpaper-changed action sets the theme wallpaper mode, and
 * any other non-empty action asks the cell of type 4, if present, to update its scale type.
 */
package com.welrovan.windowsphone8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.windowsphone8.view.EditModeListener;

class WallpaperReceiver extends BroadcastReceiver {
    final AnallLauncher launcher;

    WallpaperReceiver(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (!TextUtils.isEmpty(action)) {
            if (Intent.ACTION_WALLPAPER_CHANGED.equals(action)) {// 壁纸改变

                // A new system wallpaper switches the desktop to wallpaper mode 2.
                launcher.launcherSettings.setThemeWallPaper(2);
            } else {

                // The cast expects findCellByType(4) to return an EditModeListener; when no such
                // cell exists the result is null and nothing happens.
                EditModeListener mode = (EditModeListener) launcher.findCellByType(4);

                if (mode != null) {

                    mode.updateScaleType();
                }
            }
        }
    }
}
