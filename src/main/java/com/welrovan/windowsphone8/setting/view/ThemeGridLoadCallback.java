/*
 * Passes a finished theme list request from the background task to ThemeGridPage.onPageResult. The
 * request is taken from the message's obj field. Status updates are ignored.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.ThemeListRequest;

class ThemeGridLoadCallback implements TaskCallback {
    final ThemeGridPage owner;

    ThemeGridLoadCallback(ThemeGridPage themeGridPage) {
        owner = themeGridPage;
    }

    @Override
    public void onResult(int paramInt, boolean paramBoolean, Message paramMessage) {
        owner.onPageResult(paramBoolean, (ThemeListRequest) paramMessage.obj);
    }

    @Override
    public void onStatus(int paramInt, boolean paramBoolean) {
    }
}
