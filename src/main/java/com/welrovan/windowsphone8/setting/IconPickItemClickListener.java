/*
 * Returns the tapped grid item to the caller of IconPickAct. A Bitmap goes under "return-data" and
 * anything else goes under "extral_info" as a String. The activity then closes with RESULT_OK.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

class IconPickItemClickListener implements AdapterView.OnItemClickListener {
	final IconPickAct activity;

	IconPickItemClickListener(IconPickAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		Intent date = new Intent();
		if (obj instanceof Bitmap) {
			date.putExtra("return-data", (Bitmap) obj);
		} else {
			// An item that is neither a Bitmap nor a String fails this cast with
			// ClassCastException.
			date.putExtra("extral_info", (String) obj);
		}
		activity.setResult(Activity.RESULT_OK, date);
		activity.finish();
	}
}
