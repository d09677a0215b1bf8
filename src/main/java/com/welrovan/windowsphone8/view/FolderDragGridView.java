package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import com.welrovan.windowsphone8.cell.AppCell;

import java.util.ArrayList;

/**
 * The grid of a folder's apps, with an add-app cell after them. Items can be moved by the
 * DragAnimHandler animations, which commit the move to the adapter when they end.
 */
public class FolderDragGridView extends GridView {
	Context context;
	int columnCount = 4;
	int itemSize;
	int dragPosition = -1;
	int dropPosition = -1;
	boolean animating;
	final DragAnimHandler animHandler = new DragAnimHandler(this);

	public FolderDragGridView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		columnCount = numColumns;
	}

	public void setBgColor(int color) {
		setBackgroundColor(color);
	}

	/** Shows the children in cells that share the given width. */
	public void setData(ArrayList<AppCell> children, int width) {
		itemSize = width / Math.max(1, columnCount) - getPaddingLeft();
		setAdapter(new FolderGridAdapter(this, children));
	}

	public void refresh() {
		if (getAdapter() != null) {
			((FolderGridAdapter) getAdapter()).notifyDataSetChanged();
		}
		invalidateViews();
	}

	/**
	 * Moves a visible item's view from the cell of position start to that of position end.
	 */
	Animation createMoveAnimation(int start, int end, int offsetInVisible, int action) {
		View child = getChildAt(offsetInVisible);
		int cellWidth = child != null ? child.getWidth() : itemSize;
		int cellHeight = child != null ? child.getHeight() : itemSize;
		float dx = (end % columnCount - start % columnCount) * cellWidth;
		float dy = (end / columnCount - start / columnCount) * cellHeight;
		TranslateAnimation animation = new TranslateAnimation(0, dx, 0, dy);
		animation.setDuration(200);
		animation.setFillAfter(true);
		return animation;
	}
}
