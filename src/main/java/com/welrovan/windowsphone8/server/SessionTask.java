/*
 * Fetches the theme category list in the background through ThemeClassRequest, giving it the path
 * from ThemeFiles and the inherited refresh flag. It then puts the returned object in the result
 * message.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.os.Message;

import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.remote.ThemeClassRequest;

/**
 * 获取主题分类列表
 */

public class SessionTask extends BackgroundTask {

    ThemeClassRequest result;

    public SessionTask(Context context) {
        super(context);
    }

    @Override
    protected String runInBackground(String... arg) {
        result = new ThemeClassRequest();
        String file = ThemeFiles.getThemeTypeListPath();
        // result becomes whatever fetch returns, replacing the instance created above.
        result = result.fetch(context, file, refresh);
        return "";
    }

    @Override
    protected Message createMessage() {
        Message msg = Message.obtain();
        msg.obj = result;
        return msg;
    }
}
