/*
 * Turns a tap on the clock grid into the activity's result: the tapped position indexes the
 * adapter's face names, and the name with a "clock/" prefix goes back as extra "extral_info" with
 * RESULT_OK before the picker closes.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ClockItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ClockPickAct activity;

    ClockItemClickListener(ClockPickAct clockpickact)
    {
        activity = clockpickact;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        String aname[] = activity.clockAdapter.getNames();
        Intent intent = new Intent();
        // Position maps straight to names because AssetClockAdapter has no header row; for
        // example, position 2 returns "clock/" followed by names[2].
        StringBuilder stringbuilder = (new StringBuilder("clock/")).append(aname[i]);
        intent.putExtra("extral_info", stringbuilder.toString());
        activity.setResult(-1, intent);
        activity.finish();
    }
}
