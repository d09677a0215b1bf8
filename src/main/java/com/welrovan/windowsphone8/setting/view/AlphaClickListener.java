/*
 * Launches page 180 of SettingDeskItemsAct so a user can edit a widget tile's three alpha levels,
 * each sent as a 0–100 value, with the result returned under request code 7.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class AlphaClickListener implements View.OnClickListener {

    final AppWidgetCellSettingView fragment;
    AlphaClickListener(AppWidgetCellSettingView settingFragment)
    {
        super();
        fragment = settingFragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 180);
        // Low and mid alphas are turned into inverted integer percentages: alpha 255 gives 0,
        // alpha 0 gives 100.
        intent.putExtra("extral_value", 100 - 100 * fragment.tileData.getAlphaLow() / 255);
        intent.putExtra("extral_value1", 100 - 100 * fragment.tileData.getAlphaMid() / 255);
        int i = 100 * fragment.tileData.getAlphaHigh() / 255;
        // High is not inverted, and any nonzero percent gains one. For example, 128 gives 50,
        // which becomes 51.
        if(i > 0) i++;
        intent.putExtra("extral_value2", i);
        fragment.activity.startActivityForResult(intent, 7);
    }
}
