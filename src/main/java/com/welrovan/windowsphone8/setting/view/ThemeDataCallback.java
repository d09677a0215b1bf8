/*
 * Forwards the finished category request from the session task to ThemeMainView.onLoaded, casting
 * the message object to ThemeClassRequest; status updates and the action code are ignored.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.ThemeClassRequest;

class ThemeDataCallback implements TaskCallback {
    final ThemeMainView owner;

    ThemeDataCallback(ThemeMainView owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(int action, boolean loadMore) {}

    @Override
    public void onResult(int action, boolean loadMore, Message msg) {
        owner.onLoaded((ThemeClassRequest) msg.obj, loadMore);
    }
}
