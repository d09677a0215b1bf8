/*
 * Opens ThemeOnlineDetailAct for a tapped grid item, passing the item's rowId as the extral_id
 * extra. The item is fetched from the AdapterView at the tapped position and cast to AppData. When
 * that lookup yields null, nothing is started.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.windowsphone8.setting.ThemeOnlineDetailAct;
import com.welrovan.windowsphone8.setting.model.AppData;

class ThemeGridItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeGridPage owner;

    ThemeGridItemClickListener(ThemeGridPage themeGridPage) {
        owner = themeGridPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppData data = (AppData) parent.getItemAtPosition(position);
        if (data != null) {
            Intent intent2 = new Intent(owner.activity, ThemeOnlineDetailAct.class);
            intent2.putExtra("extral_id", data.rowId);
            owner.activity.startActivity(intent2);
        }
    }
}
