/*
 * A tap opens SettingDeskItemsAct on page 1900 to set whether hidden apps appear in search.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class SearchHiddenDeskItemsClickListener implements View.OnClickListener {
    final AppListSettingPage owner;

    SearchHiddenDeskItemsClickListener(AppListSettingPage appListSettingPage) {
        owner = appListSettingPage;
    }

    @Override
    public void onClick(View view) {
        // The current value comes from the page's appListSettings, so the switch screen starts in
        // the stored state.
        Intent intent = new Intent(owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1900);
        // Page 1900 starts from the current option state; the result returns under request code
        // 38.
        intent.putExtra("extral_boolean", owner.appListSettings.isSearchHiddenApp());
        intent.putExtra("extral_value1", 22);
        owner.activity.startActivityForResult(intent, 38);
    }
}
