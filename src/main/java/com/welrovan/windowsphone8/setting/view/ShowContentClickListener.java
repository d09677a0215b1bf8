/*
 * Toggles the settings view's delete button between shown and hidden on each click, but only when
 * the launching intent allows cell deletion.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class ShowContentClickListener implements View.OnClickListener {

    final AppWidgetCellSettingView fragment;

    ShowContentClickListener(AppWidgetCellSettingView settingFragment)
    {
        super();
        fragment = settingFragment;
    }

    @Override
    public void onClick(View v)
    {
        // A missing extra reads as -1, so the button is forced hidden unless the intent explicitly
        // carries 0.
        if (fragment.activity.getIntent().getIntExtra("cell_delete_or_not", -1) != 0)
        {
            fragment.deleteButton.setVisibility(View.GONE);
            return;
        }
        if (fragment.deleteButton.getVisibility() == View.GONE)
        {
            fragment.deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.deleteButton.setVisibility(View.GONE);
        }
    }
}
