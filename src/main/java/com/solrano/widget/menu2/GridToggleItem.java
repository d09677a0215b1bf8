/*
 * Menu entry that flips whether the editor shows its grid and keeps its own title in step: the
 * hide text while the grid is shown, the show text while it is hidden.
 */
package com.solrano.widget.menu2;

import android.content.Context;

import com.solrano.widget.StringResources;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.menu.MenuItem;

public class GridToggleItem extends MenuItem{

	public GridToggleItem(Context context, ItemValues editor) {
		super(context);
		this.editor = editor;
		// updateLabel reads the editor without a null check, so a null editor fails here.
		updateLabel();
	}

	@Override
	public void setup() {
		id = 36869;
		title = context.getResources().getString(StringResources.item_show_gird);
		highlighted = true;
	}

	@Override
	public void onAction() {
		if (editor==null) return;
		editor.setGridShown(!editor.isGridShown());
		// Refreshed after the flip, so the title names the next action.
		updateLabel();
	}

	public void updateLabel(){
		boolean show = editor.isGridShown()? true:false;
		if(show){
			title = context.getResources().getString(StringResources.item_hide_gird);
		}else{
			title = context.getResources().getString(StringResources.item_show_gird);
		}
	}

}
