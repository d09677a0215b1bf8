/*
 * Returns a list-loading task's result to the online list page by passing the success flag and the
 * message payload to onPageLoaded; status updates are ignored.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.ThemeListRequest;

class LoadResultListener implements TaskCallback {
    final ThemeOnlineListPage page;

    LoadResultListener(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public void onStatus(int postId, boolean isSuccess) {
    }

    @Override
    public void onResult(int requestType, boolean isSuccess, Message msg) {
        // msg.obj must hold a ThemeListRequest or null, because any other type throws
        // ClassCastException here.
        this.page.onPageLoaded(isSuccess, (ThemeListRequest) msg.obj);
    }
}
