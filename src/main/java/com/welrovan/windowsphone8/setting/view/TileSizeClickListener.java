/*
 * Starts SizePickAct with the widget tile's current span, so the picker can start from the present
 * size.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SizePickAct;

class TileSizeClickListener implements View.OnClickListener {

    final AppWidgetCellSettingView fragment;

    TileSizeClickListener(AppWidgetCellSettingView settingFragment)
    {
        super();
        fragment = settingFragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.context, SizePickAct.class);
        intent.putExtra("extral_info", fragment.tileData.getSpan());
        // The chosen size returns to the activity's result handling under request code 4.
        fragment.activity.startActivityForResult(intent, 4);
    }
}
