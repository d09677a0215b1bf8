/*
 * Handles a tap on a MutiChooseView item: outside select mode it calls setItemState(true,
 * selectedId) and tints the tapped text with the theme color; in select mode it stores the tapped
 * view's id and notifies the chooser's listener, if any.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;
import android.widget.TextView;

class ChoiceClickListener implements View.OnClickListener {

	final MutiChooseView chooser;

	ChoiceClickListener(MutiChooseView chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		if (!chooser.selectMode) {
			chooser.setItemState(true, chooser.selectedId);
			TextView itemView = (TextView) v;
			itemView.setTextColor(chooser.settings.getThemeColor());
		} else {
			chooser.selectedId = v.getId();
			chooser.setItemState(false, chooser.selectedId);
			if (chooser.listener != null) {
				chooser.listener.onItemSelected(null, v, chooser.selectedId, chooser.getId());
			}
		}
	}
}
