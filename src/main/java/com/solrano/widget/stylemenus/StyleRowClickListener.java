package com.solrano.widget.stylemenus;

import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.text.SimpleTextDragView;

/**
 * Copies the style of the tapped row's text element (colour, size, text style, angle, font) onto
 * the menu's element and ticks the row.
 */
class StyleRowClickListener implements View.OnClickListener {
	final CopyStyleMenu menu;
	final ImageView checkIcon;
	final SimpleTextDragView source;

	StyleRowClickListener(CopyStyleMenu menu, ImageView checkIcon, SimpleTextDragView source) {
		this.menu = menu;
		this.checkIcon = checkIcon;
		this.source = source;
	}

	@Override
	public void onClick(View view) {
		if (menu.preview != null)
			menu.setCheckIcon(menu.preview, false);
		menu.preview = checkIcon;
		menu.setCheckIcon(checkIcon, true);
		menu.changedInfo.font = source.getChangedInfo().font;
		menu.item.setColor(source.getColor());
		menu.item.setSize(source.getSize());
		menu.item.setTextStyle(source.getTextStyle());
		menu.item.setAngle(source.getAngle());
	}
}
