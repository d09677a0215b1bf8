/*
 * Applies a theme by keyword in the background through ThemeApplyRequest. While building the
 * result message, it also deletes a cached list file when the apply succeeds.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.os.Message;

import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.cache.DownloadHelper;
import com.welrovan.windowsphone8.remote.ThemeApplyRequest;

/**
 * 应用主题
 */
public class LoginTask extends BackgroundTask {

    private ThemeApplyRequest result;
    private String keyword;

    public LoginTask(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    protected String runInBackground(String... arg) {
        result = new ThemeApplyRequest();
        result = result.apply(context, keyword);
        return super.runInBackground(arg);
    }

    @Override
    protected Message createMessage() {
        Message msg = Message.obtain();
        msg.obj = result;
        // The deletion happens only for a non-null result with no error and status code 1. Any
        // other code leaves the file in place.
        if (result != null && !result.hasError()) {
            // 应用成功的情况
            if (result.status.code == 1) {
                // 删除没用到的缓存
                DownloadHelper.deleteListFile();
            }
        }
        return msg;
    }
}
