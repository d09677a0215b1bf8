/*
 * Reacts to a login-success broadcast by logging it and calling initToken on the app object; the
 * action it matches comes from getIntentFilter, which overrides the ActionReceiver base class
 * method.
 */
package com.welrovan.windowsphone8;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.common.util.Logger;
import com.mgyun.common.app.receiver.ActionReceiver;

class LoginSuccessReceiver extends ActionReceiver {
    final AnallApp launcher;

    LoginSuccessReceiver(AnallApp launcher, Context context) {
        super(context);
        this.launcher=launcher;
    }

    @Override
    protected IntentFilter getIntentFilter() {
        return new IntentFilter("com.mgyun.login.action.success");
    }

    @Override
    public void onAction(Context context, Intent intent) {
        Logger.debug("login success!");
        launcher.initToken();
    }
}
