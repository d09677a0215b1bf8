/*
 * When a row in the page list is tapped, the title bar marks the tapped position and the activity
 * switches to the page at the same index.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.widget.AdapterView;

class PageItemClickListener implements AdapterView.OnItemClickListener
{
	final PageSetAct activity;

	PageItemClickListener(PageSetAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.activity.titleBar.setClickedView(position);
		this.activity.selectPage(position);
	}

}
