/*
 * Opens the paper detail screen for a tapped thumbnail, passing the picker's whole paper list, its
 * paper type and the index of the bound row.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.LockScreenPaperDetailAct;

import java.io.Serializable;

class PaperDetailClickListener implements View.OnClickListener {

	PaperDetailClickListener(PaperGridAdapter aadapter,int aposition) {
		adapter = aadapter;
		position = aposition;
	}

	final PaperGridAdapter adapter;
	final int position;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.owner.activity, LockScreenPaperDetailAct.class);
		// The cast holds because papers is created as an ArrayList.
		intent.putExtra("extral_value", (Serializable)adapter.owner.papers);
		intent.putExtra("papertype", adapter.owner.paperType);
		intent.putExtra("extral_value1", position);
		// Request code 25 is the code that the picker's onActivityResult treats as a finished
		// crop.
		adapter.owner.activity.startActivityForResult(intent, 25);
	}
}
