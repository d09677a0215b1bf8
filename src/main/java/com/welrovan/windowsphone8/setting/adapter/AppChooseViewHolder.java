/*
 * Caches one app row's checkbox, icon and label so AppChooseAdapter can refill recycled rows
 * without looking them up again.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppChooseViewHolder
{
    CheckBox checkBox;
    ImageView icon;
    TextView label;
    final AppChooseAdapter owner;

    AppChooseViewHolder(AppChooseAdapter adapter)
    {
        owner = adapter;
    }
}
