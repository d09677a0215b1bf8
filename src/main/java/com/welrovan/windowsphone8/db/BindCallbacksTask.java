package com.welrovan.windowsphone8.db;

class BindCallbacksTask implements Runnable {
    final LoaderTask loader;
    final Callbacks callbacks;

    BindCallbacksTask(LoaderTask loader, Callbacks callbacks) {
        this.loader = loader;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {

        // Check that mCallbacks hasn't changed.
        final Callbacks callbacks = loader.getActiveCallbacks(this.callbacks);
        if (callbacks != null) {
            callbacks.startBinding();
        }
    }
}
