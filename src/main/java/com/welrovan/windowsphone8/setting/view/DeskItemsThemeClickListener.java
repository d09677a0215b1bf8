/*
 * Opens SettingDeskItemsAct on page 500 with startActivity and asks for no result; SettingLayout
 * attaches it to the animation switch row, whose summary is fixed text.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class DeskItemsThemeClickListener implements View.OnClickListener {
    final SettingLayout owner;

    DeskItemsThemeClickListener(SettingLayout settingLayout) {
        owner = settingLayout;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 500);
        owner.settingAct.startActivity(intent);
    }
}
