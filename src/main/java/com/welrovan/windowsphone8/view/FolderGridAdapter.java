/*
 * Adapts a copied list of AppCell entries to a folder grid, with one extra trailing slot that
 * shows an add-app icon. When the grid has more than one column, getView inflates item views
 * itself and keeps up to 51 of them in two parallel lists keyed by position, instead of using
 * convertView; otherwise the view handed in is returned unchanged. moveItem reorders the copy and
 * empties that cache so every view is rebuilt with its new content. App icons are drawn with a
 * blurred gray shadow behind them.
 */
package com.welrovan.windowsphone8.view;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppCell;

import java.util.ArrayList;

class FolderGridAdapter extends BaseAdapter {

	final FolderDragGridView gridView;
	/**
	 * Positions and their views are stored at matching indexes, so the two lists must always be
	 * added to and removed from together for indexOf on one to find the view in the other.
	 */
	ArrayList<Integer> cachedPositions;
	ArrayList<View> cachedViews;
	ArrayList<AppCell> items = new ArrayList<AppCell>();

	public FolderGridAdapter(FolderDragGridView gridView, ArrayList items) {
		super();
		cachedPositions = new ArrayList<Integer>();
		cachedViews = new ArrayList<View>();
		this.gridView = gridView;
		// The clone is shallow, so reordering this list leaves the caller's list as it was, while
		// the AppCell objects are shared.
		this.items = (ArrayList<AppCell>) items.clone();
	}

	/**
	 * Moves the item at index to so that it ends at index from. Example with [A,B,C,D]: to=0,
	 * from=2 inserts A at 3 giving [A,B,C,A,D], then removes index 0 giving [B,C,A,D]; to=3,
	 * from=1 inserts D at 1 giving [A,D,B,C,D], then removes index 4 giving [A,D,B,C]. When to
	 * equals from the list ends unchanged.
	 */
	public void moveItem(int to, int from) {
		AppCell item = (AppCell) getItem(to);
		if (to < from) {
			items.add(from + 1, item);
			items.remove(to);
		} else {
			items.add(from, item);
			items.remove(to + 1);
		}

		// Cached views are keyed by position and hold the old titles and icons, so all of them are
		// dropped before the grid redraws.
		cachedPositions.clear();
		cachedViews.clear();
		notifyDataSetChanged();
	}

	/**
	 * Builds a new bitmap the size of the icon's blurred alpha mask, paints that mask in gray at
	 * the origin and the icon 8 px to the right over it. A missing or recycled icon returns early,
	 * and an out-of-memory error leaves the ImageView's current image in place.
	 */
	public void drawShadow(ImageView imageView, int position) {
		BlurMaskFilter f = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		Paint p = new Paint();
		p.setMaskFilter(f);
		Bitmap source = items.get(position).icon;
		if (source == null || source.isRecycled()) {
			return;
		}
		Bitmap diffBitmap = source.extractAlpha(p, null);
		p.setColor(Color.GRAY);

		try {
			Bitmap bmp = Bitmap.createBitmap(diffBitmap.getWidth(), diffBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmp);
			c.drawBitmap(diffBitmap, 0, 0, p);
			c.drawBitmap(source, 8, 0, null);
			imageView.setImageBitmap(bmp);
		} catch (OutOfMemoryError err) {
			// just drop the bitmap
		}
	}

	@Override
	public int getCount() {
		// The extra count is the add-app tile at index items.size().
		return items == null ? 1 : items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add-app slot has no AppCell, so it yields null.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (gridView.columnCount > 1) {
			if (!cachedPositions.contains(position)) {
				// Once more than 50 entries are held, the oldest is evicted from both lists
				// together before the new one is added, so at most 51 are kept.
				if (cachedPositions.size() > 50) {
					cachedPositions.remove(0);
					cachedViews.remove(0);
				}
				LayoutInflater inflater = LayoutInflater.from(gridView.context);
				view = inflater.inflate(R.layout.layout_folder_grid_item, null);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(gridView.itemSize,AbsListView.LayoutParams.WRAP_CONTENT);
				((LinearLayout)view).setLayoutParams(layoutParams);

				ImageView icon = (ImageView) view.findViewById(R.id.folder_grid_item_icon);
				LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(gridView.itemSize, gridView.itemSize);
				icon.setLayoutParams(iconParams);
				TextView label = (TextView) view.findViewById(R.id.folder_grid_item_name);
				label.setWidth(gridView.itemSize);
				if (position == items.size()) {
					icon.setImageResource(R.drawable.add_app);
					label.setText("");
				} else {
					label.setText(items.get(position).title.trim());
					drawShadow(icon, position);
				}
				cachedPositions.add(position);
				cachedViews.add(view);
			} else {
				int vIdx = cachedPositions.indexOf(position);
				view = cachedViews.get(vIdx);
			}
			// A cached view may still carry an animation from an earlier use, so it is cleared
			// before the view is shown again.
			view.clearAnimation();
		} else {
			view = convertView;
		}

		return view;
	}
}
