/*
 * Handles the buttons of the app filter popup. If its index isn't already current, each of the
 * first four buttons stores that index, reapplies the matching adapter filter with the activity's
 * showHidden flag and relabels the filter button. The popup then closes either way. The fifth
 * button either opens the hidden-app password screen or switches to the flagged filter and turns
 * showHidden on.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;

class FolderFilterClickListener implements View.OnClickListener {
	final FolderAppPickAct activity;

	FolderFilterClickListener(FolderAppPickAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_filter_btn_01:
			if (activity.filterIndex != 0) {
				activity.filterIndex = 0;
				activity.appAdapter.applyFilter(activity.showHidden);
				activity.filterButton.setText(R.string.preview_all_app);
			}
			activity.filterPopup.dismiss();
			break;
		case R.id.dialog_filter_btn_02:
			if (activity.filterIndex != 1) {
				activity.filterIndex = 1;
				activity.appAdapter.filterSelected(activity.showHidden);
				activity.filterButton.setText(R.string.preview_selected_app);
			}
			activity.filterPopup.dismiss();
			break;
		case R.id.dialog_filter_btn_03:
			if (activity.filterIndex != 2) {
				activity.filterIndex = 2;
				activity.appAdapter.filterUnselected(activity.showHidden);
				activity.filterButton.setText(R.string.preview_missed_app);
			}
			activity.filterPopup.dismiss();
			break;
		case R.id.dialog_filter_btn_04:
			if (activity.filterIndex != 3) {
				activity.filterIndex = 3;
				activity.appAdapter.filterExcluded(activity.showHidden);
				activity.filterButton.setText(R.string.preview_filter_apps);
			}
			activity.filterPopup.dismiss();
			break;
		case R.id.dialog_filter_btn_05:
			// When canShowHidden is true, the password screen opens under request 1001 and the
			// filter index is left as it was.
			if (activity.canShowHidden()) {
				Intent intent = new Intent(activity, HiddenAppPwdAct.class);
				activity.startActivityForResult(intent, 1001);
				activity.filterPopup.dismiss();
			} else {
				if (activity.filterIndex != 4) {
					activity.filterIndex = 4;
					activity.appAdapter.filterFlagged();
					activity.filterButton.setText(R.string.preview_hidden_apps);
					activity.showHidden = true;
				}
				activity.filterPopup.dismiss();
			}
			break;
		// Id 19 refreshes the bar service and leaves the popup open.
		case 19:
			activity.updateBarService();
			break;
		}
	}
}
