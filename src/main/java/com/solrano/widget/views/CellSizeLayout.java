package com.solrano.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One choice of the cell-size grid: a widget of rows x columns launcher cells. It shows its size
 * and is lit while selected.
 */
public class CellSizeLayout extends TextView {
	private int row, col;

	public CellSizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(0xffffffff);
		setBackgroundColor(0xff626262);
	}

	public void setCellSize(int row, int col) {
		this.row = row;
		this.col = col;
		setText(col + "x" + row);
	}

	/** Rows in the high nibble, columns in the low one. */
	public int getSize() {
		return (row << 4) | col;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setBackgroundColor(selected ? 0xff00b7ef : 0xff626262);
	}
}
