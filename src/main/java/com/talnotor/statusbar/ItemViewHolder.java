/*
 * Holds the views of one list row and the AppInfo it currently shows. getView fills it once per
 * inflated row, and the listeners read it back from the views' tags.
 */
package com.talnotor.statusbar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.setting.view.SeekButton;

class ItemViewHolder {
    ImageView icon;
    TextView title;
    SeekButton toggle;
    CheckBox stateBox;
    CheckBox toastBox;
    CheckBox tileBox;
    CheckBox lockBox;
    View checkLayout;

    AppInfo item;
    final StatusBarListenAdapter adapter;
    ItemViewHolder(StatusBarListenAdapter adapter) {
        this.adapter=adapter;
    }
}
