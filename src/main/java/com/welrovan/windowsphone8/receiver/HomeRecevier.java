package com.welrovan.windowsphone8.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnotor.screenlock.LockScreenService;
import com.talnotor.statusbar.BarService;
import com.welrovan.windowsphone8.NoSearchAct;

/**
 * Closes the option panels of the activity it is registered with when the home key closes the
 * system dialogs.
 */
public class HomeRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason")) && context instanceof Activity) {
            ((Activity) context).getWindow().closeAllPanels();
        }
    }

    /**
     * Stops the lock-screen and status-bar services and finishes the activity; the launcher ends
     * its process when it resumes next.
     */
    public static void stopServicesAndFinish(Activity activity) {
        activity.stopService(new Intent(activity, LockScreenService.class));
        activity.stopService(new Intent(activity, BarService.class));
        NoSearchAct.exitRequested = true;
        activity.finish();
    }
}
