/*
 * Click handler that opens page 1200 of the desk-items settings screen, passing the edited tile's
 * gravity-high and gravity-top values as extras, and starts it from the owning
 * AppCellSettingView's activity for a result under request code 8.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class TileFuncDeskItemsClickListener implements View.OnClickListener {

    final AppCellSettingView editor;
    TileFuncDeskItemsClickListener(AppCellSettingView settingView)
    {
        super();
        editor = settingView;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(editor.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 1200);
        intent.putExtra("extral_value", editor.tile.getGravityHigh());
        intent.putExtra("extral_value1", editor.tile.getGravityTop());
        editor.activity.startActivityForResult(intent, 8);
    }
}
