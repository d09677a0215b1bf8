/*
 * Reads used RAM from the activity manager as a fraction and shows it in one of two ways: display
 * way 1 is drawn here as text, and the other ways go to GraphDragView as a ring or a bar. Every
 * setting lives on the wrapped MemoryElement, and each setter writes its field and calls refresh
 * so the change is redrawn. getLevel, getText, measureContent and drawContent each take a fresh
 * reading, so size and drawing agree. Registering with DateTimeMonitor while attached keeps the
 * value current. StorageDragView reuses this class by overriding getLevel and createSetMenu.
 */
package com.solrano.widget.system;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;

import com.solrano.widget.DragLayer;
import com.solrano.widget.displayoptions.MemorySetMenu;
import com.solrano.widget.element.MemoryElement;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.graph.GraphDragView;
import com.solrano.widget.menu.MenuItem;
import com.solrano.widget.stylemenus.SizeMenu;

import java.util.List;

/**
 * Used memory (0x804) as text ("label 42%"), a ring or a bar, as its display way says. It is
 * read again at each time tick.
 */
public class MemoryDragView extends GraphDragView implements MemorySettings {
	public MemoryDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index, RECTANGLE);
	}

	/**
	 * The cast is unchecked, so the element given to the constructor must be a MemoryElement, or
	 * the first use throws ClassCastException.
	 */
	protected MemoryElement memory() {
		return (MemoryElement) element;
	}

	@Override
	protected float getLevel() {
		ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// The used share is (total - available) / total, in 0..1. For example, 4 GB total with 1
		// GB available gives 0.75. A non-positive total returns 0 instead of dividing by zero.
		return info.totalMem <= 0 ? 0f : (float) (info.totalMem - info.availMem) / info.totalMem;
	}

	@Override
	protected int getShape() {
		// Way 2 maps to the ring. Every other value gives the bar shape, including 1 (text),
		// though drawContent draws text itself.
		return memory().viewDisplay == 2 ? CIRCULAR : LINE;
	}

	@Override
	public int getGraphStyle() {
		return memory().graphStyle;
	}

	@Override
	protected int getLineWidth() {
		return memory().linewidth;
	}

	@Override
	protected String getText() {
		// Rounds the level to a whole percent, so 0.756 becomes "76%".
		String text = Math.round(getLevel() * 100) + "%";
		// The label is prefixed, with one space, only when showLabel is set and the label is
		// non-null and non-empty. For example, label "RAM" gives "RAM 76%".
		return memory().showLabel && memory().label != null && memory().label.length() > 0 ? memory().label + " " + text : text;
	}

	@Override
	protected void addStyleMenus(List<MenuItem> list) {
		super.addStyleMenus(list);
		list.add(new SizeMenu(getContext(), this));
		list.add(createSetMenu());
	}

	protected MenuItem createSetMenu() {
		return new MemorySetMenu(getContext(), this);
	}

	@Override
	protected int[] measureContent() {
		// Text mode sizes the view to its string; the other ways use the graph's measurement.
		return memory().viewDisplay == 1 ? measureText() : super.measureContent();
	}

	private int[] measureText() {
		setupPaint();
		// Width is the text advance rounded up plus 4, and height is the font's top-to-bottom
		// extent plus 4. This leaves the 2-pixel margin on each side that drawContent relies on.
		return new int[] { (int) Math.ceil(paint.measureText(getText())) + 4, paint.getFontMetricsInt().bottom - paint.getFontMetricsInt().top + 4 };
	}

	@Override
	protected void drawContent(Canvas canvas) {
		if (memory().viewDisplay == 1) {
			setupPaint();
			// Font metrics top is negative, so a baseline of 2 - top puts the tallest glyphs 2
			// pixels below the edge, matching the margin in measureText.
			canvas.drawText(getText(), 2, 2 - paint.getFontMetricsInt().top, paint);
		} else {
			super.drawContent(canvas);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered only while attached. The matching unregister in onDetachedFromWindow stops
		// ticks from reaching a view that is no longer shown.
		com.solrano.widget.datetime.DateTimeMonitor.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		com.solrano.widget.datetime.DateTimeMonitor.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}

	@Override
	public int getViewDisplay() {
		return memory().viewDisplay;
	}

	@Override
	public void setViewDisplay(int display) {
		// Each setter stores into the element and refreshes at once, so a menu change shows
		// without a further call.
		memory().viewDisplay = display;
		refresh();
	}

	@Override
	public void setGraphStyle(int style) {
		memory().graphStyle = style;
		refresh();
	}

	@Override
	public boolean getShowLabel() {
		return memory().showLabel;
	}

	@Override
	public void setShowLabel(boolean show) {
		memory().showLabel = show;
		refresh();
	}

	@Override
	public String getLabel() {
		return memory().label;
	}

	@Override
	public void setLabel(String label) {
		memory().label = label;
		refresh();
	}

	@Override
	public int getLinewidth() {
		return memory().linewidth;
	}

	@Override
	public void setLinewidth(int width) {
		memory().linewidth = width;
		refresh();
	}
}
