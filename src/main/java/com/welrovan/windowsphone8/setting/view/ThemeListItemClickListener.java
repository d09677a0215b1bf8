/*
 * Opens ThemeOnlineDetailAct for a tapped row of ThemeListPage, passing the row's rowId as the
 * extral_id extra. The item comes from the AdapterView at the tapped position and is cast to
 * AppData. When the lookup returns null, nothing is started.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.windowsphone8.setting.ThemeOnlineDetailAct;
import com.welrovan.windowsphone8.setting.model.AppData;

class ThemeListItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeListPage owner;

    ThemeListItemClickListener(ThemeListPage themeListPage) {
        owner = themeListPage;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        AppData data = (AppData) paramAdapterView.getItemAtPosition(paramInt);
        if (data != null) {
            Intent intent = new Intent(owner.activity, ThemeOnlineDetailAct.class);
            intent.putExtra("extral_id", data.rowId);
            owner.activity.startActivity(intent);
        }
    }
}
