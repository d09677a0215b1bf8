/*
 * Backs the widget picker in AddDiyWidgetAct with the activity's own widgets list: the constructor
 * fills that list and getView binds each entry into an item_diy_widget row. Each row carries the
 * entry's id, the entry itself under tag_first, and the activity's click and long-click listeners.
 * The activity can therefore handle clicks by reading the item back from the clicked view.
 */
package com.welrovan.windowsphone8.setting;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;

import java.util.ArrayList;

class DiyWidgetAdapter extends BaseAdapter {
	final AddDiyWidgetAct activity;

	public DiyWidgetAdapter(AddDiyWidgetAct activity) {
		this.activity = activity;
		// Any list the activity already held is replaced by eleven fixed entries. The first, id -1
		// with a size of 0 by 0, is the new-widget tile; every other id is a distinct power of
		// two.
		activity.widgets = new ArrayList();
		activity.widgets.add(new DiyWidgetItem(activity, -1, activity
				.getString(R.string.new_widget), R.drawable.wp8_widget_ico_big_add_nor, 0, 0));
		activity.widgets.add(new DiyWidgetItem(activity, 1, activity
				.getString(R.string.lock_cell), R.drawable.c_icon_01, 55, 55));
		activity.widgets.add(new DiyWidgetItem(activity, 16, activity
				.getString(R.string.menu_cell), R.drawable.c_icon_05, 55, 55));
		activity.widgets.add(new DiyWidgetItem(activity, 128, activity
				.getString(R.string.search_cell), R.drawable.search_i, 58, 58));
		activity.widgets.add(new DiyWidgetItem(activity, 2, activity
				.getString(R.string.time_cell), R.drawable.c_icon_04, 106, 52));
		activity.widgets.add(new DiyWidgetItem(activity, 8, activity
				.getString(R.string.contact_cell), R.drawable.c_icon_02, 112, 112));
		activity.widgets.add(new DiyWidgetItem(activity, 4, activity
				.getString(R.string.dynamic_gallery), R.drawable.c_icon_03, 106, 52));
		activity.widgets.add(new DiyWidgetItem(activity, 32, activity
				.getString(R.string.flash_light), R.drawable.c_icon_06, 58, 58));
		activity.widgets.add(new DiyWidgetItem(activity, 256, activity
				.getString(R.string.theme_cell), R.drawable.c_icon_08, 55, 55));
		activity.widgets.add(new DiyWidgetItem(activity, 1024, activity
				.getString(R.string.analog_clock), R.drawable.c_icon_clock, 80, 80));
		activity.widgets.add(new DiyWidgetItem(activity, 16384, activity
				.getString(R.string.contacts_label), R.drawable.c_icon_contact, 55, 55));
	}

	public int getCount() {
		int count;
		// A null list counts as empty, so the list shows no rows instead of throwing.
		if (this.activity.widgets != null) {
			count = this.activity.widgets.size();
		} else {
			count = 0;
		}

		return count;
	}

	public Object getItem(int position) {
		return this.activity.widgets.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		DiyWidgetViewHolder holder;
		// A row is inflated, and its holder built and stored as the view tag, only when there is
		// no recycled view; otherwise the holder is read back from the tag.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_diy_widget, null);
			holder = new DiyWidgetViewHolder(this);
			holder.iconFrame = (FrameLayout) view.findViewById(R.id.fl_icon);
			// Every icon frame is a square of itemWidth by itemWidth, whatever the entry's own
			// width and height.
			holder.iconFrame.setLayoutParams(new LinearLayout.LayoutParams(
					activity.itemWidth, activity.itemWidth));
			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.iconFrame.setBackgroundColor(activity.backgroundColor);
			holder.title.setTextColor(activity.textColor);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DiyWidgetViewHolder) convertView.getTag();
		}

		// Clearing the image and text first keeps a recycled row from showing the previous entry's
		// icon when the new entry has none.
		holder.icon.setImageBitmap(null);
		holder.title.setText("");
		DiyWidgetItem item = (DiyWidgetItem) activity.widgets.get(position);
		Bitmap bitmap;
		// A positive resource id wins over a bitmap. The resource is decoded through BitmapCache
		// at the entry's size (106 by 52 for the time cell), and a null result leaves the icon
		// blank.
		if (item.iconResId > 0) {
			bitmap = BitmapCache.getResourceBitmap(activity,
					"AddDiyWidgetAct", item.iconResId,
					item.width, item.height, 0);
			if (bitmap != null) {
				holder.icon.setImageBitmap(bitmap);
			}
		} else if (item.bitmap != null) {
			holder.icon.setImageBitmap(item.bitmap);
		}

		holder.title.setText(item.title);
		// The view id is set on every bind, because a recycled row may still carry another entry's
		// id and tag.
		view.setId(item.id);
		view.setTag(R.id.tag_first, item);
		view.setOnClickListener(this.activity.itemClickListener);
		view.setOnLongClickListener(this.activity.itemLongClickListener);
		return view;
	}
}
