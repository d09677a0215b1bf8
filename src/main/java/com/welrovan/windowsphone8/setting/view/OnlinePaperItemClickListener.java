/*
 * Opens the paper detail screen when a whole grid cell is tapped, with the same extras as the
 * screenshot listener: the page's paper list, its paper type and the cell's position, answered
 * under request code 25.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.LockScreenPaperDetailAct;

import java.io.Serializable;

class OnlinePaperItemClickListener implements View.OnClickListener {
	final OnlinePaperGridAdapter adapter;
	final int position;
	OnlinePaperItemClickListener(OnlinePaperGridAdapter adapter, int position) {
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
