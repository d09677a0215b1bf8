/*
 * Opens the theme screen from the settings layout with the "page" extra set to 1; it uses
 * startActivity, so no result comes back.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.ThemeMainAct;

class OnlineThemeClickListener implements View.OnClickListener {
    final SettingLayout owner;

    OnlineThemeClickListener(SettingLayout settingLayout) {
        owner = settingLayout;
    }

    @Override
    public void onClick(View view) {
        Intent intent2 = new Intent(owner.context, ThemeMainAct.class);
        intent2.putExtra("page", 1);
        owner.settingAct.startActivity(intent2);
    }
}
