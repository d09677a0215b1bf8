/*
 * Toggles item's upper flag as a highlighted menu action and switches the title between the set
 * and cancel labels.
 */
package com.solrano.widget.stylemenus;

import android.content.Context;

import com.solrano.widget.StringResources;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class UpperMenu extends MenuItem {
	/**
	 * Local copy of item.getUpper(), read once in the constructor; onAction flips this copy rather
	 * than re-reading the item.
	 */
	private boolean upper ;
	public UpperMenu(Context context,WidgetItem item) {
		super(context);
		this.item = item;
		upper = this.item.getUpper();
		updateLabel();
	}
	@Override
	public void setup() {
		this.id = 4115;
		this.title = context.getResources().getString(StringResources.item_upper);	
		highlighted = true;
	}
	@Override
	public void onAction() {
		if(item!=null){
			item.setUpper(!upper);
			upper= upper?false:true;
			updateLabel(); 
		}
	}
	public void updateLabel(){
		if(upper){
			this.title = context.getResources().getString(StringResources.item_upper_cancel);
		}else{
			this.title = context.getResources().getString(StringResources.item_upper);
		}
	}

}
