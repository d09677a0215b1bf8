/*
 * Handles taps in the app picker list only in single-selection mode; in multi-select mode a tap
 * does nothing here.
 */
package com.welrovan.windowsphone8.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnotor.appcache.AppInfo;

class PickItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final AppPickAct activity;

    PickItemClickListener(AppPickAct apppickact)
    {
        activity = apppickact;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if (!activity.multiSelect)
        {
            // With shortcut mode on, position 0 is the shortcut row, which has no AppInfo behind
            // it, so it opens the shortcut picker instead.
            if (activity.shortcutMode > 0 && i == 0)
            {
                activity.launchShortcutPicker();
            } else
            {
                // The chosen app's component is put into the activity's own launch intent under
                // "extral_info" and returned with RESULT_OK before the activity finishes.
                AppInfo appinfo = (AppInfo)adapterview.getItemAtPosition(i);
                Intent intent = activity.getIntent();
                ComponentName componentname = appinfo.intent.getComponent();
                intent.putExtra("extral_info", componentname);
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }
}
