/*
 * Posted after a delete so that the widget adapter refreshes its rows on the root view's thread.
 */
package com.welrovan.windowsphone8.setting;

class NotifyDataRunnable implements Runnable {
	final DeleteWidgetListener listener;

    NotifyDataRunnable(DeleteWidgetListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.item.widgetAct.adapter.notifyDataSetChanged();
    }
}
