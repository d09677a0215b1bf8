/*
 * Backs a list of PhotoItem rows for PickPathActivity, filling each row with the item's name,
 * count and path. Cover bitmaps come from a soft-reference cache keyed by row position. On a miss,
 * getView posts message 2, carrying the ImageView and position, to the activity's workHandler
 * after 100 ms. The decoded bitmap comes back through the UI handler into cacheBitmap. setItems
 * swaps the list and empties the cache.
 */
package com.solrano.widget;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.widget.layout.PhotoItem;

import java.lang.ref.SoftReference;
import java.util.List;

class ImageListAdapter extends BaseAdapter {
	final PickPathActivity activity;
	private LayoutInflater inflater;
	private List<PhotoItem> items;
	/**
	 * Soft references let the collector reclaim bitmaps under memory pressure, and a cleared
	 * reference is handled exactly like a missing entry.
	 */
	private SparseArray<SoftReference<Bitmap>> bitmapCache;

	public ImageListAdapter(final PickPathActivity activity, final LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
		this.bitmapCache = new SparseArray<SoftReference<Bitmap>>();
	}

	public void cacheBitmap(int index, Bitmap bitmap) {
		this.bitmapCache.put(index, new SoftReference<Bitmap>(bitmap));
	}

	public void setItems(List<PhotoItem> items) {
		this.items = items;
		// The cache is keyed by position, so after a list swap an old entry would show the wrong
		// item's cover under the same index.
		this.bitmapCache.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before the first setItems call, items is null and the list shows zero rows.
		return items == null ? 0 : items.size();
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
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder(this);
			view = this.inflater.inflate(LayoutIds.item_image_list, null);
			holder.icon = (ImageView) view.findViewById(IdRes.item_image);
			holder.title = (TextView) view.findViewById(IdRes.item_text);
			holder.summary = (TextView) view.findViewById(IdRes.item_summary);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// The tag records which position this possibly recycled view now shows, so a late result
		// for another row can be told apart.
		holder.icon.setTag(position);

		SoftReference<Bitmap> ref = bitmapCache.get(position);
		Bitmap bitmap = ref == null ? null : ref.get();
		// Setting null here clears any image left over from the row this view showed before.
		holder.icon.setImageBitmap(bitmap);
		if (bitmap == null) {
			// Nothing deduplicates these requests, so repeated getView calls for an uncached
			// position each post a further load message.
			final Message msg = activity.workHandler.obtainMessage(2);
			msg.obj = holder.icon;
			msg.arg1 = position;
			activity.workHandler.sendMessageDelayed(msg, 100);
		}

		PhotoItem photoItem = this.items.get(position);
		holder.title.setText(photoItem.name + " " + photoItem.count);
		holder.summary.setText(photoItem.path);
		return view;
	}

}
