/*
 * Orders apps by launch count, highest first, and breaks ties by comparing titles with the default
 * locale's Collator.
 */
package com.welrovan.windowsphone8.adapter;

import com.talnotor.appcache.AppInfo;

import java.text.Collator;
import java.util.Comparator;

public class DescendingCountComparator implements Comparator {
    private Collator collator = Collator.getInstance();

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareItems((AppInfo) obj1, (AppInfo) obj2);
    }

    public int compareItems(AppInfo item1, AppInfo item2) {
        if (item2.launchCount == item1.launchCount) {
            return collator.compare(item1.title, item2.title);
        } else {
            // Subtracting item1 from item2 puts larger counts first: counts 5 and 2 give -3, so
            // the 5 sorts ahead.
            return item2.launchCount - item1.launchCount;
        }
    }
}
