/*
 * Shows or hides the owner's delete button on each click, driven by the cell_delete_or_not extra
 * of the activity's launching intent.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

class CellDeleteToggleListener implements View.OnClickListener {
    final AppCellSettingView owner;

    CellDeleteToggleListener(AppCellSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = owner.activity.getIntent();
        int type = intent.getIntExtra("cell_delete_or_not", -1);
        // A missing extra reads as -1, so only an explicit 0 allows toggling; any other value
        // keeps the button hidden.
        if (type != 0) {
            owner.deleteButton.setVisibility(View.GONE);
        } else {
            if (owner.deleteButton.getVisibility() == View.GONE) {
                owner.deleteButton.setVisibility(View.VISIBLE);
            } else {
                owner.deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
