/*
 * Rebuilds the adapter's visible list from allItems. performFiltering, which Android's Filter runs
 * on a worker thread, keeps the rows that matches accepts and adds letter headers when the plain
 * indexed list is showing. publishResults runs on the UI thread, swaps the new list into the
 * adapter and refreshes it. The adapter's mode, index and filtering flags are read directly, so
 * their current values decide each run.
 */
package com.welrovan.windowsphone8.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.talnotor.appcache.AppInfo;

import java.util.ArrayList;
import java.util.List;

class AlphabetFilter extends Filter {
    final AlphabetAdapter adapter;
    private boolean matchAllLetters;

    AlphabetFilter(AlphabetAdapter owner) {
        super();
        adapter = owner;
    }

    private boolean matches(AppInfo info, String filter) {
        boolean result = true;
        if (info.id == -99L) {
            result = adapter.viewMode == 0 && adapter.indexEnabled;
        }
        else if (TextUtils.isEmpty(filter)) {
            result = info.hidden == 0;
        }
        else if (!adapter.filtering) {
            result = info.hidden == 0;
        }
        else {
            // Hidden apps are searched only when the settings flag is on. The query is matched
            // anywhere in the lowercased letter plus title, so letter 'c' with title 'Camera'
            // forms 'ccamera', which 'am' matches.
            if (matchAllLetters || info.hidden == 0) {
                String item = String.valueOf(info.letter) + info.title.toString();
                int index = item.toLowerCase().indexOf(filter);
                result = (index >= 0);
            }
            else {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();

        if (adapter.allItems == null) {
            synchronized (adapter.lock) {
                adapter.allItems = new ArrayList<AppInfo>(adapter.visibleItems);
            }
        }

        matchAllLetters = adapter.loader.isSearchHiddenApp();

        String filter = "";
        if (!TextUtils.isEmpty(prefix)) {
            filter = prefix.toString().toLowerCase();
        }

        ArrayList<AppInfo> values = adapter.allItems;
        int count = values.size();
        ArrayList<AppInfo> newValues = new ArrayList<AppInfo>(count);

        for (int i = 0; i < count; i++) {
            AppInfo item = values.get(i);
            if (matches(item, filter)) {
                newValues.add(item);
            }
        }

        // Headers are inserted into the new copy, so allItems itself never gains header rows here.
        if (!adapter.filtering && adapter.viewMode == 0 && adapter.indexEnabled) {
            adapter.insertLetterHeaders(newValues);
        }

        results.values = newValues;
        results.count = newValues.size();

        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.visibleItems = (List<AppInfo>) results.values;
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
