/*
 * Lays out home-screen tiles on a grid whose square cell side comes from the width, less padding
 * and gaps, divided among the columns; each child is a CellView whose ItemCell holds column, row
 * and span. Every touch is taken by the layout itself: onTouchEvent tells a tap, a long press (a
 * posted task) and a vertical drag apart, scrolls, then flings or springs back at the ends. Moves,
 * drops and column changes go through resolveOverlaps, which pushes cells down, and saveCells
 * writes every ItemCell to the app model. The bits in layoutFlags gate touch and start animations.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The tile grid of the home screen: cellCount columns of square cells, sized from the width, the
 * padding and the spacing, scrolled vertically. A tap goes to the click listener, a long press to
 * the long-click filter. Flag 2 marks a pending start animation, 32 the scrolling cache, 256 the
 * layout hidden after a launch and 512 a running click animation.
 */
public class CellLayout extends ViewGroup {
    private DragController dragController;
    private CellLongClickListener clickListener;
    private CellFilter longClickListener;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int spacingX, spacingY;
    /**
     * setCellCount ignores zero, negative values and the current value.
     */
    private int cellCount = 4;
    /**
     * Both are set in onMeasure, and cellHeight always equals cellWidth, so cells are square.
     */
    private int cellWidth;
    private int cellHeight;
    private boolean startAnimEnable;
    private boolean cacheScroll;
    private boolean scaleScroll;
    private boolean clickAnim;
    private boolean editMode;
    /**
     * Written only through setLayoutFlags, so clearing bit 2 can start the animation.
     */
    private int layoutFlags;
    /**
     * Set by setOverScrollHigh, zeroed by resetPosition and releaseOverScroll, and added to any
     * scroll past the ends in dispatchDraw.
     */
    private float overScrollHigh;
    private int cacheColor;

