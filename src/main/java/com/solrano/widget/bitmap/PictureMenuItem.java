/*
 * A menu entry that asks its view to start the folder picker with request code 260. As the result
 * listener, it passes a returned "path" extra on to BitmapDragView.setPath.
 */
package com.solrano.widget.bitmap;

import android.content.Context;
import android.content.Intent;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.StringResources;
import com.solrano.widget.menu.MenuItem;

/**
 * Picks the picture folder of a photo or slide element through the folder picker.
 */
public class PictureMenuItem extends MenuItem implements ActivityResultListener {
	private final BitmapDragView view;

	public PictureMenuItem(Context context, BitmapDragView view) {
		super(context);
		this.view = view;
		// item is MenuItem's generic target and is used for bind; view keeps the typed reference
		// that setPath needs.
		item = view;
	}

	@Override
	public void setup() {
		id = 4103;
		title = context.getString(StringResources.select_picture);
	}

	@Override
	public void onAction() {
		item.bind(260, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. A cancelled pick, missing data or a missing extra leaves the
		// folder unchanged.
		if (requestCode == 260 && resultCode == -1 && data != null && data.getStringExtra("path") != null)
			view.setPath(data.getStringExtra("path"));
	}
}
