/*
 * Carries one page of results together with the total page count and the page number it came from;
 * the public fields default to zero and a null list.
 */
package com.welrovan.windowsphone8.model;

import java.util.List;

public class PagedList<T> {

    public List<T> items;
    public int pageCount = 0;
    public int pageNo = 0;

    public PagedList() {
    }

    public PagedList(int pageCount, int pageNo, List<T> items) {
        this.pageCount = pageCount;
        this.pageNo = pageNo;
        this.items = items;
    }

    /**
     * Returns true for both a null list and an empty list, so callers need no separate null check.
     */
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
