package com.welrovan.windowsphone8.setting.adapter;

import android.content.ComponentName;
import android.util.SparseBooleanArray;
import android.view.View;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;

import java.util.ArrayList;

/**
 * Handles check box taps from AppChooseAdapter rows; the view id is the item index set in getView.
 */
class AppChooseClickListener implements android.view.View.OnClickListener
{
    final AppChooseAdapter adapter;

    AppChooseClickListener(AppChooseAdapter appchooseadapter)
    {
        adapter = appchooseadapter;
    }

    public void onClick(View view)
    {
        AppInfo appinfo = (AppInfo)view.getTag();
        if (appinfo != null)
        {
            int i = view.getId();
            if (!adapter.selectMode)
            {
                // hidden flips between 0 and 1 (1 - 0 = 1, 1 - 1 = 0), is saved through the app
                // model, and the stored check mirrors the new value.
                int k = appinfo.hidden;
                int l = 1 - k;
                appinfo.hidden = l;
                AnallApp.getInstance().getModel().updateApp(appinfo);
                SparseBooleanArray sparsebooleanarray1 = adapter.checkedStates;
                boolean flag1;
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
                // In select mode the stored check is inverted. The component's short string is
                // added to or removed from selectedNames, and apps without a component only change
                // the check.
                SparseBooleanArray sparsebooleanarray = adapter.checkedStates;
                boolean flag;
                if (!sparsebooleanarray.get(i))
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                sparsebooleanarray.put(i, flag);
                ComponentName componentname = appinfo.intent.getComponent();
                if (componentname != null)
                {
                    if (flag)
                    {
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
            // Redraws the rows so every check box reflects checkedStates.
            adapter.notifyDataSetChanged();
        }
    }
}
