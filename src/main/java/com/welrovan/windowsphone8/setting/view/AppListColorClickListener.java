/*
 * Opens ColorPickerAct to choose the app-list color, under request code 34 on the app-list page's
 * activity, with a type and localized title and prompt text as extras.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ColorPickerAct;

class AppListColorClickListener implements View.OnClickListener {
    final AppListSettingPage owner;

    AppListColorClickListener(AppListSettingPage appListSettingPage) {
        owner = appListSettingPage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, ColorPickerAct.class);
        // Type 0 differs from the type 1 that TileColorClickListener sends; the title and text
        // extras are display strings read from resources.
        intent.putExtra("extral_type", 0);
        intent.putExtra("extral_title", owner.activity.getString(R.string.app_list_setting));
        intent.putExtra("extral_text", owner.activity.getString(R.string.choose_color_of_applist));
        owner.activity.startActivityForResult(intent, 34);
    }
}
