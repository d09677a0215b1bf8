/*
 * Click handler that writes the folder into the activity's own launch intent, so the launch extras
 * go back too, and returns it with RESULT_OK.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FolderConfirmClickListener implements View.OnClickListener{

	final FolderSettingView page;
	FolderConfirmClickListener(FolderSettingView p){
		page = p;
	}
	
	@Override
	public void onClick(View v) {
		Intent result = page.activity.getIntent();
		page.folder.writeToIntent(result);
		page.activity.setResult(Activity.RESULT_OK, result);
		page.activity.finish();
	}
	
}
