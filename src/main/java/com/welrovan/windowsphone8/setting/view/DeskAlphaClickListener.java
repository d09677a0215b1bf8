/*
 * Handles a tap on an app tile's alpha setting by opening page 180 of SettingDeskItemsAct. The
 * tile's low, mid and high alphas go in as percent extras, and the result comes back to the
 * editor's activity under request code 7.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class DeskAlphaClickListener implements View.OnClickListener {

    final AppCellSettingView editor;
    DeskAlphaClickListener(AppCellSettingView settingView)
    {
        super();
        editor = settingView;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(editor.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 180);
        // For example, alpha 0 gives 100 and alpha 255 gives 0.
        intent.putExtra("extral_value", 100 - 100 * editor.tile.getAlphaLow() / 255);
        intent.putExtra("extral_value1", 100 - 100 * editor.tile.getAlphaMid() / 255);
        int i = 100 * editor.tile.getAlphaHigh() / 255;
        // With integer division, 255 gives 100 and then 101, while 0 stays 0.
        if (i > 0)
            i++;
        intent.putExtra("extral_value2", i);
        editor.activity.startActivityForResult(intent, 7);
    }
}
