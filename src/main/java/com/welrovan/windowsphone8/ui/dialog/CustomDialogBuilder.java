/*
 * Keeps one CustomDialog made in the constructor; each setter writes into it at once and returns
 * the builder for chaining, and create returns that same instance. Button text comes from string
 * resources, and each listener is adapted from the themed dialog's View click to the
 * DialogInterface form.
 */
package com.welrovan.windowsphone8.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds a CustomDialog from string resources, with buttons whose listeners hear the dialog and
 * which button was pressed.
 */
public class CustomDialogBuilder {
    private final Context context;
    /**
     * Created up front, so calling create twice gives the same dialog, with every setting made so
     * far.
     */
    private final CustomDialog dialog;

    public CustomDialogBuilder(Context context) {
        this.context = context;
        this.dialog = new CustomDialog(context);
    }

    public CustomDialogBuilder setTitle(int resId) {
        dialog.setTitleText(context.getString(resId));
        return this;
    }

    public CustomDialogBuilder setMessage(int resId) {
        return setMessage(context.getString(resId));
    }

    public CustomDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public CustomDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        // The listener is told it was the positive button through the constant passed here.
        dialog.setPositiveButton(context.getString(resId), toView(listener, DialogInterface.BUTTON_POSITIVE));
        return this;
    }

    public CustomDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        dialog.setNegativeButton(context.getString(resId), toView(listener, DialogInterface.BUTTON_NEGATIVE));
        return this;
    }

    /** The dialog, not shown yet. */
    public CustomDialog create() {
        return dialog;
    }

    /**
     * The themed dialog takes View listeners, so the DialogInterface listener is wrapped; it is
     * called only when the button is tapped, with this builder's dialog and the given button
     * constant.
     */
    private View.OnClickListener toView(final DialogInterface.OnClickListener listener, final int which) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, which);
            }
        };
    }
}
