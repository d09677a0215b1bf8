/*
 * Negative-button handler for the reset-settings dialog; its click body is empty, so cancelling
 * triggers no reset.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class InitCancelListener implements View.OnClickListener {
    final InitClickListener owner;

    InitCancelListener(InitClickListener initClickListener) {
        owner = initClickListener;
    }

    @Override
    public void onClick(View view) {
    }
}
