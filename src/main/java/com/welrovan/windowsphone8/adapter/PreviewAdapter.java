/*
 * Feeds a list of app cells followed by one extra "add apps" row. getCount is the item count plus
 * one, and getView styles that last row as a large label with no icon, while the other rows show
 * each cell's bitmap icon and title. Colours come from LauncherSettings: the row swatch takes the
 * theme colour when a view is first inflated, and the text colour comes from the wallpaper setting
 * read once in the constructor. setItems stores a shallow clone, so removeItem changes only the
 * adapter's copy.
 */
package com.welrovan.windowsphone8.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import java.util.ArrayList;

public class PreviewAdapter extends BaseAdapter{
	private Context context;
	private int textColor; //字体颜色
	private ArrayList<AppCell> items;
	private LauncherSettings settings;

	/**
	 * The text color is fixed here. Wallpaper mode 0 gives black and any other value gives white, so a
	 * later mode change needs a new adapter.
	 */
	public PreviewAdapter(Context context, LauncherSettings set) {
		this.context = context;
		settings = set;
		if (settings.getThemeWallPaper() == 0) {
			textColor =  Color.BLACK;
		}else {
			textColor =  Color.WHITE;
		}
	}

	/**
	 * Positions at or past the end, such as the add-apps row, are ignored.
	 */
	public void removeItem(int position) {
		if (position < items.size()) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	public void setItems(ArrayList<AppCell> items) {
		// A null argument keeps the previous list instead of clearing it.
		if (items != null) this.items = (ArrayList<AppCell>)(items.clone());
	}

	@Override
	public int getCount() {
		// The add-apps row is counted even with no items, so 3 cells give a count of 4 and null
		// gives 1.
		return items == null ? 1 : items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add-apps row and any position past it return null.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreviewViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_preview_listview_item, null);
			holder = new PreviewViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.preview_listview_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.preview_listview_item_icon_name);
			// The theme colour is applied only at inflation, so recycled rows keep the colour read
			// at that time.
			int color = settings.getThemeColor();
			convertView.findViewById(R.id.preview_listview_item_color).setBackgroundColor(color);
			convertView.setTag(holder);
		}else {
			holder = (PreviewViewHolder) convertView.getTag();
		}

		//设置间隔
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		holder.name.setTextColor(textColor);
		// the extra last row is the "add apps" entry
		if (items == null || position == items.size()) {
			// Margins, size, padding and visibility are set in both branches because a recycled
			// view may last have been either kind of row.
			params.setMargins(0, 0, 0, 0);
			holder.icon.setVisibility(View.GONE);
			holder.name.setTextSize(30);
			holder.name.setLayoutParams(params);
			holder.name.setText(R.string.add_apps);
			holder.name.setPadding(0, 30, 0, 30);
		}else {
			holder.icon.setVisibility(View.VISIBLE);
			// An OutOfMemoryError while wrapping the icon is swallowed. The row still gets its
			// name but its icon background is cleared.
			try {
				Drawable d = new BitmapDrawable(items.get(position).icon);
				holder.icon.setBackgroundDrawable(d);
			} catch (OutOfMemoryError e) {
				holder.icon.setBackgroundDrawable(null);
			}
			// Real rows indent the name by 15 pixels, since setMargins takes raw pixels while
			// setTextSize takes scaled units.
			params.setMargins(15, 0, 0, 0);
			holder.name.setTextSize(18);
			holder.name.setLayoutParams(params);
			holder.name.setPadding(0, 0, 0, 0);
			holder.name.setText(items.get(position).title);
		}
		return convertView;
	}

}
