/*
 * Handles a tap on one option of a drop-down list on the status bar settings screen. The tapped
 * option is selected first; if the list then reports itself expanded, the option's string-resource
 * id is mapped to a stored setting. After that, BarService is started or stopped to match the
 * stored bar type, and the activity refreshes which rows are visible and its window flags.
 */
package com.talnotor.statusbar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.windowsphone8.R;

class DropDownClick implements View.OnClickListener {
	final StatusBarSettingsAct activity;

	DropDownClick(StatusBarSettingsAct act) {
		activity = act;
	}

	public void onClick(View v){
		// The option's parent is its drop-down list, and the list's parent is the titled row built
		// by addDropDownItem.
		ViewGroup drop = (ViewGroup) v.getParent();
		if(drop != null && drop instanceof DropDowmLinearLayout){
			((DropDowmLinearLayout)drop).selectItem(v.getId());
		}
		if(((DropDowmLinearLayout)drop).isExpanded()){
			// Climbs to the titled row because the five- and ten-second options appear in both the
			// hold-time and toast-time lists. Comparing the row with activity.toastTimeItem tells
			// the two lists apart.
			drop = (ViewGroup) drop.getParent();
			// Stored bar type codes are 0 and 1 for the two plain bars and 2 to 4 for the three
			// drag options. initViews reads them back by clamping to 2 for the first list and
			// subtracting 2 for the drag list.
			switch (v.getId()) {
			case R.string.system_status_bar:
				activity.settings.setThemeStatusBar(0);
				break;
			case R.string.wp8_status_bar:
				activity.settings.setThemeStatusBar(1);
				break;
			case R.string.drag_system_bar:
				activity.settings.setThemeStatusBar(2);
				break;
			case R.string.drag_wp8_bar:
				activity.settings.setThemeStatusBar(3);
				break;
			case R.string.drag_none_bar:
				activity.settings.setThemeStatusBar(4);
				break;
			case R.string.five_second:
				if(drop == activity.toastTimeItem){
					activity.settings.setStatusToastTime(5);
				}else{
					activity.settings.setStatusHoldTime(5);
				}
				break;
			case R.string.ten_second:
				if(drop == activity.toastTimeItem){
					activity.settings.setStatusToastTime(10);
				}else{
					activity.settings.setStatusHoldTime(10);
				}
				break;
			case R.string.three_second:
				if(drop == activity.toastTimeItem){
					activity.settings.setStatusToastTime(3);
				}
				break;
			case R.string.twenty_second:
				if(drop != activity.toastTimeItem){
					activity.settings.setStatusHoldTime(20);
				}
				break;
			case R.string.always_show:
				if(drop != activity.toastTimeItem){
					// -1 is the hold time that initViews maps to the always-show option.
					activity.settings.setStatusHoldTime(-1);
				}
				break;
			case R.string.hide_status_bar:
				// the hidden bar takes its type from the selected drag option
				drop = (ViewGroup) activity.contentLayout.findViewById(R.string.status_bar_drag);
				// Searches the drag row for its drop-down and stores the type of its selected
				// option. An option other than wp8 or none falls back to 2, and nothing is stored
				// if the row is not found.
				if(drop != null){
					for(int i=0; i<drop.getChildCount(); i++){
						View view = drop.getChildAt(i);
						if(view instanceof DropDowmLinearLayout){
							int selectId = ((DropDowmLinearLayout) view).getSelectedChildID();
							if(selectId == R.string.drag_wp8_bar){
								activity.settings.setThemeStatusBar(3);
							}else if(selectId == R.string.drag_none_bar){
								activity.settings.setThemeStatusBar(4);
							}else{
								activity.settings.setThemeStatusBar(2);
							}
						}
					}
				}
				break;
			default:
				break;
			}
			int item = activity.settings.getThemeStatusBar();
			// Only types 1 and 3 keep BarService running. For example, picking drag_none_bar
			// stores 4, so the service is stopped.
			if(item==1 || item==3){
				activity.startService(new Intent(activity, BarService.class));
			}else{
				activity.stopService(new Intent(activity, BarService.class));
			}
			activity.updateVisibility();
			activity.applyWindowFlags(false);
		}
	}
}
