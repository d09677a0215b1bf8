/*
 * Click handler that opens SizePickAct for a result, passing the tile's current span as its
 * starting value.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.SizePickAct;

class SizeClickListener implements View.OnClickListener {
	final TripleValueCellSettingView owner;
	SizeClickListener(TripleValueCellSettingView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.context, SizePickAct.class);
		i.putExtra("extral_info", owner.tile.getSpan());
		// Request code 4 lets the activity's onActivityResult tell this reply apart from other
		// pickers, such as the text style one using 6.
		owner.activity.startActivityForResult(i, 4);
	}
}
