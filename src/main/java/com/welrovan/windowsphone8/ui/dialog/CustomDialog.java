package com.welrovan.windowsphone8.ui.dialog;

import android.content.Context;

import com.welrovan.windowsphone8.view.ThemedInputDialog;

/**
 * The app's themed message dialog, as CustomDialogBuilder makes it.
 */
public class CustomDialog extends ThemedInputDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
