package com.welrovan.windowsphone8.setting;

class InvalidateRunnable2 implements Runnable {
	
	final PageChangeListener adapter;

    InvalidateRunnable2(PageChangeListener listener) {
        this.adapter = listener;
    }

    /**
     * Posted 50 ms after the idle scroll starts, so the title strip redraws.
     */
    public void run() {
        this.adapter.activity.titleLayout.invalidate();
    }
}
