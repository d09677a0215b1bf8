/*
 * Handles taps on the widget-picker views of AddDiyWidgetAct, choosing an action from the tapped
 * view's id. Id 16384 opens the contact picker, and a positive id is ORed into specialFlag. Id 0
 * adds the DiyWidgetItem stored in the view's tag. Any negative id opens EditWidgetActivity.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.solrano.widget.EditWidgetActivity;

class AddWidgetClickListener implements View.OnClickListener {
	final AddDiyWidgetAct activity;

	AddWidgetClickListener(AddDiyWidgetAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 16384) {
			activity.pickContact();
			return;
		} else {
			if (v.getId() > 0) {
				// Flags build up by bitwise OR: with specialFlag 1 and id 2 the result is 3.
				activity.specialFlag = activity.specialFlag | v.getId();
			} else if (v.getId() == 0) {
				activity.addWidget((DiyWidgetItem) v.getTag(R.id.tag_first));
			} else {
				Intent intent = new Intent(activity, EditWidgetActivity.class);
				activity.startActivity(intent);
			}
			// Only the id-0 path keeps the activity open, so several widgets can be added in one
			// visit.
			if (v.getId() != 0)
				activity.finish();
		}
	}
}
