/*
 * Loads one theme's details by numeric id in the background and hands the ThemeDetailRequest
 * returned by fetch to the result message as obj.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.os.Message;

import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.remote.ThemeDetailRequest;

/**
 * 获取主题详情
 */

public class ItemTask extends BackgroundTask {

    private ThemeDetailRequest result;
    private int itemId;

    public ItemTask(Context context, int id) {
        super(context);
        itemId = id;
    }

    @Override
    protected String runInBackground(String... arg) {
        result = new ThemeDetailRequest();
        result = result.fetch(context, itemId);
        // Returns an empty string instead of the base result; the outcome travels only in result.
        return "";
    }

    @Override
    protected Message createMessage() {
        Message msg = Message.obtain();
        msg.obj = result;
        return msg;
    }

}
