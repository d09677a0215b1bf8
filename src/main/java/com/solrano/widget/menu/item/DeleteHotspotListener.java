package com.solrano.widget.menu.item;

import android.view.View;

/**
 * Drops the element's hotspot and shows the choose button again.
 */
class DeleteHotspotListener implements View.OnClickListener {
	final HotspotMenuItem owner;

	DeleteHotspotListener(HotspotMenuItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.item.setIntent(null);
		owner.item.setIntentName("");
		owner.nameView.setText("");
		owner.setHotspotVisible(true);
	}
}
