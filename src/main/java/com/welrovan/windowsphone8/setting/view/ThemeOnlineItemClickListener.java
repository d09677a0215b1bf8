/*
 * Opens the online theme detail screen for a tapped row, which it identifies by the row item's
 * rowId under the "extral_id" extra; no result is requested.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.windowsphone8.setting.ThemeOnlineDetailAct;
import com.welrovan.windowsphone8.setting.model.AppData;

class ThemeOnlineItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeOnlineListPage page;

    ThemeOnlineItemClickListener(ThemeOnlineListPage themeOnlineListPage) {
        this.page = themeOnlineListPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        AppData localData = (AppData) parent.getItemAtPosition(position);
        // If the list yields no item for the position, the tap does nothing; a non-null item must
        // be an AppData for the cast to succeed.
        if (localData != null) {
            Intent existIntent = new Intent(page.activity, ThemeOnlineDetailAct.class);
            existIntent.putExtra("extral_id", localData.rowId);
            page.activity.startActivity(existIntent);
        }
    }
}
