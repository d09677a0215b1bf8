/*
 * A ViewGroup that builds a round-key digit pad and lays it out as a three-column grid of square
 * cells. setupKeys creates the children in grid order, and the same click listener serves every
 * key. onMeasure picks one cell size that fits three columns across and four rows down, then
 * measures every key to exactly that square. onLayout centres each key in its column and stacks
 * the rows at the cell size.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

/**
 * Round-key digit pad of the theme-6 password page: 1 to 9, then the forgot-password key, 0 and
 * an empty cell, in a 3-column grid. Each digit key's id is its digit.
 */
public class CustomKeyboard extends ViewGroup {

	public CustomKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the keys anew, so a second call replaces the first set.
	 */
	public void setupKeys(Context context, View.OnClickListener listener, int color, int screenSize) {
		removeAllViews();
		// The digit is i % 10, so i = 10 yields 0. The forget key is added just before it. This
		// makes eleven children: 1 to 9 fill three rows, then the forget key and 0 take the first
		// two cells of row four, and the third cell stays empty.
		for (int i = 1; i <= 10; i++) {
			int digit = i % 10;
			if (i == 10) {
				TextView forget = new TextView(context);
				forget.setId(R.id.key_pwd);
				forget.setText(R.string.lock_forget_pwd);
				forget.setTextColor(color);
				forget.setGravity(Gravity.CENTER);
				forget.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize / 30f);
				forget.setOnClickListener(listener);
				addView(forget);
			}
			KeyView key = new KeyView(context);
			key.setId(digit);
			key.setValue(String.valueOf(digit));
			key.setTextColor(color);
			key.setOnClickListener(listener);
			addView(key);
		}
	}

	/**
	 * The cell is a third of the inner width, capped by a quarter of the inner height when that is
	 * known. For example, 900 wide and 1000 high gives min(300, 250) = 250. Padding larger than
	 * the view yields 0, not a negative value.
	 */
	private int cellSize(int width, int height) {
		int size = (width - getPaddingLeft() - getPaddingRight()) / 3;
		if (height > 0) {
			size = Math.min(size, (height - getPaddingTop() - getPaddingBottom()) / 4);
		}
		return Math.max(size, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// An unspecified height is passed as 0, so only the width limits the cell.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0
				: MeasureSpec.getSize(heightMeasureSpec);
		int size = cellSize(width, height);
		int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
		setMeasuredDimension(width, resolveSize(size * 4 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int colWidth = (r - l - getPaddingLeft() - getPaddingRight()) / 3;
		for (int i = 0; i < getChildCount(); i++) {
			View key = getChildAt(i);
			int size = key.getMeasuredWidth();
			int x = getPaddingLeft() + (i % 3) * colWidth + (colWidth - size) / 2;
			// The row step is the key's measured size, not the column width, so rows sit flush
			// while columns may have spare room.
			int y = getPaddingTop() + (i / 3) * size;
			key.layout(x, y, x + size, y + size);
		}
	}
}
