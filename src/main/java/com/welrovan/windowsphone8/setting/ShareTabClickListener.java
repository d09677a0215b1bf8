/*
 * Handles a category tab click on the share screen: the tab's DropDowmLinearLayout parent selects
 * it, and when that layout is expanded the tab's view id becomes shareAct.classId.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.talnotor.statusbar.DropDowmLinearLayout;

class ShareTabClickListener implements OnClickListener {
	final ShareThemeAct shareAct;

	ShareTabClickListener(ShareThemeAct shareAct){
		this.shareAct=shareAct;
	}

	@Override
	public void onClick(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		// selectItem runs before the isExpanded check, so classId is recorded from the layout's
		// state after the selection.
		if (parent != null && parent instanceof DropDowmLinearLayout) {
			((DropDowmLinearLayout) parent).selectItem(view.getId());
		}
		
		if (((DropDowmLinearLayout) parent).isExpanded()) {
			parent = (ViewGroup) parent.getParent();
			shareAct.classId = view.getId();
		}
	}
}
