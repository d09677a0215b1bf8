/*
 * Fetches one page of a reply list in the background through ReplyListRequest. It passes the
 * content, target, PageInfo pager and the inherited refresh flag to fetch, then hands the returned
 * request object on as obj of the message built in createMessage.
 */
package com.welrovan.windowsphone8.server;

import android.content.Context;
import android.os.Message;

import com.app.common.task.BackgroundTask;
import com.app.common.http.PageInfo;
import com.welrovan.windowsphone8.remote.ReplyListRequest;

/**
 * 获取回复列表
 */

public class ReplyTask extends BackgroundTask {

    private ReplyListRequest result;
    private String content;
    private PageInfo callback;
    private String target;

    public ReplyTask(Context context, String content, PageInfo callback) {
        // The three-argument form uses an empty target.
        this(context, content, callback, "");
    }

    /**
     * @param callback 保存分页信息，返回表明这次获取到的数据有没有内容
     */
    public ReplyTask(Context context, String content, PageInfo callback,
            String target) {
        super(context);
        this.content = content;
        this.callback = callback;
        this.target = target;
    }

    @Override
    protected String runInBackground(String... arg) {
        result = new ReplyListRequest();
        // refresh is inherited from BackgroundTask and passed through unchanged; the PageInfo is
        // the same object the caller holds.
        result = result.fetch(context, content, target, callback, refresh);
        return super.runInBackground(arg);
    }

    @Override
    protected Message createMessage() {
        Message msg = Message.obtain();
        msg.obj = result;
        return msg;
    }

}
