/*
 * Handles the gallery screen's add, select and delete buttons. Add starts an image picker under
 * request 1, and select opens the image browser under request 3. Delete asks for confirmation in a
 * dialog whose confirm listener receives this listener and the clear-or-restore choice.
 */
package com.welrovan.windowsphone8.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.image.ImageBrower;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class GalleryButtonListener implements View.OnClickListener {
	final GalleryPickAct activity;

	GalleryButtonListener(GalleryPickAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Id 10 is handled exactly like the add button.
		case 10:
		case R.id.btn_add:
			try {
				final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				final Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				try {
					activity.startActivityForResult(intent, 1);
				} catch (ActivityNotFoundException e1) {
				}
			}
			break;
		case R.id.btn_select:
			final Intent intent = new Intent(activity, ImageBrower.class);
			activity.startActivityForResult(intent, 3);
			break;
		case R.id.btn_del:
			// A special path makes confirm clear the cache; otherwise confirm restores the default
			// gallery path.
			final boolean clearCache = activity.isSpecialPath();
			final int msgId = clearCache ? R.string.whether_to_clear_pic : R.string.whether_to_recover;
			new ThemedInputDialog(activity)
							.setTitleText(activity.getString(R.string.warning))
							.setMessage(activity.getString(msgId))
							.setPositiveButton(activity.getString(R.string.ok), new GalleryClearConfirmListener(this, clearCache))
							.setNegativeButton(activity.getString(R.string.cancel), new GalleryClearCancelListener(this))
							.show();
			break;
		}
	}
}
