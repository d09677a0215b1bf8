/*
 * Hands the result of a theme list page request back to the page: onResult passes the request
 * carried in the message's obj, with the task's boolean, to onPageResult, and status updates are
 * ignored.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.ThemeListRequest;

class ThemeListPageLoadCallback implements TaskCallback {
    final ThemeListPage owner;

    ThemeListPageLoadCallback(ThemeListPage themeListPage) {
        owner = themeListPage;
    }

    @Override
    public void onResult(int paramInt, boolean paramBoolean, Message paramMessage) {
        owner.onPageResult((ThemeListRequest) paramMessage.obj, paramBoolean);
    }

    @Override
    public void onStatus(int paramInt, boolean paramBoolean) {
    }
}
