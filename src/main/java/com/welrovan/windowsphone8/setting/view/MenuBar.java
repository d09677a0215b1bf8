package com.welrovan.windowsphone8.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * A row of tabs (the child views of its layout). A tap on a tab marks it and reports its
 * position to the item click listener.
 */
public class MenuBar extends LinearLayout implements View.OnClickListener {

	private int currentPos = -1;
	private AdapterView.OnItemClickListener itemClickListener;

	public MenuBar(Context context) {
		super(context);
	}

	public MenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		itemClickListener = l;
	}

	/** Marks the tab at position without reporting it. */
	public void setDefaultView(int position) {
		setClickedView(position);
	}

	public void setClickedView(int position) {
		currentPos = position;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	public int getCurrentPos() {
		return currentPos;
	}

	@Override
	public void onClick(View v) {
		int position = indexOfChild(v);
		if (itemClickListener != null) {
			itemClickListener.onItemClick(null, v, position, position);
		} else {
			setClickedView(position);
		}
	}
}
