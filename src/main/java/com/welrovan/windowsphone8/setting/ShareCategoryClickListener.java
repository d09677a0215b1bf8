/*
 * Opens the shared themes list with a page number taken from the tapped view's id. The tv_check
 * ids give 1, the tv_notpass ids give 2, and any other view gives 0.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;

class ShareCategoryClickListener implements View.OnClickListener
{
	final MyShareAct activity;

	ShareCategoryClickListener(MyShareAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		int action = 0;
		switch (v.getId())
		{
			case R.id.tv_check_title:
			case R.id.tv_check:
				action = 1;
				break;
			case R.id.tv_notpass_title:
			case R.id.tv_notpass:
				action = 2;
				break;
		}
		Intent intent = new Intent(this.activity, MyShareThemeAct.class);
		intent.putExtra("which_page", action);
		// The "counts" extra is the activity's userName, which ShareInfoCallback fills with three
		// numbers joined by commas.
		intent.putExtra("counts", this.activity.userName);
		this.activity.startActivity(intent);
	}

}
