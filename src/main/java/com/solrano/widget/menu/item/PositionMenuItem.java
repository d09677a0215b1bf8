/*
 * Edits a widget item's position through arrow icons that nudge it, buttons that jump it to a
 * point the item computes, and x and y text fields. moveElement computes the new point and writes
 * it to both fields and then to the item. The fast toggle switches the nudge step between 1 and 10
 * and swaps its check icon. The item is also used as a DragView, so a PositionChangeListener can
 * be attached to it, and the two fields get PositionXWatcher and PositionYWatcher. Each of these
 * helpers is handed this entry. createMenuView must run before any click, since moveElement writes
 * to the fields it binds.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.widget.DrawableIds;
import com.solrano.widget.IdRes;
import com.solrano.widget.LayoutIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class PositionMenuItem extends MenuItem implements View.OnClickListener {
	private DragView dragView;
	/**
	 * Starts false, which gives a nudge step of 1.
	 */
	private boolean fastMode;
	private ImageView leftIcon, rightIcon, upIcon, downIcon;
	private Button moveLeftButton, moveRightButton, moveTopButton, moveBottomButton, centerButton;
	private TextView fastButton;
	EditText xInput, yInput;

	/**
	 * The widget must also be a DragView, or the cast throws ClassCastException.
	 */
	public PositionMenuItem(Context mContext,WidgetItem widget) {
		super(mContext);
		item = widget;
		dragView = (DragView) item;
	}

	/**
	 * Actions 1 to 4 shift x or y by the current step. For example, action 1 in fast mode takes x
	 * from 40 to 30. Actions 5 to 9 replace the point with the one the item computes for center,
	 * top, bottom, left or right. Any other action keeps the current point but still rewrites the
	 * fields and the item.
	 */
	private void moveElement(int action) {
		int step = 1;
		if (fastMode)
			step = 10;
		Point position = item.getPosition();
		switch (action) {
			case 1:
				position.x -= step;
				break;
			case 2:
				position.x += step;
				break;
			case 3:
				position.y -= step;
				break;
			case 4:
				position.y += step;
				break;
			case 5:
				position = item.getPositionOfCenter();
				break;
			case 6:
				position = item.getPositionOfTop();
				break;
			case 7:
				position = item.getPositionOfBottom();
				break;
			case 8:
				position = item.getPositionOfLeft();
				break;
			case 9:
				position = item.getPositionOfRight();
				break;
		}
		// Setting this text also fires the watchers that createMenuView attached to both fields.
		xInput.setText("" + position.x);
		yInput.setText("" + position.y);
		item.setPosition(position);
	}

	/**
	 * A fresh bitmap is decoded on each call. The bounds must be set to 30 by 30, because
	 * setCompoundDrawables draws a drawable at the bounds it already has.
	 */
	private BitmapDrawable buildFastIcon() {
		Bitmap bitmap;
		if (fastMode)
			bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.wp8_widget_ico_check);
		else
			bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.wp8_widget_ico_uncheck);
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		drawable.setBounds(0, 0, 30, 30);
		return drawable;
	}
	
	@Override
	public void setup() {
		id = 4098;
		title = context.getResources().getString(StringResources.item_position);
		configured = true;
	}
	
	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.menu_position, null);
		moveLeftButton = (Button) contentView.findViewById(IdRes.position_move_left);
		moveRightButton = (Button) contentView.findViewById(IdRes.position_move_right);
		moveTopButton = (Button) contentView.findViewById(IdRes.position_move_top);
		moveBottomButton = (Button) contentView.findViewById(IdRes.position_move_bottom);
		centerButton = (Button) contentView.findViewById(IdRes.position_move_center);
		fastButton = (TextView) contentView.findViewById(IdRes.move_fast);
		xInput = (EditText) contentView.findViewById(IdRes.position_x);
		yInput = (EditText) contentView.findViewById(IdRes.position_y);
		leftIcon = (ImageView) contentView.findViewById(IdRes.iv_move_left);
		rightIcon = (ImageView) contentView.findViewById(IdRes.iv_move_right);
		upIcon = (ImageView) contentView.findViewById(IdRes.iv_move_up);
		downIcon = (ImageView) contentView.findViewById(IdRes.iv_move_down);
		
		moveLeftButton.setOnClickListener(this);
		moveRightButton.setOnClickListener(this);
		moveTopButton.setOnClickListener(this);
		moveBottomButton.setOnClickListener(this);
		centerButton.setOnClickListener(this);
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		upIcon.setOnClickListener(this);
		downIcon.setOnClickListener(this);

		// The fields are filled before their watchers are added, so this initial text does not
		// trigger them.
		xInput.setText("" + item.getPosition().x);
		yInput.setText("" + item.getPosition().y);
		fastButton.setCompoundDrawables(buildFastIcon(), null, null, null);
		fastButton.setOnClickListener(this);

		xInput.addTextChangedListener(new PositionXWatcher(this));
		yInput.addTextChangedListener(new PositionYWatcher(this));
		// dragView is the same object as item, cast in the constructor.
		dragView.setOnChangeListener(new PositionChangeListener(this));
		
		return contentView;
	}

	@Override
	public void onClick(View view) {
		// The arrow icons nudge with actions 1 to 4. The center, top, bottom, left and right
		// buttons jump with actions 5 to 9, so position_move_left jumps while iv_move_left only
		// nudges.
		int vid = view.getId();
		if (vid == IdRes.iv_move_left)
			moveElement(1);
		else if (vid == IdRes.iv_move_right)
			moveElement(2);
		else if (vid == IdRes.iv_move_up)
			moveElement(3);
		else if (vid == IdRes.iv_move_down)
			moveElement(4);
		else if (vid == IdRes.position_move_center)
			moveElement(5);
		else if (vid == IdRes.position_move_top)
			moveElement(6);
		else if (vid == IdRes.position_move_bottom)
			moveElement(7);
		else if (vid == IdRes.position_move_left)
			moveElement(8);
		else if (vid == IdRes.position_move_right)
			moveElement(9);
		else if (vid == IdRes.move_fast) {
			// Toggling changes only the step for later nudges and redraws the icon; the position
			// does not move.
			fastMode = !fastMode;
			fastButton.setCompoundDrawables(buildFastIcon(), null, null, null);
		}
	}

}
