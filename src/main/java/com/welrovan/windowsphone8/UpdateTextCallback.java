/*
 * Receives the loaded init parser and, when a parser is present and isValid returns false, shows
 * its remark in the given TextView; in all other cases the text is left as it is.
 */
package com.welrovan.windowsphone8;

import android.widget.TextView;

import com.welrovan.windowsphone8.server.CpicInitCallback;
import com.welrovan.windowsphone8.server.CpicInitParser;

class UpdateTextCallback implements CpicInitCallback {
    final MoreAct activity;
    final TextView textView;

    UpdateTextCallback(MoreAct activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onInitLoaded(CpicInitParser initParser) {
        if (initParser != null && !initParser.isValid()) {
            textView.setText(initParser.remark);
        }
    }
}
