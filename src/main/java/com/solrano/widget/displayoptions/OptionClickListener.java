/*
 * Handles taps on entries of a DropDowmLinearLayout menu for a StorageSetMenu owner. It marks the
 * tapped entry selected. If the menu is expanded, it maps the entry's view id to a setting on
 * owner.settings. The three display entries pick display modes 1 to 3 and show or hide the owner's
 * panel, and the three storage entries pick storage types 1 to 3.
 */
package com.solrano.widget.displayoptions;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.solrano.widget.StringResources;
import com.talnotor.statusbar.DropDowmLinearLayout;

class OptionClickListener implements OnClickListener{
	final StorageSetMenu owner;
	
	OptionClickListener(StorageSetMenu owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Selection is applied before the expanded check, so a tap on a collapsed menu moves the
		// highlight but changes no setting.
		ViewGroup menuView = (ViewGroup)v.getParent();
		//选中View
		if(menuView!=null && menuView instanceof DropDowmLinearLayout){
			((DropDowmLinearLayout)menuView).selectItem(v.getId());
		}
		if(((DropDowmLinearLayout)menuView).isExpanded()){
			if(v.getId() == StringResources.child_text_text){		
				owner.settings.setViewDisplay(1);	
				StorageSetMenu.showPanel(owner, true);
			}else if(v.getId() == StringResources.child_shape_circular){
				owner.settings.setViewDisplay(2);
				StorageSetMenu.showPanel(owner, false);
			}else if(v.getId() == StringResources.line){	
				owner.settings.setViewDisplay(3);
				StorageSetMenu.showPanel(owner, false);
			}else if(v.getId() == StringResources.internal_storage){
				owner.settings.setStorageType(1);
			}else if(v.getId() == StringResources.internal_sdcard){
				owner.settings.setStorageType(2);				
			}else if(v.getId() == StringResources.external_sdcard){
				owner.settings.setStorageType(3);				
			}		
		}
	}
	
}
