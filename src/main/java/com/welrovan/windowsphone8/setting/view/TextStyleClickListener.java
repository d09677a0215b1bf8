/*
 * Click handler that opens TextStylePickAct for a result, seeding it with the tile's text color,
 * middle gravity value and title.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.setting.TextStylePickAct;

class TextStyleClickListener implements View.OnClickListener {
	final TripleValueCellSettingView owner;

	TextStyleClickListener(TripleValueCellSettingView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.context, TextStylePickAct.class);
		i.putExtra("text_color", owner.tile.textColor);
		i.putExtra("text_gravity", owner.tile.getGravityMid());
		i.putExtra("text_name", owner.tile.title);
		// The special_fun_text_type extra is sent only when getGravityHigh() returns 2, carrying
		// getGravityTop(); otherwise the picker gets no such extra.
		if (owner.tile.getGravityHigh() == 2) {
			i.putExtra("special_fun_text_type", owner.tile.getGravityTop());
		}
		// Request code 6 marks this reply in onActivityResult.
		owner.activity.startActivityForResult(i, 6);
	}
}
