/*
 * Text watcher that does its work only after each edit: the whole current text of the field
 * becomes the filter of the launcher's app grid.
 */
package com.welrovan.windowsphone8;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the app list by the text of the search field.
 */
class SearchTextWatcher implements TextWatcher {
    final AnallLauncher launcher;

    SearchTextWatcher(AnallLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, deletions included, so clearing the field passes an empty filter.
        launcher.appGrid.setFilterText(s.toString());
    }
}
