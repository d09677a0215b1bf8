/*
 * Caches the icon, name and date views of one saved-widget row so that reused rows skip the
 * lookups.
 */
package com.solrano.widget;

import android.widget.ImageView;
import android.widget.TextView;

class WidgetItemHolder
{
    final WidgetListAdapter adapter;
    ImageView icon;
    TextView name;
    TextView date;

    WidgetItemHolder(WidgetListAdapter adp)
    {
        adapter = adp;
    }

}
