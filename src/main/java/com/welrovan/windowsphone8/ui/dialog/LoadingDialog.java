/*
 * Wraps ProgressDialog with the cancel listener set in the constructor, and with show and dismiss
 * guarded by isShowing, so repeated showDialog or close calls do nothing.
 */
package com.welrovan.windowsphone8.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A progress dialog: style 0 a spinner, style 1 a bar of 0 to 100.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        super(context);
        setOnCancelListener(cancelListener);
    }

    public LoadingDialog(Context context, int style, String title, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        // The cancel listener is set first, before the style and title.
        this(context, cancelListener);
        setProgressStyle(style);
        setTitle(title);
        setCancelable(cancelable);
        // A maximum of 100 lets updateProgress take a percent in the bar style.
        setMax(100);
    }

    public void updateProgress(int progress) {
        setProgress(progress);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
