/*
 * Builds an adapter over the "clock" asset folder with a #dddddd cell background and installs it
 * on the grid when run.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Color;
import android.widget.GridView;

import com.welrovan.windowsphone8.setting.adapter.AssetClockAdapter;

class ClockAdapterSetter implements Runnable
{
    final GridView grid;
    final ClockPickAct activity;

    ClockAdapterSetter(ClockPickAct clockpickact, GridView gridview)
    {
        activity = clockpickact;
        grid = gridview;
    }

    public void run()
    {
        AssetClockAdapter assetclockadapter = new AssetClockAdapter(activity, "clock", Color.parseColor("#dddddd"));
        // Stored on the activity first because ClockItemClickListener reads activity.clockAdapter
        // to turn a tapped position into a file name; setAdapter touches the GridView, so this
        // must run on the main thread.
        activity.clockAdapter = assetclockadapter;
        grid.setAdapter(activity.clockAdapter);
    }
}
