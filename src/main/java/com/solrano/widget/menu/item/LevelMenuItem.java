/*
 * Offers four buttons, move_prev, move_next, move_top and move_bottom, that each pass a fixed code
 * to the widget item's remove method. This item is the click listener for all four buttons, and
 * onClick maps the clicked view id to its code.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solrano.widget.IdRes;
import com.solrano.widget.LayoutIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class LevelMenuItem extends MenuItem implements View.OnClickListener {
	private Button prevButton, nextButton, topButton, bottomButton;

	public LevelMenuItem(Context context, WidgetItem widget) {
		super(context);
		item = widget;
	}
	
	@Override
	public void setup() {
		id = 4099;
		title = context.getResources().getString(StringResources.item_level);
		configured = true;
	}
	
	/**
	 * Must run before any click arrives, because this is where the buttons are bound and get their
	 * listener.
	 */
	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.menu_level, null);
		prevButton = (Button) contentView.findViewById(IdRes.move_prev);
		nextButton = (Button) contentView.findViewById(IdRes.move_next);
		topButton = (Button) contentView.findViewById(IdRes.move_top);
		bottomButton = (Button) contentView.findViewById(IdRes.move_bottom);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);

		return contentView;
	}

	@Override
	public void onClick(View view) {
		// The codes are 1 for move_prev, 2 for move_next, 3 for move_top and 4 for move_bottom. A
		// click from any other view id does nothing.
		if (view.getId() == IdRes.move_prev)
			item.remove(1);
		else if (view.getId() == IdRes.move_next)
			item.remove(2);
		else if (view.getId() == IdRes.move_top)
			item.remove(3);
		else if (view.getId() == IdRes.move_bottom)
			item.remove(4);
	}

}
