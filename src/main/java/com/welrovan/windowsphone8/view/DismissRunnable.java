/*
 * Leaves edit mode when run; DragController posts it for auto-dismiss.
 */
package com.welrovan.windowsphone8.view;

class DismissRunnable implements Runnable {
	final DragController controller;

	DismissRunnable(DragController c) {
		controller = c;
	}

	@Override
	public void run() {
		controller.dismissEdit();
	}
}
