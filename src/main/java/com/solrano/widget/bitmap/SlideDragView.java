package com.solrano.widget.bitmap;

import android.content.Context;

import com.solrano.widget.DragLayer;
import com.solrano.widget.element.WidgetElement;

/**
 * A slide show (0x702): the pictures of the chosen folder in turn, one every five seconds while
 * on screen.
 */
public class SlideDragView extends BitmapDragView implements Runnable {
	public SlideDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	@Override
	public void run() {
		shown++;
		loadPicture();
		refresh();
		postDelayed(this, 5000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(this, 5000);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
