package com.welrovan.windowsphone8.db;

import java.util.ArrayList;

class BindItemRangeTask implements Runnable {
    final LoaderTask loader;
    final ModelCallbacks callbacks;
    final ArrayList items;
    final int start;
    final int count;

    BindItemRangeTask(LoaderTask loader, ModelCallbacks callbacks, ArrayList items, int start, int count) {
        this.loader = loader;
        this.callbacks = callbacks;
        this.items = items;
        this.start = start;
        this.count = count;
    }

    @Override
    public void run() {
        // Check that mCallbacks hasn't changed.
        final ModelCallbacks callbacks = loader.getActiveCallbacks(this.callbacks);
        if (callbacks != null) {
            callbacks.bindItemsInRange(items, start, start + count);
        }
    }
}
