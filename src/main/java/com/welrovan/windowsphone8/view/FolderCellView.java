/*
 * Shows a folder tile as a grid of its child apps' icons under the folder title, and arms icon
 * flipping while the desktop shows. refreshContent rebuilds the title and the grid on creation, on
 * a new cell and on a type change, drawing icons from the children in turn through getImageBitmap
 * and the nextIcon cursor. updateScaleType sets flipCount and posts message 0 to a
 * FolderAnimHandler built on this view; the animationRunning flag keeps a second message from
 * being posted. onEditEnd clears the flags and removes that message.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.FolderCell;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.util.Random;

/**
 * A folder tile: a grid of its apps' icons (one icon on a 1x1 tile, (spanX+1) x (spanY+1)
 * otherwise) that flip to other apps while the desktop shows, and the folder title.
 */
public class FolderCellView extends CellView implements EditModeListener {
    /**
     * These fields have no initialisers, so the values that resetAlphas gives them during the
     * super constructor are not overwritten afterwards.
     */
    LinearLayout iconGrid;
    int flipCount;
    boolean animationEnabled;
    boolean animationRunning;
    int iconCount;
    int columns;
    int rows;
    int iconPadding;
    Context context;
    Handler animHandler;
    private TextView titleView;
    private Random random;
    private int nextIcon;

    public FolderCellView(Context context, ItemCell cellInfo) {
        super(context, cellInfo);
    }

    /** Runs from the CellView constructor, before this class's fields are initialised. */
    @Override
    protected void resetAlphas() {
        super.resetAlphas();
        context = getContext();
        random = new Random();
        animHandler = new FolderAnimHandler(this);
        ensureAlphaLayer();
        int pad = (int) DensityUtils.dpToPx(context, 6);
        titleView = new TextView(context);
        titleView.setPadding(pad, 0, pad, pad / 2);
        titleView.setSingleLine(true);
        titleView.setTypeface(AnallApp.getInstance().getTypeface());
        alphaLayer.addView(titleView, new FrameLayout.LayoutParams(-1, -1));
        // Needs context, random and titleView to be set first; iconGrid is still null here, so no
        // old grid is removed.
        refreshContent();
    }

    public void refreshContent() {
        FolderCell folder = (FolderCell) cellInfo;
        titleView.setText(folder.title);
        titleView.setTextColor(folder.textColor);
        titleView.setGravity(Gravity.BOTTOM | getGravityFor(folder.getGravityMid()));
        // Drops the previous grid so repeated refreshes do not stack grids in the tile.
        if (iconGrid != null) {
            removeView(iconGrid);
        }
        // Span 1x1 gives one icon; otherwise the grid is one larger than the span on each axis,
        // e.g. spanX 2, spanY 1 gives 3 columns by 2 rows, which is 6 icons.
        boolean single = folder.spanX == 1 && folder.spanY == 1;
        columns = single ? 1 : folder.spanX + 1;
        rows = single ? 1 : folder.spanY + 1;
        iconCount = columns * rows;
        iconPadding = single ? getIconPadding() : getIconPadding() / 3;
        // Restarts the cursor so the grid begins with the first child.
        nextIcon = 0;
        iconGrid = new LinearLayout(context);
        iconGrid.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < columns; c++) {
                FolderIconView icon = new FolderIconView(this, context);
                // With 2 children and 6 cells, the first two cells get icons (nextIcon goes 0, 1,
                // 2) and the other four stay empty and unselected.
                Bitmap bitmap = nextIcon < folder.children.size() ? getImageBitmap() : null;
                icon.selected = bitmap != null;
                icon.setIconBitmap(bitmap, false);
                row.addView(icon, new LinearLayout.LayoutParams(0, -1, 1));
            }
            iconGrid.addView(row, new LinearLayout.LayoutParams(-1, 0, 1));
        }
        // The icons sit above the tile image and below the title layer.
        addView(iconGrid, 1, new FrameLayout.LayoutParams(-1, -1));
        // The new grid must take the tile's current alpha, which setImageAlpha applies to iconGrid
        // as well.
        setImageAlpha(globalFGAlpha);
    }

    @Override
    public void setCellInfo(ItemCell newCellInfo) {
        super.setCellInfo(newCellInfo);
        refreshContent();
    }

    @Override
    public void onTypeChanged(int newType, int oldType) {
        super.onTypeChanged(newType, oldType);
        refreshContent();
    }

    @Override
    protected void onLayoutChanged() {
        titleView.setVisibility(shouldShowText() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setImageAlpha(int alpha) {
        super.setImageAlpha(alpha);
        if (iconGrid != null) {
            // Maps the 0–255 alpha to a view alpha of 0–1, e.g. 128 gives about 0.5.
            iconGrid.setAlpha(alpha / 255f);
        }
    }

    /** The icon of the next child app, in turn; null for an empty folder. */
    Bitmap getImageBitmap() {
        FolderCell folder = (FolderCell) cellInfo;
        if (folder.children.isEmpty()) {
            return null;
        }
        // The modulo wraps the cursor: with 2 children, once the grid is built nextIcon is 2, so
        // the next call returns child 0.
        AppCell child = folder.children.get(nextIcon % folder.children.size());
        nextIcon++;
        return child.icon;
    }

    int randomInt(int bound) {
        // Random.nextInt rejects a bound of zero or below, so such a bound is treated as 1 and
        // gives 0.
        return random.nextInt(Math.max(1, bound));
    }

    /** Storage does not matter to a folder. */
    @Override
    public void onEditModeChanged(boolean modeStart) {
    }

    /** Starts a few flip rounds, unless they already run. */
    @Override
    public void updateScaleType() {
        FolderCell folder = (FolderCell) cellInfo;
        // A multi-icon grid with at most one child has no other icon to flip to; a 1x1 tile still
        // goes on.
        if (folder.children.size() <= 1 && iconCount > 1) {
            return;
        }
        animationEnabled = true;
        // A repeat call while running only resets the count of rounds to 6 and posts no second
        // message.
        flipCount = 6;
        if (!animationRunning) {
            animationRunning = true;
            animHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onEditEnd() {
        // Clearing the flags lets a later updateScaleType post a fresh message.
        animationEnabled = false;
        animHandler.removeMessages(0);
        animationRunning = false;
    }
}
