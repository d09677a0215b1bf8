/*
 * Supplies the tiles of the letter-index dialog's grid: one TextView per entry in the dialog's
 * letters array, then a final tile holding an icon. Letter tiles are recycled through convertView.
 * A letter that the dialog's AlphabetAdapter reports as available gets the highlight color, white
 * text and a true tag. Any other letter is reset to the base background and default text colors
 * and tagged false. LetterClickListener reads that tag to decide whether a tap does anything.
 */
package com.welrovan.windowsphone8.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

class LetterGridAdapter extends BaseAdapter {

	final LetterIndexDialog dialog;
	int backgroundColor;
	/**
	 * Taken from each newly created TextView, so that recycled tiles can get the platform default
	 * text colors back after being shown in white.
	 */
	ColorStateList defaultTextColors;

	public LetterGridAdapter(LetterIndexDialog dialog, int backgroundColor) {
		super();
		this.dialog = dialog;
		this.backgroundColor = backgroundColor;
	}

	@Override
	public int getCount() {
		// With the dialog's 27 letters this gives 28 tiles, the last being the icon tile.
		return dialog.letters.length + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (position < dialog.letters.length) {
			TextView button;
			// A recycled view can be the icon tile's RelativeLayout, so the instanceof check makes
			// sure that case gets a fresh TextView.
			if (convertView != null && convertView instanceof TextView) {
				view = convertView;
				button = (TextView) view;
			} else {
				view = button = new TextView(dialog.context);
				int itemWidth = dialog.itemWidth;
				int itemSize = dialog.itemHeight;
				// Height is the smaller of the dialog's computed item width and height, for
				// example min(247, 234) = 234; the width fills the column.
				int size = Math.min(itemWidth, itemSize);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size);
				button.setLayoutParams(lp);
				button.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				button.setBackgroundColor(backgroundColor);
				button.setPadding(10, 0, 0, 1);
				button.setTextSize(35);
				defaultTextColors = button.getTextColors();
			}
			char letter = dialog.letters[position];
			button.setText(String.valueOf(letter));
			// Both branches set background, text color and tag because a recycled tile may still
			// carry the other state.
			if (dialog.adapter.isLetterAvailable(letter)) {
				button.setBackgroundColor(dialog.highlightColor);
				button.setTextColor(Color.rgb(255, 255, 255));
				button.setTag(true);
			} else {
				button.setBackgroundColor(backgroundColor);
				button.setTextColor(defaultTextColors);
				button.setTag(false);
			}
			// A new listener is attached on every bind so that a recycled tile's tap matches the
			// letter it now shows.
			button.setOnClickListener(new LetterClickListener(this, letter));
		} else {
			// The icon tile ignores convertView and is rebuilt on every call, using the same
			// square-ish height as the letters.
			int itemWidth = dialog.itemWidth;
			int itemSize = dialog.itemHeight;
			int size = Math.min(itemWidth, itemSize);
			RelativeLayout layout = new RelativeLayout(dialog.context);
			view = layout;
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size);
			layout.setLayoutParams(lp);
			layout.setBackgroundColor(backgroundColor);
			ImageView ieIcon = new ImageView(dialog.context);
			ieIcon.setImageResource(R.drawable.ic_index_ie);
			ieIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ieIcon.setMaxHeight(size);
			ieIcon.setMaxWidth(size);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp2.setMargins(2, 0, 0, 2);
			layout.addView(ieIcon, lp2);
		}
		return view;
	}
}
