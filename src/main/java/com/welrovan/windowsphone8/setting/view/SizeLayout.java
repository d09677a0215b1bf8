package com.welrovan.windowsphone8.setting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One choice of the tile size picker, shown as "group×size". getSize packs the group in the high
 * and the size in the low 16 bits, as the size extras are.
 */
public class SizeLayout extends TextView {

	private int group = 1;
	private int size = 1;

	public SizeLayout(Context context) {
		this(context, null);
	}

	public SizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setSelected(false);
	}

	public void setCellSize(int group, int size) {
		this.group = group;
		this.size = size;
		setText(group + "×" + size);
	}

	public int getSize() {
		return (group << 16) | size;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setBackgroundColor(selected ? Color.parseColor("#1ba1e2") : Color.GRAY);
		setTextColor(Color.WHITE);
	}
}
