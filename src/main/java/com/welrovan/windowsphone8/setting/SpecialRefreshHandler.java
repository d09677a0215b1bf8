/*
 * Shows the contact-refresh result as a toast on the listener's activity. A "what" of 1 shows
 * refresh_succeed; 0 or any other value shows refresh_failed.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.windowsphone8.R;

class SpecialRefreshHandler extends Handler {
	
	final SpecialCellClickListener owner;

    SpecialRefreshHandler(SpecialCellClickListener owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        if(message.what == 1) {
            Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.refresh_succeed), 300).show();
        } else {
            Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.refresh_failed), 300).show();
        }

    }
}
