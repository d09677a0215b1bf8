/*
 * Base class for editor menu entries. The constructor stores the context and then calls setup(),
 * so a subclass's setup runs before that subclass's own constructor body sets item or editor, and
 * setup can rely only on context. A click runs onAction(). createMenuView and createDragContent
 * return null unless a subclass overrides them.
 */
package com.solrano.widget.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.DrawableIds;
import com.solrano.widget.ShowHideListener;
import com.solrano.widget.layout.ItemValues;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.dragview.DragView;

import java.util.List;

public class MenuItem extends BaseMenuItem {
	public WidgetItem item;
	public ItemValues editor;
	public boolean configured, highlighted;

	public MenuItem(Context context) {
		super();
		this.context = context;
		setup();
	}
	
	/**
	 * Shows the checked icon when isSelect is true and the unchecked icon otherwise.
	 */
	public void setCheckIcon(ImageView image,boolean isSelect) {
		int iconEanbaleresId = DrawableIds.wp8_widget_ico_uncheck;
		if(isSelect)
			iconEanbaleresId = DrawableIds.wp8_widget_ico_check;
		image.setImageResource(iconEanbaleresId);
	}
	
	public void setup() {}
	
	public View createMenuView() {
		return null;
	}
	
	public View createDragContent(List<DragView> contents) {
		return null;
	}
	
	@Override
	public void onClick() {
		onAction();
	}
	
	public void onConfirm(ShowHideListener showhide) {}
	
	public void onAction() {}
}
