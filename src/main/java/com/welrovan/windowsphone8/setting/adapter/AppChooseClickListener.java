package com.welrovan.windowsphone8.setting.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cell.AppCell;

/**
 * One listener is shared by every row and gets the row's app from the checkbox tag that getView
 * sets.
 */
class AppChooseClickListener implements View.OnClickListener {
    final AppChooseAdapter2 adapter;

    AppChooseClickListener(AppChooseAdapter2 context) {
        this.adapter = context;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        AppInfo appInfo = (AppInfo) checkBox.getTag();
        if (appInfo != null) {
            // A CheckBox toggles before onClick runs, so isChecked already holds the new state.
            if (checkBox.isChecked()) {
                if (!adapter.isSelected(appInfo)) {
                    AppCell s = adapter.createSelection(appInfo);
                    // Needs a non-null folder.
                    s.container = adapter.folder.cellId; // 添加选中项
                    AnallApp.getInstance().getModel().saveCell(s);
                }
            } else if (adapter.isSelected(appInfo)) {
                // Uses the currentMatch that the isSelected call just above set.
                if (adapter.currentMatch != null) {
                    adapter.selectedItems.remove(adapter.currentMatch);
                    // A cell with cellId -1 is only removed from the list and is not deleted from
                    // the model.
                    if (adapter.currentMatch.cellId != -1)
                        AnallApp.getInstance().getModel().deleteCell(adapter.currentMatch);
                }
            }
        }
    }
}
