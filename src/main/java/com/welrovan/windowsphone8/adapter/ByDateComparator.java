/*
 * Orders apps by install time, oldest first, and breaks ties by comparing titles with the default
 * locale's Collator.
 */
package com.welrovan.windowsphone8.adapter;

import com.talnotor.appcache.AppInfo;

import java.text.Collator;
import java.util.Comparator;

public class ByDateComparator implements Comparator {
    private Collator collator = Collator.getInstance();

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareItems((AppInfo) obj1, (AppInfo) obj2);
    }

    public int compareItems(AppInfo item1, AppInfo item2) {
        if (item2.installTime == item1.installTime) {
            return collator.compare(item1.title, item2.title);
        } else {
            // Long.compare avoids the overflow that subtracting two times could cause.
            return Long.compare(item1.installTime, item2.installTime);
        }
    }
}
