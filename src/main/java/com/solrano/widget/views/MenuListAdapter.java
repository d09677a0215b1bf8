/*
 * Backs a ListView with the items list, which owners replace through the package-visible field and
 * then notify about. Each row is a recycled TextView of 18sp text with 12dp padding, showing the
 * item's title in white, or in the accent blue when highlighted.
 */
package com.solrano.widget.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.solrano.widget.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of menu titles shared by ItemPopup and SlidingMenu; a highlighted item is drawn in the
 * accent colour.
 */
class MenuListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Starts empty, not null, so getCount works before any setItems call; owners must not assign
	 * null.
	 */
	List<MenuItem> items = new ArrayList<MenuItem>();

	MenuListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		// Only new rows get text size and padding, since recycled rows already carry them. Text
		// and colour are set on every call because a reused row may last have shown a highlighted
		// item.
		if (view == null) {
			view = new TextView(context);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			int pad = (int) DensityUtils.dpToPx(context, 12);
			view.setPadding(pad, pad, pad, pad);
		}
		MenuItem item = items.get(position);
		view.setText(item.title);
		view.setTextColor(item.highlighted ? 0xff00b7ef : 0xffffffff);
		return view;
	}
}
