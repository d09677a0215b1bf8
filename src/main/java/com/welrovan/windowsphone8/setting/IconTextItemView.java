/*
 * A horizontal row with an icon on the left and a text label filling the rest of the width. The
 * icon and the row take separate click listeners. A tap on the icon goes to the icon's listener,
 * and a tap anywhere else on the row goes to the row's listener.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class IconTextItemView extends LinearLayout
{
	/**
	 * Supplies the text color. Its textColor field must be set before this view is built.
	 */
	final LockSoundListAct activity;
	private Context context;
	private ImageView iconView;
	private TextView textView;

	public IconTextItemView(LockSoundListAct activity, Context context)
	{
		super(context);
		this.activity = activity;
		this.context = context;
		// Orientation 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL, so the icon and text line
		// up on one centered row.
		setOrientation(0);
		setGravity(16);
		initViews();
	}

	private void initViews()
	{
		this.iconView = new ImageView(this.context);
		this.textView = new TextView(this.context);
		// Unit 2 is COMPLEX_UNIT_SP, so the text scales with the user's font size setting.
		this.textView.setTextSize(2, 20.0f);
		this.textView.setTextColor(this.activity.textColor);
		this.textView.setPadding(10, 0, 0, 0);
		// The icon wraps its image (-2 is WRAP_CONTENT), and the text takes the remaining width
		// (-1 is MATCH_PARENT).
		addView(this.iconView, new LinearLayout.LayoutParams(-2, -2));
		addView(this.textView, new LinearLayout.LayoutParams(-1, -2));
	}

	public void setIconResource(int iconRes)
	{
		this.iconView.setImageResource(iconRes);
	}

	public void setIconClickListener(View.OnClickListener listener)
	{
		this.iconView.setOnClickListener(listener);
	}

	public void setText(String text)
	{
		this.textView.setText(text);
	}

	public void setItemClickListener(View.OnClickListener listener)
	{
		setOnClickListener(listener);
	}

}
