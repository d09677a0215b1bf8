/*
 * Renders the picker's papers list as grid cells, one recycled row per LaunchItem. Each bind
 * resets the row to its loading state, picks an image source from the item's className, shows the
 * bitmap when it is available at once, and marks the row whose key equals the picker's
 * selectedPath. Web images can arrive later through ThumbnailLoadCallback, which runs the same
 * display steps. Both the image and the whole row open the detail screen for the bound position.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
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
import com.welrovan.windowsphone8.cache.DirectoryManager;
import com.welrovan.windowsphone8.cache.ImageLoader;

class PaperGridAdapter extends BaseAdapter {

	PaperGridAdapter(LockScreenPaperPicker aowner) {
		owner = aowner;
	}

	final LockScreenPaperPicker owner;

	@Override
	public int getCount() {
		// The count reads owner.papers directly, so notifyDataSetChanged must follow any change to
		// that list.
		return owner.papers.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.papers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaperViewHolder holder = null;
		// A row is inflated only when no recycled view is given; its views are looked up once and
		// kept in a PaperViewHolder stored as the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.activity).inflate(
					R.layout.item_list_paper_wp8, null);
			holder = new PaperViewHolder(this);
			holder.loadingView = (LinearLayout) convertView
					.findViewById(R.id.item_loading);
			holder.container = (FrameLayout) convertView
					.findViewById(R.id.item_fl);
			// The container and the image both take the cell size from createGridView, for example
			// 220x391 for three lock-paper columns on a 720x1280 screen.
			holder.container
					.setLayoutParams(new LinearLayout.LayoutParams(
							owner.columnWidth, owner.itemHeight));
			holder.container.setBackgroundColor(owner.activity
					.getBackgroundColor());
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(owner.columnWidth,
					owner.itemHeight, Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_screen_shot);
			holder.imageView.setLayoutParams(param);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_text);
			holder.selectedView = (TextView) convertView
					.findViewById(R.id.item_selected);
			holder.loadingIcon = (ImageView) convertView
					.findViewById(R.id.iv_loading);
			// If loading these drawables runs out of memory, the row is still built, without those
			// images.
			try {
				holder.selectedView.setBackgroundResource(R.drawable.label);
				holder.loadingIcon.setImageResource(R.drawable.refresh);
			} catch (java.lang.OutOfMemoryError e) {
			}
			convertView.setTag(holder);
		} else {
			holder = (PaperViewHolder) convertView.getTag();
		}
		// A recycled row keeps the visibility set for its previous item, so each bind starts from
		// the loading state.
		holder.loadingView.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.GONE);
		holder.selectedView.setVisibility(View.GONE);
		holder.item = owner.papers.get(position);
		holder.titleView.setText(holder.item.getPackageName());
		// The title text is set but kept hidden.
		holder.titleView.setVisibility(View.GONE);
		try {
			Bitmap bm = null;
			// the image source depends on where the paper lives: assets, web, data dir or private files
			if (holder.item.getClassName() == null) {
				// A null className falls back to the packaged default lock background.
				bm = ((BitmapDrawable) owner.activity.getResources()
						.getDrawable(R.drawable.lock_bg_default)).getBitmap();
			} else if (holder.item.getClassName().startsWith("lockscreen")
					|| holder.item.getClassName().startsWith("wallpaper")) {
				// Keys such as "lockscreen/x.jpg" or "wallpaper/x.jpg" are read from the app's
				// assets.
				bm = BitmapCache
						.getAssetBitmap(owner.activity, "LockScreenPaperPickAct", holder.item.getClassName(), owner.minSize, owner.maxSize, 10);
			} else if (holder.item.getClassName().startsWith("http://")) {
				// ImageLoader is given a cache path derived from the URL, and a callback that
				// holds this holder, so a bitmap delivered later lands in this row.
				bm = ImageLoader.getInstance().loadBitmap(
						"LockScreenPaperPickAct", holder.item.getClassName(),
						ImageLoader.getCachePath(holder.item.getClassName()),new ThumbnailLoadCallback(this,holder), owner.minSize,
						owner.maxSize, 10);
			} else if (holder.item.getClassName().startsWith(
					DirectoryManager.datDir)) {
				// Files under the data directory, such as the user PNGs, load from their own path.
				bm = BitmapCache.getOrLoadBitmap("LockScreenPaperPickAct",
						holder.item.getClassName(), owner.minSize, owner.maxSize, 10);
			} else {
				// Every other entry, such as the private lockbg file, loads files/lockbg whatever
				// its className, under a separate cache tag.
				bm = BitmapCache.getOrLoadBitmap("WPLockAct", owner.activity.getFilesDir()
						+ "/lockbg", owner.minSize, owner.maxSize, 10);
			}
			// A null bitmap leaves the loading view visible.
			if (bm != null) {
				holder.imageView.setImageBitmap(bm);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.loadingView.setVisibility(View.GONE);
			}
			if (owner.selectedPath.equals(holder.item.getKey())) {
				holder.selectedView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// The listeners are created on each bind so they carry the current position after a
		// recycle.
		holder.imageView.setOnClickListener(new PaperDetailClickListener(this,position));
		convertView
				.setOnClickListener(new PaperItemClickListener(this,position));
		return convertView;
	}

}
