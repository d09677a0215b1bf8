/*
 * Reloads the contacts data file through BitmapLoader on a background thread, using the listener's
 * activity as the context. It sends message 1 to the handler on success, and 0 when reload returns
 * false or throws.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Handler;

import com.welrovan.windowsphone8.cache.BitmapLoader;
import com.welrovan.windowsphone8.cache.DirectoryManager;

class SpecialContactRefreshThread extends Thread {
	
	final SpecialCellClickListener owner;
	final Handler handler;

    SpecialContactRefreshThread(SpecialCellClickListener owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public void run() {
        try {
            if(BitmapLoader.getInstance().reload(this.owner.activity, DirectoryManager.getDatFile("contacts"))) {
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
