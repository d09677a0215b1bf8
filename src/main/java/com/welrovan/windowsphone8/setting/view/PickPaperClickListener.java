package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture from the gallery; the picker crops it when the answer (request 24) comes back.
 */
class PickPaperClickListener implements View.OnClickListener {

	final LockScreenPaperPicker picker;

	PickPaperClickListener(LockScreenPaperPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		picker.activity.startActivityForResult(intent, 24);
	}
}
