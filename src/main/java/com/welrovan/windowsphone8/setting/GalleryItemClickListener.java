/*
 * Forwards a tap on any gallery grid cell to the activity's clickListener with the tapped view;
 * position and id are not used.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryPickAct activity;

	GalleryItemClickListener(GalleryPickAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.clickListener.onClick(v);
	}
}
