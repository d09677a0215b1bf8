/*
 * Click handler that finishes FolderSettingView's activity with RESULT_CANCELED, without writing
 * the folder anywhere.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.view.View;

class FolderCancelClickListener implements View.OnClickListener{

	final FolderSettingView page;
	FolderCancelClickListener(FolderSettingView p){
		page = p;
	}
	
	@Override
	public void onClick(View v) {
		page.activity.setResult(Activity.RESULT_CANCELED);
		page.activity.finish();
	}
	
}
