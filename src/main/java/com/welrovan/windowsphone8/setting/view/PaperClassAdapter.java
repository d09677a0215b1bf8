/*
 * Renders the page's category list as one large text row per ThemeSetting, reading straight from
 * PaperClassPage.classes so that a list swapped in by the load listener shows after
 * notifyDataSetChanged. Tapping a row opens the paper list for that category.
 */
package com.welrovan.windowsphone8.setting.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.windowsphone8.setting.model.ThemeSetting;

class PaperClassAdapter extends BaseAdapter {
	final PaperClassPage page;
	PaperClassAdapter(PaperClassPage page) {
		this.page = page;
	}
	@Override
	public int getCount() {
		// A null list means no cache was read and nothing has loaded yet; it shows as zero rows.
		return page.classes == null ? 0 : page.classes.size();
	}

	@Override
	public Object getItem(int position) {
		return page.classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if(convertView == null) {
			textView = new TextView(page.activity);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			textView.setTextColor(page.activity.textColor);
			textView.setPadding(20, 20, 20, 0);
			convertView = textView;
		} else {
			textView = (TextView) convertView;
		}
		ThemeSetting paper = page.classes.get(position);
		textView.setText(paper.getThemeName());
		// The listener is replaced on every bind because rows are recycled, and a reused TextView
		// must open the category now at this position.
		textView.setOnClickListener(new PaperClassClickListener(this, paper));
		return convertView;
	}

}
