/*
 * Shows the settings page for one folder cell read from the launching Intent, and closes at once
 * when none is present. Activity results and resumes are passed to the FolderSettingView. A first
 * back press is marked cancelled unless that view handles it.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.view.FolderSettingView;

public class FolderSettingsAct extends ViewPageAct {

	private FolderSettingView folderView;
	private FolderCell folder;

	@Override
	protected void notifyLauncherActivity() {
		
		folder = (FolderCell) ItemCell.fromIntent(getIntent());
		if (folder == null) {
			finish();
			return;
		}
		View view;

		folderView = new FolderSettingView(this,folder);

		view = folderView.getView();

		String title = getString(R.string.folder_setting);
		addPage(title, view);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		// The superclass sees every result first, then the view receives it whatever its result
		// code.
		super.onActivityResult(requestCode, resultCode, resultIntent);
		folderView.onActivityResult(requestCode, resultCode, resultIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(!folderView.consumesBack()){
				setResult(Activity.RESULT_CANCELED);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		folderView.onShow();
	}

}
