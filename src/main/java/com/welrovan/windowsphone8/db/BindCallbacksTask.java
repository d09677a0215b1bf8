/*
 * Runnable for the callback queue that tells the launcher callbacks to start binding, but only
 * while the loader still reports those same callbacks as active.
 */
package com.welrovan.windowsphone8.db;

class BindCallbacksTask implements Runnable {
    final LoaderTask loader;
    final ModelCallbacks callbacks;

    BindCallbacksTask(LoaderTask loader, ModelCallbacks callbacks) {
        this.loader = loader;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {

        // Check that mCallbacks hasn't changed.
        final ModelCallbacks callbacks = loader.getActiveCallbacks(this.callbacks);
        if (callbacks != null) {
            callbacks.startBinding();
        }
    }
}
