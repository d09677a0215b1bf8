package com.welrovan.windowsphone8.view;

import java.sql.Date;
import java.util.Comparator;

import z.hol.download.task.entity.DownloadTask;
import z.hol.model.TaskRecord;

// Orders download tasks newest first
class DownloadDateComparator implements Comparator {
    final DownloadListPage page;

    DownloadDateComparator(DownloadListPage page) {
        this.page = page;
    }

    public int compareByDate(DownloadTask firstItem, DownloadTask secondItem) {
        TaskRecord firstInfo = firstItem.getRecord();
        TaskRecord secondInfo = secondItem.getRecord();
        // Returns 1 when the first task is older, so newer ones sort first. When either record is
        // null the result is -2.
        return firstInfo != null && secondInfo != null ? new Date(firstInfo.getTime()).before(new Date(secondInfo.getTime())) ? 1 : -1 : -2;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((DownloadTask) lhs, (DownloadTask) rhs);
    }
}
