/*
 * Orders apps by index letter in char code order, then by title with the default locale's
 * Collator.
 */
package com.welrovan.windowsphone8.adapter;

import com.talnotor.appcache.AppInfo;

import java.text.Collator;
import java.util.Comparator;

public class LetterComparator implements Comparator {
    private Collator collator = Collator.getInstance();

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareItems((AppInfo) obj1, (AppInfo) obj2);
    }

    public int compareItems(AppInfo item1, AppInfo item2) {
        if (item2.letter == item1.letter) {
            return collator.compare(item1.title, item2.title);
        } else {
            // Subtracting chars gives the code difference; for example, 'A' minus 'C' is -2.
            return item1.letter - item2.letter;
        }
    }
}
