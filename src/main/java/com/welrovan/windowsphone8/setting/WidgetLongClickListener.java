package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.welrovan.windowsphone8.R;

/**
 * Chooses the popup for a long press from the pressed view's id. A positive id other than 16384
 * shows the popup menu, and id 0 shows the delete popup for the view's DiyWidgetItem.
 */
class WidgetLongClickListener implements View.OnLongClickListener
{
	final AddDiyWidgetAct activity;

	WidgetLongClickListener(AddDiyWidgetAct activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		if (v.getId() > 0 && v.getId() != 16384)
		{
			this.activity.showPopupMenu(v);
		}
		else if (v.getId() == 0)
		{
			// The view's tag_first tag must hold a DiyWidgetItem or null.
			this.activity.showDeletePopup(v, (DiyWidgetItem) v.getTag(R.id.tag_first));
		}
		// The long press is consumed even when the id matches neither case and no popup is shown.
		return true;
	}

}
