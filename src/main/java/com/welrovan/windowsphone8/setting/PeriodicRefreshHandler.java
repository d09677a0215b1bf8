/*
 * Handles only message 111. Each one adds a loading view to titleRight through DownloadHelper,
 * then queues another 111 on the activity's handler 2000 ms later.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Handler;
import android.os.Message;

import com.welrovan.windowsphone8.cache.DownloadHelper;

class PeriodicRefreshHandler extends Handler {
	
	final ViewPageAct activity;

    PeriodicRefreshHandler(ViewPageAct activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(message.what == 111) {
            DownloadHelper.addLoadingView(this.activity, this.activity.titleRight, this.activity.textColor);
            this.activity.handler.sendEmptyMessageDelayed(111, 2000L);
        }

    }
}
