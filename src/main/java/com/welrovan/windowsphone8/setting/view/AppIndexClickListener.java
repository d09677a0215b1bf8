/*
 * Launches AppIndexAct from the app-list settings page's activity under request code 35, sending
 * no extras; SettingLayout.onActivityResult has no case for code 35.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.AppIndexAct;

class AppIndexClickListener implements View.OnClickListener {
    final AppListSettingPage owner;

    AppIndexClickListener(AppListSettingPage appListSettingPage) {
        owner = appListSettingPage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, AppIndexAct.class);
        owner.activity.startActivityForResult(intent, 35);
    }
}
