package com.solrano.widget.layout;

import com.solrano.widget.dragview.DragView;

import java.util.List;

/**
 * The editor's values that the background and "more" menus read and change.
 */
public interface ItemValues
{
    List<DragView> getValue();

    int getBackColor();

    void setBackColor(int color);

    /** Rows in the high nibble, columns in the low one. */
    int getCellSize();

    void setCellSize(int row, int col);

    boolean isGridShown();

    void setGridShown(boolean shown);

    void save();

    void openWidget();

    void clearDragViews();
}
