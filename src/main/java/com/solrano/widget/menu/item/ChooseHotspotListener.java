package com.solrano.widget.menu.item;

import android.view.View;

class ChooseHotspotListener implements View.OnClickListener {
	final HotspotMenuItem owner;

	ChooseHotspotListener(HotspotMenuItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.pickHotspot();
	}
}
