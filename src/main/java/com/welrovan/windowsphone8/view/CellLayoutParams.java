/*
 * Layout params bound to one ItemCell. The position and span setters write directly into that
 * cell, and layoutCell turns its grid position and span into a pixel size and origin. offsetRow
 * also adds to dragOffsetY, which CellView.applyTranslate reads and later clears.
 */
package com.welrovan.windowsphone8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.welrovan.windowsphone8.cell.ItemCell;

public class CellLayoutParams extends ViewGroup.MarginLayoutParams {
    final ItemCell cellInfo;
    public int dragOffsetY;
    public int pixelX;
    public int pixelY;

    public CellLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Always throws after the super call; only the ItemCell constructor produces usable
        // params.
        throw new UnsupportedOperationException("construct CellLayoutParams(Context,AttributeSet) isn't supported !!!");
    }

    public CellLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        // Always throws as well, so wrapping generic params into this type is not possible.
        throw new UnsupportedOperationException("construct CellLayoutParams(ViewGroup.LayoutParams) isn't supported !!!");
    }

    public CellLayoutParams(ItemCell cellInfo) {
        // Starts at MATCH_PARENT (-1) in both axes until layoutCell assigns a real size.
        super(-1, -1);
        if (cellInfo == null) {
            throw new NullPointerException("param can't null!!");
        }
        this.cellInfo = cellInfo;
        this.dragOffsetY = 0;
    }

    public int getCellKey() {
        return ItemCell.packSpan(this.cellInfo.spanX, this.cellInfo.spanY);
    }

    public void setCellFlags(int i) {
        this.cellInfo.setSpanPacked(i);
    }

    public void setCellPosition(int x, int y) {
        this.cellInfo.cellX = x;
        this.cellInfo.cellY = y;
    }

    /**
     * The spanX and spanY arguments act as the gap between cells. Example: cellWidth 100, gap 10
     * and a cell span of 2 give width 2*100 + 1*10 = 210 minus side margins. With cellX 1 and left
     * 20, pixelX = 20 + 1*110 + leftMargin.
     */
    public void layoutCell(int cellWidth, int cellHeight, int spanX, int spanY, int left, int top) {
        int spanX0 = this.cellInfo.spanX;
        int spanY0 = this.cellInfo.spanY;
        int cellX = this.cellInfo.cellX;
        int cellY = this.cellInfo.cellY;
        width = spanX0 * cellWidth + (spanX0 - 1) * spanX - leftMargin - rightMargin;
        height = spanY0 * cellHeight + (spanY0 - 1) * spanY - topMargin - bottomMargin;
        this.pixelX = left + cellX * (cellWidth + spanX) + this.leftMargin;
        this.pixelY = top + (cellHeight + spanY) * cellY + this.topMargin;
    }

    public int getCellX() {
        return this.cellInfo.cellX;
    }

    public void offsetRow(int row) {
        this.cellInfo.cellY += row;
        this.dragOffsetY += row;
    }

    public int getCellY() {
        return this.cellInfo.cellY;
    }

    public int getSpanX() {
        return this.cellInfo.spanX;
    }

    public int getSpanY() {
        return this.cellInfo.spanY;
    }
}
