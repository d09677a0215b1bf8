/*
 * Sends each checkbox tap in an app-choosing list to one of two adapters; which one depends on the
 * constructor used, and the other adapter field stays null. For a folder adapter, checking adds a
 * new AppCell to that folder through the app model, and unchecking drops the matching cell from
 * the selection and the model. For an AppChooseAdapter, the result depends on selectMode. Outside
 * select mode, a tap flips the app's hidden flag and saves it. In select mode, it flips the row's
 * checked state and keeps selectedNames in step with it.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.content.ComponentName;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cell.AppCell;
import java.util.ArrayList;

/**
 * One listener is shared by every row and gets the row's app from the checkbox tag that getView
 * sets.
 * For FolderAppChooseAdapter rows it adds or removes folder cells; for AppChooseAdapter rows it handles
 * check box taps, the view id being the item index set in getView.
 */
class AppChooseClickListener implements View.OnClickListener {
    /**
     * Non-null only when built for a folder adapter, and that alone routes onClick to
     * onChooseClick.
     */
    final FolderAppChooseAdapter adapter2;
    final AppChooseAdapter adapter;

    AppChooseClickListener(FolderAppChooseAdapter context) {
        this.adapter2 = context;
        this.adapter = null;
    }

    AppChooseClickListener(AppChooseAdapter appchooseadapter)
    {
        adapter = appchooseadapter;
        adapter2 = null;
    }

    @Override
    public void onClick(View view)
    {
        // Tested before adapter is touched, because adapter is null in the folder case.
        if (adapter2 != null) {
            onChooseClick(view);
            return;
        }
        // A row whose view carries no AppInfo tag is ignored, and nothing is redrawn.
        AppInfo appinfo = (AppInfo)view.getTag();
        if (appinfo != null)
        {
            // The view id is the key into checkedStates.
            int i = view.getId();
            if (!adapter.selectMode)
            {
                // 1 - k turns 0 into 1 and 1 into 0; any other value such as 2 becomes -1, which
                // is still nonzero and so still counts as hidden.
                int k = appinfo.hidden;
                int l = 1 - k;
                appinfo.hidden = l;
                AnallApp.getInstance().getModel().updateApp(appinfo);
                SparseBooleanArray sparsebooleanarray1 = adapter.checkedStates;
                boolean flag1;
                // The checkbox mirrors the saved hidden flag: any nonzero value shows as checked.
                if (appinfo.hidden != 0)
                {
                    flag1 = true;
                } else
                {
                    flag1 = false;
                }
                sparsebooleanarray1.put(i, flag1);
            } else
            {
                SparseBooleanArray sparsebooleanarray = adapter.checkedStates;
                boolean flag;
                // A key that was never stored reads as false, so the first tap on a row checks it.
                if (!sparsebooleanarray.get(i))
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                sparsebooleanarray.put(i, flag);
                // Intent.getComponent returns null for implicit intents, and then only
                // checkedStates changes.
                ComponentName componentname = appinfo.intent.getComponent();
                if (componentname != null)
                {
                    if (flag)
                    {
                        // add does not check for duplicates, and remove drops only the first entry
                        // that matches by String equals.
                        ArrayList<String> arraylist1 = adapter.selectedNames;
                        String s1 = componentname.toShortString();
                        arraylist1.add(s1);
                    } else
                    {
                        ArrayList<String> arraylist = adapter.selectedNames;
                        String s = componentname.toShortString();
                        arraylist.remove(s);
                    }
                }
            }
            // Both branches change checkedStates, so the list redraws in either case.
            adapter.notifyDataSetChanged();
        }
    }

    private void onChooseClick(View v) {
        FolderAppChooseAdapter adapter = adapter2;
        CheckBox checkBox = (CheckBox) v;
        AppInfo appInfo = (AppInfo) checkBox.getTag();
        if (appInfo != null) {
            // CheckBox toggles itself before the listener runs, so this is the state after the
            // tap.
            if (checkBox.isChecked()) {
                // Skips cell creation when the app is already selected, so repeated checks add no
                // second cell.
                if (!adapter.isSelected(appInfo)) {
                    AppCell s = adapter.createSelection(appInfo);
                    s.container = adapter.folder.cellId; // 添加选中项
                    AnallApp.getInstance().getModel().addItem(s);
                }
            } else if (adapter.isSelected(appInfo)) {
                // Uses currentMatch as it stands right after isSelected returned true.
                if (adapter.currentMatch != null) {
                    adapter.selectedItems.remove(adapter.currentMatch);
                    // A cellId of -1 is only dropped from selectedItems and not removed from the
                    // model.
                    if (adapter.currentMatch.cellId != -1)
                        AnallApp.getInstance().getModel().removeItem(adapter.currentMatch);
                }
            }
        }
    }
}
