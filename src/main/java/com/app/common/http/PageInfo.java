package com.app.common.http;

import java.io.Serializable;

/**
 * Paging state of a list request: pages loaded so far, the page count the server reports, how
 * many fetches were made with it, and whether the last fetch has finished.
 */
public class PageInfo implements Serializable {
    private int attempts;
    private int pageIndex;
    private int total;
    private boolean complete = true;

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    /** The number of pages loaded so far; the next request asks for the one after. */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** Makes the next request ask for the given page (1 is the first). */
    public void setPage(int page) {
        pageIndex = page - 1;
        attempts = page - 1;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean hasMore() {
        return pageIndex < total;
    }
}
