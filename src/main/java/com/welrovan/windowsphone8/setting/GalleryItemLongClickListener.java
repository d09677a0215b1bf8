/*
 * Long-pressing a gallery cell either forwards it to the activity's click listener or asks whether
 * to delete that cell's image, and the press is always consumed.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GalleryPickAct activity;

	GalleryItemLongClickListener(GalleryPickAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		// A position equal to the image count is the cell after the last image, so it acts like a
		// normal tap instead of offering delete.
		if (position == activity.adapter.imagePaths.size()) {
			activity.clickListener.onClick(v);
		} else {
			final String path = (String) activity.adapter.getItem(position);
			new ThemedInputDialog(activity)
							.setTitleText(activity.getString(R.string.warning))
							.setMessage(activity.getString(R.string.whether_to_del_pic))
							.setPositiveButton(activity.getString(R.string.ok),
											new GalleryDeleteConfirmListener(this, path))
							.setNegativeButton(activity.getString(R.string.cancel),
											new GalleryDeleteCancelListener(this))
							.show();

		}
		return true;
	}
}
