/*
 * Opens SettingDeskItemsAct on page 1000 for a result under request code 53, whose returned
 * "extral_value" SettingLayout stores as the setting style; SettingLayout attaches this listener
 * to the settings-theme row.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class CellCountClickListener implements View.OnClickListener {
    final SettingLayout owner;

    CellCountClickListener(SettingLayout settingLayout) {
        owner = settingLayout;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1000);
        owner.settingAct.startActivityForResult(intent, 53);
    }
}
