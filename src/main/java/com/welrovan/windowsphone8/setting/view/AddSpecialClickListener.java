/*
 * Opens the add-special screen from the settings layout. It passes the application's current page
 * under the "special" extra and uses request code 8, which SettingLayout.onActivityResult turns
 * into pending flags on the application.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.setting.AddSpecialAct;

class AddSpecialClickListener implements View.OnClickListener {
    final SettingLayout owner;

    AddSpecialClickListener(SettingLayout settingLayout) {
        owner = settingLayout;
    }

    @Override
    public void onClick(View view) {
        Intent localIntent4 = new Intent(owner.context, AddSpecialAct.class);
        localIntent4.putExtra("special", ((AnallApp) owner.settingAct.getApplication()).getCurrentPage());
        owner.settingAct.startActivityForResult(localIntent4, 8);

    }
}
