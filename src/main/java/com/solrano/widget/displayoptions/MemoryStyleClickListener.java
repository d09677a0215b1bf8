/*
 * Flips one option of the memory menu when its check icon is clicked. For gradient, shadow or fill
 * it rebuilds the whole graph style from the three flags, with one of them inverted, and stores
 * it. For show-label it inverts the label setting and leaves the style untouched.
 */
package com.solrano.widget.displayoptions;

import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.StringResources;

class MemoryStyleClickListener implements View.OnClickListener {
	final int styleId;
	final MemorySetMenu owner;
	final ImageView toggleView;

	 MemoryStyleClickListener(MemorySetMenu owner, int styleId, ImageView view)
	  {
	    this.owner = owner;
	    this.styleId = styleId;
	    this.toggleView = view;
	  }

	public void onClick(View view) {
		// The style is rebuilt from zero, so any bits other than 8, 16 and 32 are dropped on each
		// save. Example: stored 24 plus a fill click gives 16|8|32 = 56.
		int style = 0;
		int graphstyle = this.owner.settings.getGraphStyle();
		boolean gradient = this.owner.hasFlag(graphstyle, 16);
		boolean shadow = this.owner.hasFlag(graphstyle, 8);
		boolean fill = this.owner.hasFlag(graphstyle, 32);

		if(styleId==StringResources.gradient){
			gradient = !gradient;
			this.owner.setCheckIcon(this.toggleView, gradient);
		}else if(styleId==StringResources.shadow){
			shadow = !shadow;
			this.owner.setCheckIcon(this.toggleView, shadow);
		}else if(styleId==StringResources.fill){
			fill = !fill;
			this.owner.setCheckIcon(this.toggleView, fill);
		}else if(styleId==StringResources.show_label){
			this.owner.setCheckIcon(this.toggleView, !this.owner.settings.getShowLabel());
			this.owner.settings.setShowLabel(!this.owner.settings.getShowLabel());
		}

		if(styleId!=StringResources.show_label){
			if(gradient){
				style |= 16;
			}
			if(shadow){
				style |= 8;
			}
			if(fill){
				style |= 32;
			}
			this.owner.settings.setGraphStyle(style);
		}
	}
}
