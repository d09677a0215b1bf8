/*
 * Row click handler for the paper grid. It opens the detail screen with the picker's paper list,
 * its paper type and the position captured at bind time, and asks for a result under code 25,
 * which the picker handles as a crop result.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.LockScreenPaperDetailAct;

import java.io.Serializable;

class PaperItemClickListener implements View.OnClickListener {

	PaperItemClickListener(PaperGridAdapter aadapter,int aposition) {
		adapter = aadapter;
		position = aposition;
	}

	final PaperGridAdapter adapter;
	final int position;

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(adapter.owner.activity, LockScreenPaperDetailAct.class);
		// papers is created as an ArrayList, so the Serializable cast holds.
		intent.putExtra("extral_value", (Serializable)adapter.owner.papers);
		intent.putExtra("papertype", adapter.owner.paperType);
		intent.putExtra("extral_value1", position);
		adapter.owner.activity.startActivityForResult(intent, 25);
	}
}
