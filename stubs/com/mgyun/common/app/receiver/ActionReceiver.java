/*
 * Stand-in for the maker's com.mgyun action receiver (outside code no registry serves): registers
 * itself with the application for the subclass's intent filter and hands each broadcast to
 * onAction.
 */
package com.mgyun.common.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class ActionReceiver extends BroadcastReceiver {

    public ActionReceiver(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(this, getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(this, getIntentFilter());
        }
    }

    protected abstract IntentFilter getIntentFilter();

    public abstract void onAction(Context context, Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        onAction(context, intent);
    }
}
