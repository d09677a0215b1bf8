package com.welrovan.windowsphone8.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The image source button: picks a picture with request 1, which onActivityResult then crops.
 */
class IconSourceClickListener implements View.OnClickListener {
	final IconPickAct activity;

	IconSourceClickListener(IconPickAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
		} catch (ActivityNotFoundException e) {
			// If no app handles the gallery pick, any app offering image content is tried under
			// the same code 1. If that also fails, the tap does nothing.
			final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				activity.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e1) {
			}
		}
	}
}
