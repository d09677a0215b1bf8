/*
 * Opens the app picker so a tile can be bound to an app, passing the binding title and a shortcut
 * mode, and waits for the reply under request code 2.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.AppPickAct;

class AppPickClickListener implements View.OnClickListener {
    final AppCellSettingView owner;

    AppPickClickListener(AppCellSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, AppPickAct.class);
        intent.putExtra("extral_text", owner.activity.getString(R.string.binding_app_title));
        // The shortcut mode is 2 when the theme wallpaper setting is 0, and 1 otherwise.
        intent.putExtra("extral_short_cut", owner.settings.getThemeWallPaper() == 0 ? 2 : 1);
        owner.activity.startActivityForResult(intent, 2);
    }
}
