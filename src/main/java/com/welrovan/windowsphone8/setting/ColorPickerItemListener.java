/*
 * Returns a tapped list row's color and name to the picker activity.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.windowsphone8.setting.model.ItemInfo;

import java.util.ArrayList;

class ColorPickerItemListener implements AdapterView.OnItemClickListener {
	final ColorPickerAct activity;
	final ArrayList<ItemInfo> items;

	ColorPickerItemListener(ColorPickerAct activity, ArrayList<ItemInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The item's count field carries the color, and position indexes items directly, so items
		// must be in the adapter's row order.
		int color = items.get(position).getCount();
		String name = items.get(position).getName();
		activity.returnResult(color, name);
	}
}
