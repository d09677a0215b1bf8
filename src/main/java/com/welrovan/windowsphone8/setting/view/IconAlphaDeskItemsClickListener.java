/*
 * Click handler for an AppListSettingPage that opens SettingDeskItemsAct on page 150 with the app
 * list's current background and foreground alpha values, and waits for request code 37.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class IconAlphaDeskItemsClickListener implements View.OnClickListener {
    final AppListSettingPage owner;

    IconAlphaDeskItemsClickListener(AppListSettingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 150);
        // Each stored value is sent as 100 minus itself, so a stored background alpha of 30
        // arrives as 70; the foreground value is inverted the same way.
        intent.putExtra("extral_value", 100 - owner.appListSettings.getAppBgAlpha());
        intent.putExtra("extral_value1", 100 - owner.appListSettings.getAppFgAlpha());
        intent.putExtra("special_id", 1);
        owner.activity.startActivityForResult(intent, 37);
    }
}
