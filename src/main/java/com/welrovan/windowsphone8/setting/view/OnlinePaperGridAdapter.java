/*
 * Feeds the page's paper list into a grid of cells sized to the page's column width and row
 * height. Each cell is inflated once and its child views are cached in a holder kept as the view's
 * tag. Every getView call resets the cell to its loading state, binds the paper at the position
 * and asks the page's image loader for its screenshot. A bitmap returned at once is shown
 * directly; otherwise PaperImageCallback, given the holder, receives it later. Taps on the
 * screenshot or on the whole cell open the detail screen for that position.
 */
package com.welrovan.windowsphone8.setting.view;

import android.graphics.Bitmap;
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
import com.welrovan.windowsphone8.cache.ImageLoader;

class OnlinePaperGridAdapter extends BaseAdapter {
	final PaperGridPage page;
	public OnlinePaperGridAdapter(PaperGridPage page) {
		this.page = page;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells until the page sets one.
		return page.papers == null ? 0 : page.papers.size();
	}

	@Override
	public Object getItem(int position) {
		return page.papers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OnlinePaperViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(page.activity).inflate(
					R.layout.item_list_paper_wp8, null);
			holder = new OnlinePaperViewHolder(this);

			holder.loadingView = (LinearLayout) convertView
					.findViewById(R.id.item_loading);
			holder.frame = (FrameLayout) convertView.findViewById(R.id.item_fl);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					page.columnWidth, page.rowHeight);
			holder.frame.setLayoutParams(layoutParams);
			holder.frame.setBackgroundColor(page.activity.getBackgroundColor());
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					page.columnWidth, page.rowHeight, Gravity.CENTER);

			holder.screenshot = (ImageView) convertView
					.findViewById(R.id.item_screen_shot);
			holder.screenshot.setLayoutParams(frameParams);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_text);
			holder.selectedMark = (TextView) convertView
					.findViewById(R.id.item_selected);
			holder.loadingIcon = (ImageView) convertView
					.findViewById(R.id.iv_loading);

			// Decoding these drawables can run out of memory; the error is swallowed, so the cell
			// is still built without the label background or the refresh icon.
			try {
				holder.selectedMark.setBackgroundResource(R.drawable.label);
				holder.loadingIcon.setImageResource(R.drawable.refresh);
			} catch (OutOfMemoryError e) {
			}

			convertView.setTag(holder);
		} else {
			holder = (OnlinePaperViewHolder) convertView.getTag();
		}
		// Reset on every bind because a recycled cell may still show the previous paper's
		// screenshot and selection mark.
		holder.loadingView.setVisibility(View.VISIBLE);
		holder.screenshot.setVisibility(View.GONE);
		holder.selectedMark.setVisibility(View.GONE);
		holder.paper = page.papers.get(position);
		holder.titleView.setText(holder.paper.getPackageName());
		// The title text is filled in but kept hidden.
		holder.titleView.setVisibility(View.GONE);

		Bitmap bitmap = null;
		// Without a class name there is nothing to load, so the cell stays in its loading state.
		if (holder.paper.getClassName() != null) {
			bitmap = page.imageLoader.loadBitmap(
					"LockScreenPaperPickAct",
					holder.paper.getClassName(), ImageLoader
							.getCachePath(holder.paper.getClassName()),
					new PaperImageCallback(this, holder), page.screenWidth,
					page.screenHeight, 2, position);
		}
		// A non-null result means the loader had the bitmap ready, so the cell switches from
		// loading to the screenshot right away.
		if (bitmap != null) {
			holder.screenshot.setImageBitmap(bitmap);
			holder.screenshot.setVisibility(View.VISIBLE);
			holder.loadingView.setVisibility(View.GONE);

			// The selection mark shows only on a cell whose image is displayed and whose paper key
			// equals the page's selected path; selectedPath must be non-null here.
			if (page.selectedPath.equals(holder.paper.getKey())) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			}
		}
		// Both listeners are created anew on each bind so that they carry the current position
		// rather than the one the recycled cell had before.
		holder.screenshot.setOnClickListener(new OnlinePaperDetailClickListener(this, position));
		convertView.setOnClickListener(new OnlinePaperItemClickListener(this, position));
		return convertView;
	}

}
