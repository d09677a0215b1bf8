/*
 * Posts the prepared advice content from doInBackground, then in onPostExecute reports success or
 * failure with a toast, clears the input and finishes the activity.
 */
package com.welrovan.windowsphone8;

import android.app.Activity;

import com.app.common.task.BackgroundTask;
import com.app.common.util.ToastUtils;
import com.app.common.http.HttpLoader;
import com.app.common.http.NetworkUtils;

public class SubmitAdviceTask extends BackgroundTask {
    final ProposeAct activity;
    private final String url;
    private Activity context;
    private String content;
    private NetworkUtils result;

    public SubmitAdviceTask(ProposeAct activity, Activity context, String content) {

        super(context);
        this.activity = activity;
        this.url = "http://api.launcher-home.example/cpic/useradvise.aspx";
        this.context = context;
        this.content = content;
    }

    @Override
    protected String doInBackground(String... params) {
        SubmitAdviceRequest parser = new SubmitAdviceRequest(this);
        HttpLoader.fetch(parser, context, url, content, null, null, false, false, true);
        if (parser != null)
            result = parser.status;
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Only a status whose code is 1 counts as success and clears ProposeAct.pendingText; a
        // missing status or any other code shows the failure toast and keeps the text.
        if (result != null && result.code == 1) {
            ToastUtils.show(context, activity.getResources().getString(R.string.thinks_for_suggestion) + "!");
            ProposeAct.pendingText = null;
        } else {
            ToastUtils.show(context, activity.getResources().getString(R.string.submit_failure) + "!");
        }
        // The input is cleared and the activity finished in both outcomes.
        activity.editText.setText("");
        context.finish();
    }
}