    CellLayoutEndTask pendingEndTask;
    Runnable hideDelayedTask = new CellLayoutShowTask(this);
    /**
     * Created on the first down and posted again on each later down; cancelPress removes it.
     */
    private CellLayoutLongPressTask longPressTask;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int maxVelocity;
    /**
     * downX and downY anchor the slop test; lastY is the previous event's y, used for per-event
     * deltas.
     */
    private float downX, downY, lastY;
    private boolean scrolling;
    private boolean longPressed;
    /**
     * The cell under the down point, or null on empty space; it stays set until the next down.
     */
    private CellView touchedCell;

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new CellLayoutInterpolator(this));
        ViewConfiguration config = ViewConfiguration.get(context);
        // Distance a finger may move before a press turns into a scroll.
        touchSlop = config.getScaledTouchSlop();
        maxVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setDragControl(DragController controller) {
        this.dragController = controller;
    }

    public void setOnItemClickListener(CellLongClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(CellFilter listener) {
        this.longClickListener = listener;
    }

    public void setCellPadding(int left, int top, int right, int bottom, boolean relayout) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        // With relayout false, the new padding takes effect only on the next layout pass something
        // else requests.
        if (relayout) {
            requestLayout();
        }
    }

    public void setCellSpacing(int x, int y) {
        spacingX = x;
        spacingY = y;
        requestLayout();
    }

    public void setStartAnimaEnable(boolean enable) {
        startAnimEnable = enable;
    }

    public void setCacheScroll(boolean enable) {
        cacheScroll = enable;
    }

    public void setScaleScroll(boolean enable) {
        scaleScroll = enable;
    }

    public void setClickAnim(boolean enable) {
        clickAnim = enable;
    }

    /**
     * Cells wider than the new column count shrink to it; the others move left until they fit.
     */
    public void setCellCount(int count) {
        if (count <= 0 || count == cellCount) {
            return;
        }
        cellCount = count;
        // Example: going from 4 to 2 columns, a 4x2 tile at column 0 becomes 2 wide, and a 1x1
        // tile at column 3 moves to column 1, since 3 + 1 > 2 gives 2 - 1.
        for (int i = 0; i < getChildCount(); i++) {
            ItemCell info = ((CellView) getChildAt(i)).getCellInfo();
            if (info.spanX > count) {
                info.spanX = count;
            }
            if (info.cellX + info.spanX > count) {
                info.cellX = count - info.spanX;
            }
        }
        // Clamping can put two cells on one place; with no fixed cell, every cell is sorted and
        // pushed down until none overlap.
        resolveOverlaps(null);
        requestLayout();
    }

    public void setEditMode(boolean edit) {
        if (editMode != edit) {
            editMode = edit;
            if (!edit) {
                // Only leaving edit mode persists the places.
                saveCells();
            }
        }
    }

    void setLayoutFlags(int flags, int mask) {
        int old = layoutFlags;
        // Only the bits in mask change; for example old 0x102, flags 0 and mask 2 give 0x100.
        layoutFlags = (layoutFlags & ~mask) | (flags & mask);
        // A cleared start flag plays the start animation when it is enabled.
        if ((old & 2) != 0 && (layoutFlags & 2) == 0 && startAnimEnable) {
            playStartAnimation();
        }
    }

    private void playStartAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Grows from 60% to full size about the cell centre.
            ScaleAnimation anim = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(300);
            // Each column starts 40 ms after the one to its left, so column 3 starts at 120 ms, a
            // left-to-right wave.
            anim.setStartOffset(((CellView) child).getCellInfo().cellX * 40L);
            anim.setInterpolator(new CellLayoutInterpolator(this));
            child.startAnimation(anim);
        }
    }

    // Widened to this package for CellLayoutLongPressTask and CellLayoutCacheReset.
    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    public void setChildCacheDrawColor(int color) {
        // Also stored so cells added later by placeCell or addCell get the same colour.
        cacheColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setDrawingCacheBackgroundColor(color);
        }
    }

    private int columnWidth(int width) {
        // Example: width 1080, padding 20 and 20, gap 10, 4 columns: (1080 - 40 - 30) / 4 = 252.
        int w = (width - paddingLeft - paddingRight - (cellCount - 1) * spacingX) / cellCount;
        // Clamped to 1, so a zero-width view still gives a positive cell side for the divisors in
        // computeSpan and pointToCell.
        return Math.max(w, 1);
    }

    /** The number of rows that hold a cell. */
    public int getVerticalColum() {
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            ItemCell info = ((CellView) getChildAt(i)).getCellInfo();
            // The bottom edge of the lowest cell: a 2-high cell at row 3 makes 5 rows; with no
            // children the result is 0.
            rows = Math.max(rows, info.cellY + info.spanY);
        }
        return rows;
    }

    /** The height of all rows with padding, at least the view height. */
    public int getRealHeight() {
        int rows = getVerticalColum();
        // n rows have n - 1 gaps, so one gap comes off when any row exists. Example: side 252, gap
        // 10, 5 rows, padding 20 and 20: 40 + 5 * 262 - 10 = 1340.
        int h = paddingTop + paddingBottom + rows * (cellHeight + spacingY) - (rows > 0 ? spacingY : 0);
        // Never less than the view height, so maxScrollY is 0 when the content fits.
        return Math.max(h, getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so the layout fills what the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        cellWidth = columnWidth(width);
        cellHeight = cellWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            // Each child is measured exactly to lp.width and lp.height as they stand after
            // layoutCell.
            lp.layoutCell(cellWidth, cellHeight, spacingX, spacingY, paddingLeft, paddingTop);
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            // These are content coordinates; scrolling shifts the whole view through scrollY
            // rather than moving the children.
            child.layout(lp.pixelX, lp.pixelY, lp.pixelX + lp.width, lp.pixelY + lp.height);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The casts in onMeasure and onLayout rely on every child carrying CellLayoutParams.
        return p instanceof CellLayoutParams;
    }

    /** Lays the params out at once, so the drag overlay can take the new size. */
    public void applyLayoutParams(CellLayoutParams lp) {
        ItemCell info = lp.cellInfo;
        // The same clamping as setCellCount, so the span and column fit the current grid.
        if (info.spanX > cellCount) {
            info.spanX = cellCount;
        }
        if (info.cellX + info.spanX > cellCount) {
            info.cellX = cellCount - info.spanX;
        }
        // Before the first measure cellWidth is 0, so the side is derived from the current view
        // width here.
        if (cellWidth == 0) {
            cellWidth = cellHeight = columnWidth(getWidth());
        }
        lp.layoutCell(cellWidth, cellHeight, spacingX, spacingY, paddingLeft, paddingTop);
        requestLayout();
    }

    /** Packs the span (x<<16|y) that holds a widget of the given minimum pixel size. */
    public int computeSpan(int minWidth, int minHeight) {
        int w = cellWidth > 0 ? cellWidth : columnWidth(getWidth());
        // A ceiling division over cell plus gap, since n cells cover n * w + (n - 1) * gap.
        // Example: w 252, gap 10, minWidth 300: (300 + 10 + 251) / 262 = 2 columns, then kept
        // between 1 and cellCount.
        int spanX = Math.max(1, Math.min(cellCount, (minWidth + spacingX + w - 1) / (w + spacingX)));
        // Rows use the same side w, as cells are square, and have no upper cap.
        int spanY = Math.max(1, (minHeight + spacingY + w - 1) / (w + spacingY));
        return ItemCell.packSpan(spanX, spanY);
    }

    /** Overlay coordinates to the cell column and row, clamped so the span fits. */
    public void pointToCell(int x, int y, int width, int height, int spanX, int[] result) {
        int w = cellWidth > 0 ? cellWidth : columnWidth(getWidth());
        // Rounds to the nearest column: x 140 with padding 20, w 252 and gap 10 gives 120 / 262 =
        // 0.46, column 0.
        int col = Math.round((float) (x - paddingLeft) / (w + spacingX));
        // Adding getScrollY turns the overlay's screen y into content y.
        int row = Math.round((float) (y + getScrollY() - paddingTop) / (w + spacingY));
        // Keeps col + span within the columns; a span wider than the grid counts as cellCount. A
        // negative row becomes 0.
        result[0] = Math.max(0, Math.min(col, cellCount - Math.min(spanX, cellCount)));
        result[1] = Math.max(0, row);
    }

    private static boolean overlaps(ItemCell a, ItemCell b) {
        // Half-open ranges: a cell ending at column 2 and one starting at column 2 only touch and
        // do not overlap.
        return a.cellX < b.cellX + b.spanX && b.cellX < a.cellX + a.spanX
                && a.cellY < b.cellY + b.spanY && b.cellY < a.cellY + a.spanY;
    }

    /**
     * Pushes cells down, in row order, until none overlaps another; the fixed cell keeps its place.
     */
    private void resolveOverlaps(CellView fixed) {
        // placed grows as cells settle; each later cell is checked against all of them.
        List<ItemCell> placed = new ArrayList<ItemCell>();
        if (fixed != null) {
            placed.add(fixed.getCellInfo());
        }
        List<ItemCell> others = new ArrayList<ItemCell>();
        for (int i = 0; i < getChildCount(); i++) {
            CellView child = (CellView) getChildAt(i);
            if (child != fixed) {
                others.add(child.getCellInfo());
            }
        }
        // Sorts top to bottom, then left to right, so upper cells keep their place and lower ones
        // yield.
        java.util.Collections.sort(others, new java.util.Comparator<ItemCell>() {
            public int compare(ItemCell a, ItemCell b) {
                return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
            }
        });
        for (ItemCell info : others) {
            boolean hit = true;
            // Repeats because moving below one placed cell can land on another. Each push sets
            // cellY past the overlapped cell's bottom, strictly raising it, so the loop ends.
            // Example: with a fixed 2x2 at (0,0), a 1x1 at (1,1) moves to row 2.
            while (hit) {
                hit = false;
                for (ItemCell p : placed) {
                    if (overlaps(info, p)) {
                        info.cellY = p.cellY + p.spanY;
                        hit = true;
                    }
                }
            }
            placed.add(info);
        }
    }

    /** Finds the first free place, row by row, for a new cell and adds it. */
    public void placeCell(CellView cell) {
        ItemCell info = cell.getCellInfo();
        if (info.spanX > cellCount) {
            info.spanX = cellCount;
        }
        // There is no upper bound on rows: any row below every cell is free, and column 0 fits the
        // clamped span, so the loop ends.
        for (int row = 0; ; row++) {
            // The condition col + spanX <= cellCount keeps the tile inside the grid.
            for (int col = 0; col + info.spanX <= cellCount; col++) {
                info.cellX = col;
                info.cellY = row;
                boolean free = true;
                for (int i = 0; i < getChildCount() && free; i++) {
                    free = !overlaps(info, ((CellView) getChildAt(i)).getCellInfo());
                }
                if (free) {
                    addView(cell);
                    cell.setDrawingCacheBackgroundColor(cacheColor);
                    return;
                }
            }
        }
    }

    /** Adds a cell at its stored place; a cell without one is placed. */
    public void addCell(CellView cell) {
        ItemCell info = cell.getCellInfo();
        // A negative column or row marks a cell with no stored place; a stored place is taken as
        // is, without an overlap check.
        if (info.cellX < 0 || info.cellY < 0) {
            placeCell(cell);
            return;
        }
        addView(cell);
        cell.setDrawingCacheBackgroundColor(cacheColor);
    }

    public void removeCell(CellView cell) {
        removeView(cell);
        requestLayout();
    }

    /** Moves a cell to a column and row and pushes the cells in its way down. */
    void moveCellTo(CellView cell, int cellX, int cellY) {
        ItemCell info = cell.getCellInfo();
        info.cellX = cellX;
        info.cellY = cellY;
        // The moved cell is fixed, so the others yield to it.
        resolveOverlaps(cell);
        requestLayout();
    }

    /**
     * A cell whose span changed (from oldSpanX x oldSpanY) at the given screen point keeps its
     * place and pushes the others away.
     */
    public void moveCell(CellView cell, int screenX, int screenY, int oldSpanX, int oldSpanY) {
        // Clamps the cell's span and column to the grid and lays it out before the others are
        // pushed.
        applyLayoutParams(cell.getLayoutParams());
        resolveOverlaps(cell);
        requestLayout();
        saveCells();
    }

    public void onCellResized(CellView cell, int left, int top, int oldSpanX, int oldSpanY) {
        // Nothing is saved here; the places reach the model on the next saveCells, such as when
        // edit mode ends.
        resolveOverlaps(cell);
        requestLayout();
        invalidate();
    }

    /** Drops the dragged cell at the overlay's place and moves the overlay onto that cell. */
    public void dropCell(View overlay, CellView cell, int left, int top, int spanX, int spanY, boolean animate) {
        int[] pos = new int[2];
        // Snaps the overlay's top-left to the nearest column and row that fit the span.
        pointToCell(left, top, overlay.getWidth(), overlay.getHeight(), spanX, pos);
        moveCellTo(cell, pos[0], pos[1]);
        CellLayoutParams lp = cell.getLayoutParams();
        // Lays the params out again so pixelX and pixelY are current before they are copied to the
        // overlay.
        lp.layoutCell(cellWidth, cellHeight, spacingX, spacingY, paddingLeft, paddingTop);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
        rlp.leftMargin = lp.pixelX;
        // The overlay sits in screen space, so the scroll offset is taken off.
        rlp.topMargin = lp.pixelY - getScrollY();
        overlay.setLayoutParams(rlp);
        saveCells();
    }

    /** Writes every cell's place to the model. */
    private void saveCells() {
        // Returns without writing when the app or its model is missing, so the places stay only in
        // memory.
        if (AnallApp.getInstance() == null || AnallApp.getInstance().getModel() == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Every cell is written, not only the ones that moved.
            AnallApp.getInstance().getModel().updateItem(((CellView) getChildAt(i)).getCellInfo());
        }
    }

    public CellView getCellById(long cellId) {
        for (int i = 0; i < getChildCount(); i++) {
            CellView child = (CellView) getChildAt(i);
            // Returns the first match in child order.
            if (child.getCellInfo().cellId == cellId) {
                return child;
            }
        }
        return null;
    }

    public CellView getCellByType(int type) {
        List<CellView> cells = getCellsByType(type);
        return cells.isEmpty() ? null : cells.get(0);
    }

    public List<CellView> getCellsByType(int type) {
        List<CellView> cells = new ArrayList<CellView>();
        for (int i = 0; i < getChildCount(); i++) {
            CellView child = (CellView) getChildAt(i);
            if (child.getCellType() == type) {
                cells.add(child);
            }
        }
        return cells;
    }

    public void setCellBackgroundColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellView) getChildAt(i)).setBackgroundColor(color);
        }
    }

    public void setCellTextDisplay(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellView) getChildAt(i)).setTextDisplay(show);
        }
    }

    /** The alpha setters take percents. */
    public void setCellAlpha(int percent) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellView) getChildAt(i)).setGlobalAlpha(percent * 255 / 100);
        }
    }

    public void setCellFgAlpha(int percent) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellView) getChildAt(i)).setGlobalFGAlpha(percent * 255 / 100);
        }
    }

    public void setCellTextAlpha(int percent) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellView) getChildAt(i)).setTextAlpha(percent * 255 / 100);
        }
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void resetPosition() {
        // Stops any fling first; otherwise computeScroll would keep moving the view after the
        // reset.
        scroller.forceFinished(true);
        overScrollHigh = 0;
        scrollTo(0, 0);
    }

    private int maxScrollY() {
        return Math.max(0, getRealHeight() - getHeight());
    }

    public void scrollUp(int px) {
        // Clamped so the scroll stops at 0.
        smoothScrollBy(-Math.min(px, getScrollY()));
    }

    public void scrollDown(int px) {
        // Clamped so the scroll stops at maxScrollY.
        smoothScrollBy(Math.min(px, maxScrollY() - getScrollY()));
    }

    private void smoothScrollBy(int dy) {
        scroller.startScroll(0, getScrollY(), 0, dy, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for another frame until the
        // scroller is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        } else if ((layoutFlags & 32) != 0 && !scrolling) {
            post(new CellLayoutCacheReset(this));
        }
    }

    /** The vertical overscroll of the workspace, drawn as a shift (or a stretch with scale scroll). */
    public void setOverScrollHigh(float value) {
        overScrollHigh = value;
        invalidate();
    }

    public void releaseOverScroll() {
        overScrollHigh = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float over = overScrollHigh;
        int scrollY = getScrollY();
        if (scrollY < 0) {
            // Scroll past either end is turned into overscroll: a scrollY of -40 adds 40 and pulls
            // the content down, while scroll past maxScrollY makes the value negative.
            over -= scrollY;
        } else if (scrollY > maxScrollY()) {
            over -= scrollY - maxScrollY();
        }
        if (over != 0 && getHeight() > 0) {
            canvas.save();
            if (scaleScroll) {
                // Stretches vertically by |over| / height, pivoting at the top of the visible area
                // when pulled down and at its bottom when pulled up; an overscroll of 100 on a
                // 1000 px view scales by 1.1.
                canvas.scale(1f, 1f + Math.abs(over) / getHeight(), getWidth() / 2f,
                        over > 0 ? scrollY : scrollY + getHeight());
            } else {
                // Without scaling, the content shifts by half the overscroll.
                canvas.translate(0, over / 2);
            }
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    private CellView findCell(float x, float y) {
        // There is no horizontal scroll, so only y is turned into content coordinates.
        int cy = (int) y + getScrollY();
        // Searches from the last child, which draws on top, so the topmost cell wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && cy >= child.getTop() && cy < child.getBottom()) {
                return (CellView) child;
            }
        }
        return null;
    }

    void performLongPress() {
        // Marks the gesture, so later moves do not scroll and the up is not taken as a tap.
        longPressed = true;
        setPressed(false);
        if (touchedCell != null) {
            touchedCell.setPressed(false);
        }
        // Haptic feedback plays only when the filter accepts; touchedCell is null on empty space.
        if (longClickListener != null && longClickListener.accept(touchedCell)) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }

    /** Only the touched cell shows as pressed, not every cell with the layout. */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }

    private void startCacheScroll() {
        if (cacheScroll) {
            setChildrenDrawnWithCacheEnabled(true);
            setChildrenDrawingCacheEnabled(true);
            setLayoutFlags(32, 32);
        }
    }

    /** Every gesture is the layout's own; a tap on a widget is replayed to it by the launcher. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the click animation runs (bit 512), touches are swallowed.
        if ((layoutFlags & 512) != 0) {
            return true;
        }
        if (velocityTracker == null) {
            // One tracker per gesture; up and cancel recycle it.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A down stops a running fling under the finger.
            scroller.forceFinished(true);
            downX = x;
            downY = lastY = y;
            scrolling = false;
            longPressed = false;
            touchedCell = findCell(x, y);
            if (touchedCell != null) {
                touchedCell.setPressed(true);
            }
            setPressed(true);
            if (longPressTask == null) {
                longPressTask = new CellLayoutLongPressTask(this);
            }
            longPressTask.recordAttachCount();
            postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving either axis past the slop starts a scroll and cancels the press and the long
            // press, even for a mostly sideways move.
            if (!scrolling && (Math.abs(y - downY) > touchSlop || Math.abs(x - downX) > touchSlop)) {
                scrolling = true;
                cancelPress();
                startCacheScroll();
            }
            if (scrolling && !longPressed) {
                // A finger moving up gives a positive dy, which scrolls the content down.
                int dy = (int) (lastY - y);
                int newY = getScrollY() + dy;
                // Past an end the content follows the finger at half speed.
                if (newY < 0 || newY > maxScrollY()) {
                    dy /= 2;
                }
                scrollBy(0, dy);
            }
            lastY = y;
            break;
        case MotionEvent.ACTION_UP:
            // Neither a scroll nor a long press: the gesture is a tap.
            if (!scrolling && !longPressed) {
                cancelPress();
                if (clickListener != null) {
                    // The point is passed relative to the cell.
                    int cx = touchedCell == null ? (int) x : (int) x - touchedCell.getLeft();
                    // Child tops are in content coordinates, so the scroll is added: tap y 300,
                    // scroll 500 and cell top 760 give 40.
                    int cy = touchedCell == null ? (int) y : (int) y + getScrollY() - touchedCell.getTop();
                    clickListener.onCellLongClick(touchedCell, cx, cy);
                }
            } else {
                cancelPress();
                // Pixels per second, capped at the system fling limit.
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                int vy = (int) velocityTracker.getYVelocity();
                int sy = getScrollY();
                // Released past an end, the view springs back over 300 ms instead of flinging.
                if (sy < 0 || sy > maxScrollY()) {
                    scroller.startScroll(0, sy, 0, (sy < 0 ? 0 : maxScrollY()) - sy, 300);
                } else {
                    // The fling is bounded to 0..maxScrollY; the velocity is negated because a
                    // finger moving up has a negative y velocity but needs a positive scroll.
                    scroller.fling(0, sy, 0, -vy, 0, 0, 0, maxScrollY());
                }
                invalidate();
            }
            scrolling = false;
            recycleTracker();
            break;
        case MotionEvent.ACTION_CANCEL:
            cancelPress();
            scrolling = false;
            recycleTracker();
            // A cancelled gesture left past an end also springs back.
            if (getScrollY() < 0 || getScrollY() > maxScrollY()) {
                scroller.startScroll(0, getScrollY(), 0, (getScrollY() < 0 ? 0 : maxScrollY()) - getScrollY(), 300);
                invalidate();
            }
            break;
        }
        return true;
    }

    private void cancelPress() {
        if (longPressTask != null) {
            removeCallbacks(longPressTask);
        }
        setPressed(false);
        if (touchedCell != null) {
            touchedCell.setPressed(false);
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Plays the click animation on the cell, then runs the launch task; without the animation the
     * task runs at once.
     */
    public void animateToCell(CellView cell, Runnable task) {
        // With the animation off or no cell, the task runs at once and no flags change.
        if (!clickAnim || cell == null) {
            task.run();
            return;
        }
        // Bit 512 makes onTouchEvent ignore touches from here on.
        setLayoutFlags(512, 512);
        ScaleAnimation anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setInterpolator(new CellLayoutInterpolator(this));
        cell.startAnimation(anim);
        pendingEndTask = new CellLayoutEndTask(this);
        pendingEndTask.setEndAction(task, startAnimEnable);
        if (startAnimEnable) {
            // With the start animation on, it also marks the layout hidden (256) and the start
            // animation pending (2), so clearing bit 2 later plays it through setLayoutFlags.
            setLayoutFlags(256 | 2, 256 | 2);
        }
        // The end task runs after 200 ms, the length of the press animation.
        postDelayed(pendingEndTask, 200);
    }
}
