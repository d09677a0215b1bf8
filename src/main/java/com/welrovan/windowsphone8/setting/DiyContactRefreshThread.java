/*
 * Reloads the contacts data file through BitmapLoader on a background thread for AddDiyWidgetAct
 * and reports the outcome to the handler. It sends message 1 when reload returns true, and 0 when
 * it returns false or throws.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Handler;

import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.cache.DirectoryManager;

class DiyContactRefreshThread extends Thread {
	
	final AddDiyWidgetAct activity;
	final Handler handler;

    DiyContactRefreshThread(AddDiyWidgetAct activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        try {
            if(BitmapLoader.getInstance().reload(this.activity, DirectoryManager.getDatFile("contacts"))) {
                this.handler.sendEmptyMessage(1);
            } else {
                this.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(0);
        }

    }
}
