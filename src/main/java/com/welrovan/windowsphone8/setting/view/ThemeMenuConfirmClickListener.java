/*
 * Confirms the theme dialog: a click asks the menu listener's page to save or apply the theme,
 * passing whether the dialog's check box is checked.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.welrovan.windowsphone8.view.ThemedInputDialog;

class ThemeMenuConfirmClickListener implements View.OnClickListener {
    final ThemeMenuClickListener parent;
    final ThemedInputDialog dialog;

    ThemeMenuConfirmClickListener(ThemeMenuClickListener supervisor, ThemedInputDialog dialog) {
        this.parent = supervisor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.page.saveOrApplyTheme(dialog.isCheckBoxChecked());
    }
}
