/*
 * Drives edit-mode dragging of launcher cells: startDragCell snapshots a cell into a bitmap, hides
 * the cell and shows a floating overlay in its place, and onTouchEvent moves that overlay, taps
 * its edit, delete and size buttons, and drops the cell back into the CellLayout on release.
 * interceptTouch and handleKeyEvent claim events only while edit mode is on or the Scroller is
 * animating. setup and setDragView must be called first, since they supply the layout, launcher
 * and overlay that most methods dereference. One Handler runs the delayed helpers: the 30 s
 * auto-dismiss, the 500 ms layout update, the 600 ms edge scroll and the scroll animation steps.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.ItemCell;

public class DragController {

	private Context context;

	View dragOverlay;
	/**
	 * Column and row from the last pointToCell result; moveMirror compares the row to decide when
	 * to restart the layout update timer.
	 */
	private int[] tempLocation;

	Scroller scroller;
	Handler handler;

	private InputMethodManager inputManager;
	private IBinder windowToken;
	private Bitmap mirrorBitmap;
	/**
	 * Distance a finger must travel from the last applied position before the overlay follows it.
	 */
	private int touchSlop;

	/**
	 * Where inside the overlay the finger grabbed it; -1 in either coordinate marks it unknown and
	 * forces a recompute on the next move.
	 */
	private int offsetX;
	private int offsetY;
	private DisplayMetrics metrics = new DisplayMetrics();
	private boolean moved;
	private Rect hitRect = new Rect();
	private Rect tempRect = new Rect();
	private float downX;
	private float downY;

	private RectF hitArea;

	private LayoutUpdater layoutUpdater = new LayoutUpdater(this);

	/**
	 * 1 while an edge scroll is posted and has not run yet, 0 otherwise; EdgeScrollRunnable sets
	 * it back to 0.
	 */
	int edgeScrollState = 0;
	private EdgeScrollRunnable edgeScroller = new EdgeScrollRunnable(this);
	CellLayout cellLayout;
	AnallLauncher launcher;

	private boolean editMode;
	/**
	 * True from ACTION_DOWN until the first ACTION_MOVE, so only a release with no movement at all
	 * can dismiss edit mode.
	 */
	private boolean pendingClick;

	public DragController(Context context) {
		this.context = context;
		handler = new Handler();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(this.context,
				new AccelerateDecelerateInterpolator());
		tempLocation = new int[2];
		this.resetOffset();
	}

	/**
	 * Removing before posting keeps a single pending dismiss, so each call restarts the 30 s
	 * countdown instead of adding another.
	 */
	private void scheduleAutoDismiss() {

		handler.removeCallbacks(dismissRunnable);

		handler.postDelayed(dismissRunnable, 30000);
	}

	public void enterEditMode() {
		this.editMode = true;
		cellLayout.setEditMode(true);
		this.scheduleAutoDismiss();
	}

	/**
	 * Does nothing when edit mode is already off; otherwise shows the hidden source cell again,
	 * hides the overlay and releases the mirror bitmap.
	 */
	private void exitEditMode() {
		if (this.editMode) {
			this.editMode = false;
			if (sourceCell != null) {
				sourceCell.setVisibility(View.VISIBLE);
				sourceCell = null;
			}
			if (this.dragOverlay != null) {
				this.dragOverlay.clearAnimation();
				this.dragOverlay.setVisibility(View.GONE);
			}
			this.recycleMirror(true);
			cellLayout.setEditMode(false);
		}
	}

	/**
	 * ScrollRunnable then steps the Scroller every 5 ms through moveTo and clamps the overlay once
	 * the scroll finishes.
	 */
	public void startScrollTo(int fromX, int fromY, int toX, int toY,
			int duration) {
		scroller.startScroll(fromX, fromY, toX - fromX, toY - fromY, duration);
		this.handler.post(scrollRunner);
	}

	Runnable scrollRunner = new ScrollRunnable(this);

	/**
	 * Claims the gesture while a scroll animation runs. Otherwise it claims it only in edit mode
	 * and, when an overlay is set, only if the overlay is visible and the touch falls inside its
	 * hit rect.
	 */
	public boolean interceptTouch(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.updateDisplayMetrics();
		}
		boolean bool = false;
		if (!scroller.isFinished()) {
			bool = true;
		} else {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			if (dragOverlay != null) {
				if (dragOverlay.getVisibility() == View.GONE) {
					return bool;
				}
				this.dragOverlay.getHitRect(this.hitRect);
				if (!this.hitRect.contains(x, y))
					return bool;
			}
			bool = editMode;
		}
		return bool;
	}

	/**
	 * Key events are taken whenever edit mode is on, except back, which the launcher uses to
	 * leave edit mode.
	 */
	public boolean handleKeyEvent(KeyEvent event) {
		return this.editMode && event.getKeyCode() != KeyEvent.KEYCODE_BACK;
	}

	public boolean isEditMode() {
		return this.editMode;
	}

	/**
	 * Only the horizontal margin is adjusted: a negative left becomes 0, and an overlay past the
	 * right edge is pulled back. Example: layout 480 wide, overlay 200 wide at left 350 gives left
	 * 280.
	 */
	void clampToLayout(RelativeLayout.LayoutParams lp) {
		if (lp.leftMargin < 0) {
			lp.leftMargin = 0;
		} else if (lp.leftMargin + lp.width > cellLayout.getWidth()) {
			lp.leftMargin = cellLayout.getWidth() - lp.width;
		}
	}

	/**
	 * Consumes every event while scrolling or in edit mode; outside both it returns false.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bool = false;
		if (!this.scroller.isFinished()) {
			bool = true;
		} else if (editMode) {

			final View layout = this.cellLayout;

			final int action = ev.getAction();
			final int x = (int) ev.getX();
			final int y = (int) ev.getY();
			switch (action) {
			case MotionEvent.ACTION_UP: {
				handler.removeCallbacks(this.layoutUpdater);
				handler.removeCallbacks(edgeScroller);
				// A tap goes to the overlay buttons first; only when none was hit and the finger
				// never moved does it leave edit mode.
				if (!this.moved) {

					if (!this.handleEditButtonClick()) {
						if (this.pendingClick)
							this.dismissEdit();
					}
				} else {
					if (sourceCell != null) {
						// The overlay's current hit rect gives the drop position, and the cell
						// keeps its spans.
						this.dragOverlay.getHitRect(hitRect);
						CellLayoutParams cell = sourceCell.getLayoutParams();
						cellLayout.dropCell(dragOverlay, sourceCell, this.hitRect.left,
								this.hitRect.top, cell.getSpanX(),
								cell.getSpanY(), false);
					}
				}
				this.moved = false;
				this.resetOffset();
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				this.moved = false;
				this.pendingClick = true;

				this.downX = x;
				this.downY = y;

				// Records where inside the overlay the finger landed, so the overlay does not jump
				// under the finger on the first move.
				this.updateOffset(x, y);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// Deltas are measured from the last position the overlay followed. With slop 8, a
				// finger 5 px away leaves the overlay still; at 10 px it follows and that point
				// becomes the new base.
				int deltaX = (int) (x - this.downX);
				int deltaY = (int) (y - this.downY);
				this.pendingClick = false;

				// After cancelDrag no cell is dragged, so there is nothing to move.
				if (sourceCell != null && (Math.abs(deltaX) > touchSlop
						|| Math.abs(deltaY) > touchSlop)) {

					this.moved = true;
					// The down event landed outside the overlay and left the -1 marker, so the
					// grab offset is taken again here.
					if (this.offsetX <= -1 || this.offsetY <= -1) {
						this.updateOffset(x, y);
					}
					this.moveMirror(x, y, true);

					this.downX = x;
					this.downY = y;

					boolean back = false;
					if (hitArea != null) {
						back = this.hitArea.contains(x, y);
					}

					// Upward scrolling stops once the cell is in row 0, and downward once its
					// bottom row reaches getVerticalColum; a touch inside hitArea suppresses both.
					CellLayoutParams cell = sourceCell.getLayoutParams();

					// Near the top or bottom edge, scroll the layout after a short delay
					if (!back && cell.getCellY() != 0 && y < 65) {
						if (edgeScrollState == 0) {
							edgeScrollState = 1;
							edgeScroller.set(0, cell.height);
							handler.postDelayed(edgeScroller, 600);
						}
					} else if (!back
							&& (cell.getCellY() + cell.getSpanY()) < cellLayout
									.getVerticalColum()
							&& y > layout.getHeight() - 65) {
						if (edgeScrollState == 0) {
							edgeScrollState = 1;
							edgeScroller.set(1, cell.height);
							handler.postDelayed(edgeScroller, 600);
						}
					} else {
						// Leaving the edge band before the 600 ms delay elapses cancels the
						// pending scroll.
						if (edgeScrollState == 1) {
							edgeScrollState = 0;
							edgeScroller.set(1, cell.height);
							handler.removeCallbacks(edgeScroller);
						}
					}

				}
				break;
			}

			// A cancelled gesture leaves edit mode instead of dropping the cell.
			case MotionEvent.ACTION_CANCEL: {
				this.dismissEdit();
				this.moved = false;
				this.resetOffset();
				break;
			}
			}

			bool = true;
		}

		return bool;
	}

	/**
	 * Tests the down point against the edit, delete and size buttons in that order and clicks the
	 * first one hit, skipping hidden ones. Button hit rects are relative to the overlay, so each
	 * is shifted by the overlay's left and top stored in hitRect at ACTION_DOWN. Returns false
	 * when no button was hit.
	 */
	private boolean handleEditButtonClick() {

		boolean handled = true;
		View view = this.dragOverlay.findViewById(R.id.drag_edit);
		int x = (int) this.downX, y = (int) this.downY;
		if (view != null && view.getVisibility() != View.GONE) {
			view.getHitRect(this.tempRect);
			this.tempRect.offset(this.hitRect.left, this.hitRect.top);
			if (this.tempRect.contains(x, y)) {
				view.performClick();
				return handled;
			}
		}
		view = this.dragOverlay.findViewById(R.id.drag_del);
		if (view != null && view.getVisibility() != View.GONE) {
			view.getHitRect(this.tempRect);
			this.tempRect.offset(this.hitRect.left, this.hitRect.top);
			if (this.tempRect.contains(x, y)) {
				view.performClick();
				return handled;
			}
		}

		view = this.dragOverlay.findViewById(R.id.drag_level);
		if (view != null && view.getVisibility() != View.GONE) {
			view.getHitRect(this.tempRect);
			this.tempRect.offset(this.hitRect.left, this.hitRect.top);
			if (this.tempRect.contains(x, y)) {
				view.performClick();
				return handled;
			}
		}
		return false;
	}

	private void updateDisplayMetrics() {
		((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.metrics);
	}

	private void updateOffset(final int x, final int y) {
		this.dragOverlay.getHitRect(this.hitRect);
		this.offsetX = x - this.hitRect.left;
		this.offsetY = y - this.hitRect.top;

		// A touch more than one pixel left of or above the overlay gives a negative offset, which
		// is replaced by the -1 marker.
		if (this.offsetX < -1 || this.offsetY < -1) {
			this.resetOffset();
			return;
		}
	}

	private void resetOffset() {
		this.offsetX = this.offsetY = -1;
	}

	private Runnable dismissRunnable = new DismissRunnable(this);

	/**
	 * Leaves edit mode.
	 */
	public void dismissEdit() {
		this.exitEditMode();
	}

	/**
	 * Copies the view's drawing cache into a new bitmap.
	 * 
	 * @param v
	 * @return the copy, or null if the cache or the copy could not be made
	 */
	Bitmap getViewBitmap2(View v) {
		 v.clearFocus();
		 v.setPressed(false);
		
		 // Caching is forced on and the background made transparent for the capture; both settings
		 // are restored on each return path.
		 boolean willNotCache = v.willNotCacheDrawing();
		 v.setWillNotCacheDrawing(false);
		
		 // Reset the drawing cache background color to fully transparent
		 // for the duration of this operation
		 int color = v.getDrawingCacheBackgroundColor();
		 v.setDrawingCacheBackgroundColor(0);
		
		 // A cache built earlier with a non-transparent background is discarded so the rebuild
		 // uses the transparent one.
		 if (color != 0) {
		 v.destroyDrawingCache();
		 }
		 v.buildDrawingCache();
		 Bitmap cacheBitmap = v.getDrawingCache();
		 if (cacheBitmap == null) {
		 Log.e("Launcher.DragController", "failed getViewBitmap(" + v + ")",
		 new RuntimeException());
		 v.setWillNotCacheDrawing(willNotCache);
		 v.setDrawingCacheBackgroundColor(color);
		 return null;
		 }
		
		 Bitmap bitmap = null;
		 try {
		 // The cache is destroyed below, so a separate copy is returned; running out of memory
		 // leaves the result null.
		 bitmap = Bitmap.createBitmap(cacheBitmap);
		
		 } catch (OutOfMemoryError e) {
		 }
		
		 // Restore the view
		 v.destroyDrawingCache();
		 v.setWillNotCacheDrawing(willNotCache);
		 v.setDrawingCacheBackgroundColor(color);
		
		 return bitmap;
	}

	/**
	 * Recycles the mirror bitmap and drops the reference to it.
	 * 
	 * @param andRemoveBackground
	 *            If true, the background of the mirror view is cleared first.
	 */
	private void recycleMirror(boolean andRemoveBackground) {
		// The background is cleared before recycling so the mirror view no longer holds a drawable
		// over the recycled bitmap.
		if (andRemoveBackground) {
			this.dragOverlay.findViewById(R.id.drag_mirror).setBackgroundResource(0);
		}
		if (this.mirrorBitmap != null) {
			if (!this.mirrorBitmap.isRecycled())
				this.mirrorBitmap.recycle();
			this.mirrorBitmap = null;
		}
	}

	/**
	 * Shows the given bitmap as the mirror view's background, recycling the previous one.
	 * Does nothing if the bitmap is null.
	 * 
	 * @param newMirrorBitmap
	 *            The bitmap to show
	 * 
	 * @see #recycleMirror
	 */
	void setMirrorBitmap(final Bitmap newMirrorBitmap) {
		if (newMirrorBitmap != null) {
			this.recycleMirror(true);
			this.dragOverlay.findViewById(R.id.drag_mirror).setBackgroundDrawable(new BitmapDrawable(newMirrorBitmap));
			this.mirrorBitmap = newMirrorBitmap;
		}
	}

	/**
	 * Places the overlay at an absolute position, with no grab offset and no layout update;
	 * ScrollRunnable drives it.
	 */
	public void moveTo(final int x, final int y) {
		this.moveMirror(x, y, false);
	}

	/**
	 * Changes the position of the mirror.
	 * 
	 * @param newX
	 * @param newY
	 * @param fromTouchEvent
	 *            If true, the touch offset is subtracted and the layout update is scheduled
	 */
	private void moveMirror(final int newX, final int newY,
			final boolean fromTouchEvent) {
		this.dragOverlay.clearAnimation();

		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.dragOverlay.getLayoutParams();

		// Example: an overlay grabbed 30 px from its left edge with the finger at x 200 gets
		// leftMargin 170 on a touch move.
		rlp.topMargin = newY;
		rlp.leftMargin = newX;
		if (fromTouchEvent) {
			rlp.topMargin -= this.offsetY;
			rlp.leftMargin -= this.offsetX;
		}

		this.dragOverlay.setLayoutParams(rlp);

		// Schedule a layout update when the dragged cell moves to another row
		if (fromTouchEvent && sourceCell != null) {
			int[] result = new int[2];
			ItemCell item = sourceCell.getCellInfo();
			cellLayout.pointToCell(rlp.leftMargin, rlp.topMargin, rlp.width, rlp.height,
					item.spanX, result);
			// The updater receives every new position, but its 500 ms timer restarts only when the
			// row changes, so dragging within a row does not push back a pending update.
			layoutUpdater.setPosition(rlp.leftMargin, rlp.topMargin, item.spanX,
					item.spanY, fromTouchEvent);
			if (tempLocation[1] != result[1]) {
				this.handler.removeCallbacks(this.layoutUpdater);
				handler.postDelayed(layoutUpdater, 500);
				tempLocation[0] = result[0];
				tempLocation[1] = result[1];
			}
		}
		// Each move, including scroll animation steps, restarts the auto-dismiss countdown.
		this.scheduleAutoDismiss();
	}

	/**
	 * Hides the overlay and shows the source cell again, but edit mode stays on.
	 */
	public void cancelDrag() {
		dragOverlay.setVisibility(View.GONE);
		if (sourceCell != null) {
			sourceCell.setVisibility(View.VISIBLE);
			sourceCell = null;
		}
	}

	/**
	 * The overlay starts hidden, and its three buttons share one click listener.
	 */
	public void setDragView(View view) {
		dragOverlay = view;
		if (dragOverlay != null) {
			this.dragOverlay.setVisibility(View.GONE);
			dragOverlay.findViewById(R.id.drag_edit).setOnClickListener(
					clickListener);
			dragOverlay.findViewById(R.id.drag_del).setOnClickListener(
					clickListener);
			dragOverlay.findViewById(R.id.drag_level).setOnClickListener(
					clickListener);
		}
	}

	public void setup(AnallLauncher launcher, CellLayout cellLayout) {
		this.launcher = launcher;
		this.cellLayout = cellLayout;
	}

	View.OnClickListener clickListener = new DragClickListener(this);

	CellView sourceCell;

	/**
	 * A previously dragged cell is shown again before the new one replaces it. If the snapshot
	 * fails, the new cell is still recorded as the source, but edit mode is not entered and the
	 * overlay is left as it was.
	 */
	public void startDragCell(CellView cell) {
		if (this.sourceCell != null)
			this.sourceCell.setVisibility(View.VISIBLE);
		this.sourceCell = cell;

		final Bitmap bitmap = getViewBitmap2(cell);

		if (bitmap != null) {
			if (inputManager == null) {
				inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			windowToken = cell.getWindowToken();
			inputManager.hideSoftInputFromWindow(windowToken, 0);
			this.sourceCell.getHitRect(this.tempRect);
			int left = this.tempRect.left;
			// Subtracting the layout's scroll turns the cell's content position into the overlay's
			// on-screen position.
			int top = this.tempRect.top - cellLayout.getScrollY();
			enterEditMode();
			this.dragOverlay.clearAnimation();
			this.dragOverlay.setVisibility(View.VISIBLE);
			// The edit button appears only for resizable cells, and the size button only when the
			// cell's size level is not -1.
			int flg = this.sourceCell.isResizable() ? View.VISIBLE : View.GONE;
			this.dragOverlay.findViewById(R.id.drag_edit).setVisibility(flg);
			int sizeLevel = this.sourceCell.getSizeLevel();

			ImageView imageView = (ImageView) this.dragOverlay.findViewById(R.id.drag_level);
			if (sizeLevel == -1) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageLevel(sizeLevel);
			}
			this.setMirrorBitmap(bitmap);
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) dragOverlay.getLayoutParams();
			CellLayoutParams lp = cell.getLayoutParams();
			rlp.width = lp.width;
			rlp.height = lp.height;
			rlp.leftMargin = left;
			rlp.topMargin = top;
			this.clampToLayout(rlp);
			dragOverlay.setLayoutParams(rlp);
			cell.setVisibility(View.GONE);
			// Seeds the last row with the cell's own, so moveMirror restarts the layout timer only
			// after the drag leaves that row.
			tempLocation[0] = lp.getCellX();
			tempLocation[1] = lp.getCellY();
		}
	}

	/**
	 * Switches the dragged cell to size preset 0, 1 or 2, with any other value giving flags 0. The
	 * old cell key is read before the new flags are set because onTypeChanged and onCellResized
	 * need the previous size; its high and low 16 bits go to onCellResized separately, together
	 * with the resized overlay's position.
	 */
	void applySpan(int span) {
		// Flags hold one span value in the high 16 bits and the other in the low 16 bits
		int cellFlags;
		switch (span) {
		case 0:
			cellFlags = 65537;
			break;

		case 1:
			cellFlags = 262146;
			break;

		case 2:
			cellFlags = 131074;
			break;
		default:
			cellFlags = 0;
			break;
		}
		CellLayoutParams lp = sourceCell.getLayoutParams();
		int preKey = lp.getCellKey();
		lp.setCellFlags(cellFlags);
		cellLayout.applyLayoutParams(lp);
		sourceCell.onTypeChanged(preKey, cellFlags);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.dragOverlay.getLayoutParams();
		rlp.width = lp.width;
		rlp.height = lp.height;
		this.dragOverlay.setLayoutParams(rlp);
		this.dragOverlay.getHitRect(hitRect);
		cellLayout.onCellResized(sourceCell, hitRect.left, hitRect.top, preKey >> 16,
				preKey & 0xFFFF);
	}
}
