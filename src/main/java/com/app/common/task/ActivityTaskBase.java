/*
 * Adds an optional progress dialog to BackgroundTask: initDialog must be called before start,
 * because onPreExecute reads showDialog once when the task begins.
 */
package com.app.common.task;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A BackgroundTask run for an activity, showing a progress dialog while it runs when asked to.
 */
public class ActivityTaskBase extends BackgroundTask {
    protected boolean showDialog;
    private String dialogMessage;
    private ProgressDialog dialog;

    public ActivityTaskBase(Activity activity) {
        super(activity);
    }

    protected void initDialog(boolean show, String message) {
        showDialog = show;
        dialogMessage = message;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // context is cast to Activity, so the task needs the activity it was built with; no dialog
        // opens over a finishing activity.
        if (showDialog && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, dialogMessage, true, false);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed only while its activity is not finishing, then cleared either
        // way before the base delivers the result.
        if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onPostExecute(result);
    }
}
