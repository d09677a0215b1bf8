package com.solrano.widget.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrano.widget.IdRes;
import com.solrano.widget.menu.MenuItem;

import java.util.List;

/**
 * Popup list of the selected element's (or the background's) menu items, shown above the bottom
 * bar. A pick closes it and goes to the select listener.
 */
public class ItemPopup implements AdapterView.OnItemClickListener {
	private final PopupWindow popup;
	private final MenuListAdapter adapter;
	private final View content;
	private ItemSelectListener listener;

	public ItemPopup(Context context, View content, int titleRes) {
		this.content = content;
		((TextView) content.findViewById(IdRes.title)).setText(titleRes);
		ListView list = (ListView) content.findViewById(android.R.id.list);
		adapter = new MenuListAdapter(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xff313131));
		popup.setOutsideTouchable(true);
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public void setItems(List<MenuItem> items) {
		adapter.items = items;
		adapter.notifyDataSetChanged();
	}

	public void refreshItems() {
		adapter.notifyDataSetChanged();
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	/**
	 * Shows the popup at the bottom of the screen, or closes it when it is open.
	 */
	public void requireAnchor() {
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			View anchor = content.getContext() instanceof android.app.Activity
					? ((android.app.Activity) content.getContext()).getWindow().getDecorView() : content;
			popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		if (listener != null)
			listener.onItemSelected(adapter.items.get(position));
	}
}
