/*
 * Lays its children out in one row at the top padding. Each child is measured with an exact width:
 * the fixed item width, or, when that is -1, the padded width split equally and rounded. The
 * height is the tallest child plus the vertical padding. With a fixed width, the leftover row
 * width is split into count + 1 equal gaps around the children; otherwise children sit side by
 * side from x 0.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DivideLayout extends ViewGroup {
	private int itemWidth = -1;

	public DivideLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int spacing = 0;
		final int count = getChildCount();
		if (count == 0) {
			return;
		}

		if (itemWidth == -1) {
			spacing = 0;
		}else{
			final int totalWidth = getWidth() - itemWidth*count;
			// Example: a width of 400 and three children 100 wide leave 100, split into 4 gaps of
			// 25, so the children start at 25, 150 and 275.
			spacing = (int) (((float)totalWidth)/(count+1)+0.5f);
		}
		final int top = getPaddingTop();
		l = spacing;
		for (int i = 0; i < count; ++i) {
			final View child = getChildAt(i);
			child.layout(l, top, l + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			l += child.getMeasuredWidth()+spacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxHeight = 0;
		int contentHeight = 0;
		final int count = getChildCount();
		if (count > 0) {
			final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
			final int itemWidth = (int)(((float)(specWidth - getPaddingLeft() - getPaddingRight())/count) + 0.5f);
			final int childWidthSpec;
			if (this.itemWidth != -1) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(this.itemWidth, MeasureSpec.EXACTLY);
			}else{
				childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
			}
			for (int i = 0; i < count; ++i) {
				final View child = getChildAt(i);
				measureChild(child, childWidthSpec, heightMeasureSpec);
				maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
			}

			contentHeight = maxHeight + getPaddingTop() + getPaddingBottom();
		}

		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(contentHeight, heightMeasureSpec));
	}

	/**
	 * -1 goes back to equal shares; a layout is requested only when the value changes.
	 */
	public void setItemWidth(int itemWidth) {
		if (itemWidth != this.itemWidth) {
			this.itemWidth = itemWidth;
			requestLayout();
		}
	}
}
