/*
 * Feeds StatusBarListen's appList into a list, one row per AppInfo, with icon, label, an on/off
 * toggle and four check boxes. Row views are inflated once and reused through an ItemViewHolder
 * kept in the view's tag. Each bind reads the app's state bits from StatusBarManager and sets the
 * boxes and toggle to match. The holder is also tagged on the toggle and boxes, so the shared
 * CheckClickListener and SeekStateListener can find the row's app and write its state back.
 */
package com.talnotor.statusbar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

import java.util.Collections;

class StatusBarListenAdapter extends BaseAdapter {

	final StatusBarListen listen;
	int fitColor;

	public StatusBarListenAdapter(StatusBarListen listen,Context context,int fitColor) {
		super();
		this.listen = listen;
		inflater=LayoutInflater.from(context);
		this.fitColor=fitColor;
	}

	/**
	 * Sorts appList in place with listen.appComparator; notifyDataSetChanged is not called here.
	 */
	public void sortItems() {
		if(listen.appList==null || listen.appList.isEmpty())
			return;
		Collections.sort(listen.appList, listen.appComparator);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return listen.appList == null ? 0 : listen.appList.size();
	}

	@Override
	public Object getItem(int position) {
		return listen.appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	LayoutInflater inflater;
	/**
	 * One listener of each kind is shared by all rows, and they tell rows apart by the holder in
	 * the clicked view's tag.
	 */
	View.OnClickListener checkClickListener=new CheckClickListener(this);
	OnSeekChangeListener touchListener=new SeekStateListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_app_listen, null);
			holder = new ItemViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_text);
			holder.toggle = (SeekButton) convertView.findViewById(R.id.item_check);

			holder.stateBox = (CheckBox) convertView.findViewById(R.id.check_state);
			holder.toastBox = (CheckBox) convertView.findViewById(R.id.check_toast);
			holder.tileBox = (CheckBox) convertView.findViewById(R.id.check_tile);
			holder.lockBox = (CheckBox) convertView.findViewById(R.id.check_lock);
			holder.checkLayout = convertView.findViewById(R.id.layout_check);
			// Theme, colours and listeners are set only when a row is inflated, so reused rows
			// keep the setup they were created with.
			holder.title.setTextColor(listen.darkTheme ? Color.BLACK : Color.WHITE);
			holder.toggle.setOnTouchOverListener(touchListener);
			holder.toggle.setThemeColor(listen.darkTheme?10:20);
			holder.toggle.setFocusableInTouchMode(false);
			holder.toggle.setFitColor(fitColor);
			holder.toggle.setFocusable(false);
			holder.stateBox.setOnClickListener(checkClickListener);
			holder.toastBox.setOnClickListener(checkClickListener);
			holder.tileBox.setOnClickListener(checkClickListener);
			holder.lockBox.setOnClickListener(checkClickListener);

			holder.stateBox.setFocusable(false);
			holder.toastBox.setFocusable(false);
			holder.tileBox.setFocusable(false);
			holder.lockBox.setFocusable(false);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		AppInfo item = listen.appList.get(position);

		holder.icon.setImageDrawable(item.icon);
		holder.title.setText(item.label);
		// This is updated on each bind so that a recycled row's listeners act on the app now
		// shown.
		holder.item = item;
		int state= StatusBarManager.getInstance(listen).getState(item.packageName);
		// The box layout is hidden on every bind, even for a reused row.
		holder.checkLayout.setVisibility(View.GONE);
		// state bits: 4 status, 2 toast, 1 tile, 8 lock
		holder.stateBox.setChecked((state & 4) != 0);
		holder.toastBox.setChecked((state & 2) != 0);
		holder.tileBox.setChecked((state & 1) != 0);
		holder.lockBox.setChecked((state & 8) != 0);
		// The toggle shows on when any bit is set; for example, state 2 (toast only) shows it on.
		holder.toggle.setState(state!= 0);
		holder.toggle.setTag(holder);
		holder.stateBox.setTag(holder);
		holder.toastBox.setTag(holder);
		holder.tileBox.setTag(holder);
		holder.lockBox.setTag(holder);
		return convertView;
	}

}
