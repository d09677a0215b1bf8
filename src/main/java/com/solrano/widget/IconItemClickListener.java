/*
 * Handles a tap in the icon list by putting the chosen item's iconType into the activity's
 * launching Intent as the icon_type extra. It then returns that Intent with RESULT_OK and closes
 * the activity.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IconItemClickListener implements AdapterView.OnItemClickListener {

    final WeatherIconActivity activity;

    IconItemClickListener(WeatherIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent1 = activity.getIntent();
        // position indexes iconList directly, so that list must match the rows the adapter is
        // showing.
        intent1.putExtra("icon_type", activity.iconList.get(position).iconType);
        activity.setResult(Activity.RESULT_OK, intent1);
        activity.finish();
    }

}
