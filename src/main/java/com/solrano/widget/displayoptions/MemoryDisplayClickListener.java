/*
 * Handles a click on an item of MemorySetMenu's display-way drop-down. The drop-down first selects
 * the item, and only if it then reports itself expanded is the new way stored and the matching
 * panel shown.
 */
package com.solrano.widget.displayoptions;

import android.view.View;
import android.view.ViewGroup;

import com.solrano.widget.StringResources;
import com.talnotor.statusbar.DropDowmLinearLayout;

class MemoryDisplayClickListener implements View.OnClickListener {
	final MemorySetMenu owner;

	MemoryDisplayClickListener(MemorySetMenu owner) {
		this.owner = owner;

	}

	public void onClick(View view) {
		ViewGroup dl = (ViewGroup) view.getParent();
		if ((dl != null) && ((dl instanceof DropDowmLinearLayout))) {
			((DropDowmLinearLayout) dl).selectItem(view.getId());
		}
		if (((DropDowmLinearLayout) dl).isExpanded()) {
			if (view.getId() == StringResources.child_text_text) {
				this.owner.settings.setViewDisplay(1);
				MemorySetMenu.showPanel(this.owner, true);
			} else if (view.getId() == StringResources.child_shape_circular) {
				this.owner.settings.setViewDisplay(2);
				MemorySetMenu.showPanel(this.owner, false);
			} else if (view.getId() == StringResources.line) {
				this.owner.settings.setViewDisplay(3);
				MemorySetMenu.showPanel(this.owner, false);
			}
		}
	}
}
