/*
 * Serializable grid layout: column and row counts, icon width and height, and page count, each an
 * int starting at 0 with a plain getter and setter. No range is checked, so zero or negative
 * values pass through unchanged.
 */
package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

public class LayoutSettings implements Serializable {

    private int columns;
    private int rows;
    private int iconWidth;
    private int iconHeight;
    private int pageCount;

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
