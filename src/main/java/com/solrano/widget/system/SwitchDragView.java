/*
 * Base for on/off views. Subclasses answer isOn and map the state to a drawable id; this class
 * decodes that resource at each draw, sizes the view as a square from the element's scale, and
 * offers only the scale menu. The monitor passed to the constructor is registered on attach and
 * unregistered on detach, so its changes cause redraws.
 */
package com.solrano.widget.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.menu.scale.ScaleMenuItem;

import java.util.List;

/**
 * A switch shown as its on or off icon, at the element's scale, redrawn by its monitor.
 */
public abstract class SwitchDragView extends DragView {
	private final ChangeMonitor monitor;

	protected SwitchDragView(Context context, DragLayer layer, WidgetElement element, int index, ChangeMonitor monitor) {
		super(context, layer, element, index);
		this.monitor = monitor;
	}

	protected abstract boolean isOn();

	protected abstract int getIcon(boolean on);

	private Bitmap icon() {
		// Decoded again at every draw with no caching, so the icon always reflects the state at
		// draw time.
		return BitmapFactory.decodeResource(getResources(), getIcon(isOn()));
	}

	@Override
	protected void addStyleMenus(List<MenuItem> list) {
		// super.addStyleMenus is not called, so the scale item is the only style menu.
		list.add(new ScaleMenuItem(getContext(), this));
	}

	@Override
	protected int[] measureContent() {
		// The side is 64 pixels scaled by a percent: scale 150 gives 96 and scale 50 gives 32.
		// Integer division sends scales below 2 to 0, which is clamped to 1.
		int side = Math.max(1, 64 * element.scale / 100);
		return new int[] { side, side };
	}

	@Override
	protected void drawContent(Canvas canvas) {
		Bitmap bitmap = icon();
		// A null decode draws nothing; otherwise the bitmap is stretched over the whole view.
		if (bitmap != null)
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		monitor.register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		monitor.unregister(this);
		super.onDetachedFromWindow();
	}
}
