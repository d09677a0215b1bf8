package com.welrovan.windowsphone8.view;

import java.sql.Date;
import java.util.Comparator;

import z.hol.net.download.task.DownloadTask;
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
        // Returns 1 when the first task is older, so newer ones sort first. Tasks without a record
        // sort last.
        return firstInfo != null && secondInfo != null ? Long.compare(secondInfo.getTime(), firstInfo.getTime()) : Boolean.compare(firstInfo == null, secondInfo == null);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((DownloadTask) lhs, (DownloadTask) rhs);
    }
}
