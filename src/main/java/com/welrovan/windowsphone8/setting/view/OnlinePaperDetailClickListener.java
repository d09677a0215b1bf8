/*
 * Opens the paper detail screen when a grid cell's screenshot is tapped. It passes the page's
 * whole paper list, its paper type and the tapped position, and the answer returns to the page's
 * activity under request code 25.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.LockScreenPaperDetailAct;

import java.io.Serializable;

class OnlinePaperDetailClickListener implements View.OnClickListener {
	final OnlinePaperGridAdapter adapter;
	final int position;
	OnlinePaperDetailClickListener(OnlinePaperGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.page.activity,
				LockScreenPaperDetailAct.class);
		intent.putExtra("extral_value", (Serializable) adapter.page.papers);
		intent.putExtra("papertype", adapter.page.paperType);
		intent.putExtra("extral_value1", position);
		adapter.page.activity.startActivityForResult(intent, 25);
	}

}
