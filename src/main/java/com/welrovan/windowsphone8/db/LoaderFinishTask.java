package com.welrovan.windowsphone8.db;

/**
 * Wakes the waiting loader once the queued callbacks have run.
 */
class LoaderFinishTask implements Runnable {
    final LoaderTask loader;

    LoaderFinishTask(LoaderTask loader) {
        this.loader = loader;
    }

    public void run() {
        synchronized (loader) {
            // Set under the loader's lock before notify, so the waiting loop sees it.
            loader.callbackDone = true;
            loader.notify();
        }
    }
}
