/*
 * Asks the page-change listener's activity to redraw its title layout, and is meant to be posted
 * as a Runnable.
 */
package com.welrovan.windowsphone8.setting;

class ViewPageInvalidateRunnable implements Runnable {
	
	final PageChangeListener adapter;

    ViewPageInvalidateRunnable(PageChangeListener listener) {
        this.adapter = listener;
    }

    public void run() {
        this.adapter.activity.titleLayout.invalidate();
    }
}
