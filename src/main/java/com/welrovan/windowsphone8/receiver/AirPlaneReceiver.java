package com.welrovan.windowsphone8.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Reports airplane mode changes to one listener.
 */
public class AirPlaneReceiver extends BroadcastReceiver {

    private AirplaneListener listener;

    public void setListener(AirplaneListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
        listener = null;
    }

    public boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            boolean active = intent.getBooleanExtra("state", isAirplaneModeOn(context));
            listener.onAirplaneModeChanged(active,
                    context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
        }
    }
}
