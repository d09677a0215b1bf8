/*
 * Handles a tap on an item of the app-index drop-down: selects the tapped item in its parent list
 * and, while that list is expanded, stores in the activity's settings whether the bold entry was
 * chosen.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.ViewGroup;

import com.talnotor.statusbar.DropDowmLinearLayout;
import com.welrovan.windowsphone8.R;

class AppIndexDropDownClickListener implements android.view.View.OnClickListener
{
    final AppIndexAct activity;

    AppIndexDropDownClickListener(AppIndexAct appindexact)
    {
        activity = appindexact;
    }

    public void onClick(View view)
    {
        ViewGroup viewgroup = (ViewGroup)view.getParent();
        if (viewgroup != null && (viewgroup instanceof DropDowmLinearLayout))
        {
            int i = view.getId();
            ((DropDowmLinearLayout)viewgroup).selectItem(i);
        }
        if (((DropDowmLinearLayout)viewgroup).isExpanded())
        {
            boolean flag;
            // Item views carry string resource ids as their view ids, so any item other than the
            // bold one stores false.
            if (view.getId() == R.string.navigation_bg_blod)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            activity.settings2.setAppIndexBold(flag);
        }
    }
}
