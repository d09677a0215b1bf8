/*
 * Opens SettingDeskItemsAct on page 1700 with startActivity, so no result comes back; the cell
 * count row's summary changes only when SettingLayout.onShow rereads the stored count.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class DeskItemsSizeClickListener implements View.OnClickListener {
    final SettingLayout owner;

    DeskItemsSizeClickListener(SettingLayout settingLayout) {
        owner = settingLayout;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1700);
        owner.settingAct.startActivity(intent);
    }
}
