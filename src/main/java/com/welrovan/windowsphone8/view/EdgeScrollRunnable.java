/*
 * Delayed scroll of the cell layout by one cell height, posted by DragController while a drag
 * stays near an edge. Direction 0 scrolls up and any other value scrolls down. Resetting the state
 * afterwards lets a later edge move post another scroll.
 */
package com.welrovan.windowsphone8.view;

class EdgeScrollRunnable implements Runnable {
	private int direction;

	private int amount;

	final DragController controller;

	EdgeScrollRunnable(DragController c) {
		controller = c;
	}

	void set(int dir, int amt) {
		direction = dir;
		amount = amt;
	}

	@Override
	public void run() {
		if (controller.cellLayout != null) {
			if (direction == 0) {
				controller.cellLayout.scrollUp(amount);
			} else {
				controller.cellLayout.scrollDown(amount);
			}
			controller.edgeScrollState = 0;
		}
	}
}
