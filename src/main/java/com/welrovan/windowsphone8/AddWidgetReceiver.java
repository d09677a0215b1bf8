/*
 * Reacts to the add-to-launcher broadcast by reading the widget name, optional file name and edit
 * flag from the intent, then starting a WidgetInstallThread that does the file work off this
 * thread.
 */
package com.welrovan.windowsphone8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.windowsphone8.cache.BitmapUtils;

class AddWidgetReceiver extends BroadcastReceiver {
    final AnallLauncher launcher;

    AddWidgetReceiver(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action.add.to.launcher".equals(intent.getAction())) {
            String name = intent.getStringExtra("widget.name");
            String filePath = intent.getStringExtra("widget.filename");
            boolean edit = intent.getBooleanExtra("widget.edit", false);
            // Each broadcast gets a fresh name from createFileName plus the .widget suffix; a new
            // widget is copied under this name.
            String path = BitmapUtils.createFileName() + ".widget";

            WidgetInstallThread installThread = new WidgetInstallThread(this, name, edit, path, filePath);
            installThread.start();
        }
    }
}
