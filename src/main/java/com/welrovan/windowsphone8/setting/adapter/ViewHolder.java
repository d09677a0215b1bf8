/*
 * Holds the icon, label and checkbox views of one FolderAppChooseAdapter row, together with the
 * adapter that created it.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final FolderAppChooseAdapter adapter;

    ViewHolder(FolderAppChooseAdapter context) {
        adapter = context;
    }

    ImageView icon;
    TextView label;
    CheckBox checkBox;
}
