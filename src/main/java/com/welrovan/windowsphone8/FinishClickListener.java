/*
 * Closes the MoreAct screen it was created for when the attached view is clicked.
 */
package com.welrovan.windowsphone8;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MoreAct activity;

    FinishClickListener(MoreAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
