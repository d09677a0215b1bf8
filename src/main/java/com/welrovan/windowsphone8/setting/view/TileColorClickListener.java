/*
 * Opens ColorPickerAct to choose the tile theme color, type 1, under request code 49.
 * SettingLayout then stores the returned "extral_value" color, defaulting to white, and shows the
 * returned "extral_name" as the row summary.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ColorPickerAct;

class TileColorClickListener implements View.OnClickListener {
    final SettingLayout owner;

    TileColorClickListener(SettingLayout settingLayout) {
        owner = settingLayout;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent = new Intent(owner.context, ColorPickerAct.class);
        // Type 1 differs from the type 0 that AppListColorClickListener sends; the title and
        // prompt are read from resources.
        localIntent.putExtra("extral_type", 1);
        localIntent.putExtra("extral_title", owner.settingAct.getString(R.string.system_theme));
        localIntent.putExtra("extral_text", owner.settingAct.getString(R.string.choose_tile_theme_color));
        owner.settingAct.startActivityForResult(localIntent, 49);
    }
}
