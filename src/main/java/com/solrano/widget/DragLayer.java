package com.solrano.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.ChangedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget canvas: holds one DragView per element. Element positions are given for a canvas
 * as wide as the screen; a smaller layer, such as a home-screen tile, scales them down. "upper"
 * elements are drawn above the others.
 */
public class DragLayer extends ViewGroup {
	/**
	 * Told of a tap on the canvas outside every element (in the editor, where DragLayerClickListener
	 * is installed; on the home screen such taps go on to the tile).
	 */
	public interface ClickCallback {
		void onLayerClick();
	}

	public ClickCallback clickCallback;
	public boolean dragging;
	private ChangedInfo changedInfo;
	private boolean gridShown;
	private final Paint gridPaint = new Paint();
	private final int designWidth;

	public DragLayer(Context context, ChangedInfo info) {
		super(context);
		changedInfo = info == null ? new ChangedInfo() : info;
		designWidth = context.getResources().getDisplayMetrics().widthPixels;
		gridPaint.setColor(0x80ffffff);
		setWillNotDraw(false);
		setChildrenDrawingOrderEnabled(true);
		setBackgroundColor(changedInfo.backColor);
	}

	public ChangedInfo getChangedInfo() {
		return changedInfo;
	}

	public void setChangedInfo(ChangedInfo info) {
		changedInfo = info;
		setBackgroundColor(info.backColor);
		requestLayout();
	}

	public void setGridShown(boolean shown) {
		gridShown = shown;
		invalidate();
	}

	public boolean isGridShown() {
		return gridShown;
	}

	public int getDesignWidth() {
		return designWidth;
	}

	public int getDesignHeight() {
		return designWidth * changedInfo.spanY / Math.max(1, changedInfo.spanX);
	}

	/** Ratio of the layer's width to the width positions are given for. */
	public float getFactor() {
		return getWidth() == 0 ? 1f : (float) getWidth() / designWidth;
	}

	public List<DragView> getDragViews() {
		List<DragView> views = new ArrayList<DragView>();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof DragView)
				views.add((DragView) getChildAt(i));
		}
		return views;
	}

	/**
	 * Layer order: 1 one down, 2 one up, 3 to the top, 4 to the bottom.
	 */
	public void moveDragView(DragView view, int move) {
		int from = indexOfChild(view), last = getChildCount() - 1;
		int to = move == 1 ? from - 1 : move == 2 ? from + 1 : move == 3 ? last : move == 4 ? 0 : from;
		if (from < 0 || to < 0 || to > last || to == from)
			return;
		removeViewInLayout(view);
		addView(view, to);
	}

	/** Editing of the home-screen tile started: taps no longer open hotspots. */
	public void start() {
		for (DragView view : getDragViews())
			view.setEnableHotspot(false);
	}

	/** Editing ended: hotspots open again. */
	public void stop() {
		for (DragView view : getDragViews())
			view.setEnableHotspot(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? designWidth : MeasureSpec.getSize(widthMeasureSpec);
		int spanX = Math.max(1, changedInfo.spanX), spanY = Math.max(1, changedInfo.spanY);
		int h = w * spanY / spanX;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && h > MeasureSpec.getSize(heightMeasureSpec)) {
			h = MeasureSpec.getSize(heightMeasureSpec);
			w = h * spanX / spanY;
		}
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(unspecified, unspecified);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float f = (float) (r - l) / designWidth;
		for (DragView view : getDragViews()) {
			int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
			// Scaling is about the view's centre, so its scaled top left lands on the position.
			int left = Math.round(view.getChangedInfo().x * f - (w - w * f) / 2);
			int top = Math.round(view.getChangedInfo().y * f - (h - h * f) / 2);
			view.layout(left, top, left + w, top + h);
			view.setScaleX(f);
			view.setScaleY(f);
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int lower = 0;
		for (int k = 0; k < childCount; k++) {
			if (!isUpper(getChildAt(k)))
				lower++;
		}
		int n = -1;
		for (int k = 0; k < childCount; k++) {
			if ((i < lower) != isUpper(getChildAt(k)) && ++n == (i < lower ? i : i - lower))
				return k;
		}
		return i;
	}

	private static boolean isUpper(View view) {
		return view instanceof DragView && ((DragView) view).getUpper();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gridShown) {
			int spanX = Math.max(1, changedInfo.spanX), spanY = Math.max(1, changedInfo.spanY);
			for (int i = 1; i < spanX; i++)
				canvas.drawLine(getWidth() * i / spanX, 0, getWidth() * i / spanX, getHeight(), gridPaint);
			for (int i = 1; i < spanY; i++)
				canvas.drawLine(0, getHeight() * i / spanY, getWidth(), getHeight() * i / spanY, gridPaint);
		}
	}
}
