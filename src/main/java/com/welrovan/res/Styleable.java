package com.welrovan.res;

import com.welrovan.windowsphone8.R;

/**
 * Attribute sets of the app's own XML files, in the index order their readers use.
 */
public final class Styleable {

    /**
     * The attributes of one tile in xml/cell_default: 0 package, 1 class, 2 action, 3 cellX,
     * 4 cellY, 5 spanX, 6 spanY, 7 cellType, 8 textColor, 9 backColor, 10 gravity, 11 widgetId,
     * 12 icon (asset path), 13 title.
     */
    public static final int[] Cell = {
            R.attr.cellPackage, R.attr.cellClass, R.attr.cellAction, R.attr.cellX, R.attr.cellY,
            R.attr.cellSpanX, R.attr.cellSpanY, R.attr.cellType, R.attr.cellTextColor,
            R.attr.cellBackColor, R.attr.cellGravity, R.attr.cellWidgetId, R.attr.cellIcon,
            R.attr.cellTitle
    };

    private Styleable() {
    }
}
