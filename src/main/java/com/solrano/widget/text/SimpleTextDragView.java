/*
 * Draws the element's own text string through DragView. It swaps in the element's font after the
 * base paint setup and adds a copy-style menu after the inherited style menus.
 */
package com.solrano.widget.text;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetUtils;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.TextElement;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.stylemenus.CopyStyleMenu;

import java.util.List;

/**
 * Free text (0x601) in its element's font.
 */
public class SimpleTextDragView extends DragView {
	public SimpleTextDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	@Override
	public TextElement getChangedInfo() {
		// Unchecked cast, so the element must be a TextElement.
		return (TextElement) element;
	}

	@Override
	protected String getText() {
		return getChangedInfo().text;
	}

	@Override
	protected void setupPaint() {
		super.setupPaint();
		try {
			// Set after super.setupPaint so the base setup cannot override it. If loading throws a
			// runtime exception, the typeface is reset to null, which means the default face.
			paint.setTypeface(WidgetUtils.loadTypeface(getContext(), getChangedInfo().font));
		} catch (RuntimeException e) {
			paint.setTypeface(null);
		}
	}

	@Override
	protected void addStyleMenus(List<MenuItem> list) {
		super.addStyleMenus(list);
		list.add(new CopyStyleMenu(getContext(), this));
	}
}
