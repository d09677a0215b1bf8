/*
 * Declares the callbacks for binding launcher items: two state queries, calls to start, finish and
 * clear binding, and methods that bind ItemCell ranges or bind, update and remove AppInfo lists.
 */
package com.welrovan.windowsphone8.db;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.util.ArrayList;

public interface ModelCallbacks {
    boolean isAllBound();
    boolean isBindComplete();

    void startBinding();
    void finishBinding();
    void clearBindings();

    void bindItemsInRange(ArrayList<ItemCell> items, int start, int end);
    void bindAllItems(ArrayList<AppInfo> shortcuts);
    void bindItemsAnimated(ArrayList<AppInfo> las, boolean all);

    void updateItems(ArrayList<AppInfo> items);
    void removeItems(ArrayList<AppInfo> items);
}
