/*
 * Caches the icon and name views of one PreviewAdapter row; PreviewAdapter.getView fills both
 * fields when it inflates the row.
 */
package com.welrovan.windowsphone8.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PreviewViewHolder {
	final PreviewAdapter adapter;
	ImageView icon;
	TextView name;
	
	PreviewViewHolder(PreviewAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
