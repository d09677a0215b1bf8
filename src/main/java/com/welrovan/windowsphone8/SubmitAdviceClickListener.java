/*
 * Validates the advice typed in ProposeAct and starts a SubmitAdviceTask that posts it as form
 * fields.
 */
package com.welrovan.windowsphone8;

import android.view.View;

import com.app.common.config.AppInfo;
import com.app.common.util.ToastUtils;

import java.net.URLEncoder;

class SubmitAdviceClickListener implements View.OnClickListener {
    final ProposeAct activity;

    SubmitAdviceClickListener(ProposeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty input and input over 500 characters each show a toast and return before anything
        // is sent.
        String adviceText = activity.editText.getText() + "";
        if (adviceText.length() == 0) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.not_null) + "!");
            return;
        } else if (adviceText.length() > 500) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.less_than_500) + "!");
            return;
        }

        // The text stays in pendingText until the task reports success, which clears it.
        ProposeAct.pendingText = adviceText;

        String postStr = "&content=" + URLEncoder.encode(adviceText)
                + "&appid=" + AppInfo.getAppId();
        SubmitAdviceTask task = new SubmitAdviceTask(activity, activity, postStr);
        task.execute();
    }
}
