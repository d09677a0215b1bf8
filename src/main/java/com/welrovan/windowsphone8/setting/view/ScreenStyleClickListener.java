/*
 * Opens SettingDeskItemsAct on page 1600 for a result under request code 55, whose returned
 * "extral_value" SettingLayout stores as screen orientation and shows through the screen_style
 * array.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class ScreenStyleClickListener implements View.OnClickListener {
    final SettingLayout owner;

    ScreenStyleClickListener(SettingLayout settingLayout) {
        owner = settingLayout;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1600);
        owner.settingAct.startActivityForResult(intent, 55);
    }
}
