/*
 * Turns a contact-refresh result into a short toast on AddDiyWidgetAct. A "what" of 1 shows
 * refresh_succeed; any other value, including 0 from a failed or thrown reload, shows
 * refresh_failed.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;

class DiyRefreshHandler extends Handler {
	
	final AddDiyWidgetAct activity;

    DiyRefreshHandler(AddDiyWidgetAct activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(message.what == 1) {
            Toast.makeText(this.activity, this.activity.getString(R.string.refresh_succeed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
        }

    }
}
