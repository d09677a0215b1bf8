/*
 * Returns the clicked size to the caller. The view's Integer tag is put as "extral_info" on the
 * picker's own intent and set as an OK result, then the picker finishes.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SizeItemClickListener implements OnClickListener {
	final SizePickAct sizeAct;

	SizeItemClickListener(SizePickAct sizeAct){
		this.sizeAct=sizeAct;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer; a null tag fails when it is unboxed.
		int value = (Integer) v.getTag();
		Intent intent = sizeAct.getIntent();
		intent.putExtra("extral_info", value);
		sizeAct.setResult(Activity.RESULT_OK, intent);
		sizeAct.finish();
	}
}
