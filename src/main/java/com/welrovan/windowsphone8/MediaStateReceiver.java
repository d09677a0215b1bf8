/*
 * Maps storage-media broadcasts onto the launcher's dynamic cells and runs the launcher's startup
 * task on a screen-unlock action; setDynamicCellsState gets one pair of flags per event.
 */
package com.welrovan.windowsphone8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaStateReceiver extends BroadcastReceiver {
    final AnallLauncher launcher;

    MediaStateReceiver(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Media mounted is skipped outright; unmounted and eject pass (true, false), scanner start
        // passes (false, true) and scanner finish passes (false, false).
        if (!action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                launcher.setDynamicCellsState(true, false);
            } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {//sd卡开始扫描

                launcher.setDynamicCellsState(false, true);

            } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {//sd卡扫描完成

                launcher.setDynamicCellsState(false, false);

            } else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {//sd卡移除

                launcher.setDynamicCellsState(true, false);

            } else if (action.equals("com.talnotor.action.screen.unlock")) {
                launcher.startupTask.run();
            }
        }
    }
}
