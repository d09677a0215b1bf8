/*
 * Handles the detail panel's menu items by choosing the theme behind a confirmation dialog,
 * forwarding delete, download and market actions to the panel, or opening the comment activity for
 * the shown theme.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ThemeCommentAct;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class ThemeMenuClickListener implements View.OnClickListener {
    final ThemeDetailPanel page;

    ThemeMenuClickListener(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public void onClick(View v) {
        // The action is chosen by the clicked view's id; only 0, 2, 3, 5 and 6 do anything, and
        // other ids are ignored.
        switch (v.getId()) {
            case 0:
                // Id 0 asks for confirmation first, with the theme_save_current checkbox starting
                // unchecked.
                final ThemedInputDialog dialog = new ThemedInputDialog(page.activity)
                        .setCheckBox(false, page.activity.getString(R.string.theme_save_current));
                // The confirm listener receives the dialog itself so it can use it when OK is
                // pressed, while Cancel receives only this listener.
                dialog.setTitleText(page.activity.getString(R.string.warning))
                        .setMessage(page.activity.getString(R.string.whether_to_select_theme))
                        .setPositiveButton(page.activity.getString(R.string.ok), new ThemeMenuConfirmClickListener(this, dialog))
                        .setNegativeButton(page.activity.getString(R.string.cancel), new ThemeMenuCancelClickListener(this)).show();
                return;
            case 2:
                page.confirmDelete();
                return;
            case 3:
                page.toggleDownload();
                return;
            case 5:
                page.openInMarket();
                return;
            case 6:
                // Id 6 opens the comment screen, sending themeId cast to long as theme_id and the
                // title as theme_title.
                Intent intent = new Intent(page.activity, ThemeCommentAct.class);
                intent.putExtra("theme_id", (long) page.themeId);
                intent.putExtra("theme_title", page.themeTitle);
                page.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
