/*
 * Registers a user in the background. runInBackground sends the user name and password through
 * UserInfoRequest.fetch, and createMessage hands the returned object to the result message.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.os.Message;

import com.app.common.task.BackgroundTask;
import com.welrovan.windowsphone8.remote.UserInfoRequest;

/**
 * 注册用户
 */

public class RegisterTask extends BackgroundTask {

    private UserInfoRequest result;
    private String userName;
    private String password;

    public RegisterTask(Context context, String userName, String password) {
        super(context);
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected String runInBackground(String... arg) {
        result = new UserInfoRequest();
        result = result.fetch(context, userName, password);
        // Returns an empty string; only result carries the outcome to createMessage.
        return "";
    }

    @Override
    protected Message createMessage() {
        Message msg = Message.obtain();
        msg.obj = result;
        return msg;
    }
}
