package com.welrovan.windowsphone8.view;

class SlideshowRunnable implements Runnable {

	final GalleryCellView cell;

	SlideshowRunnable(GalleryCellView cell) {
		this.cell = cell;
	}

	@Override
	public void run() {
		cell.showNext();
		// When countdown goes negative or running is cleared, resets countdown to 4 and stops.
		// Otherwise it re-posts after 8.5 s.
		if (cell.countdown < 0 || !cell.running) {
			cell.countdown = 4;
			cell.running = false;
			return;
		}
		cell.postDelayed(cell.slideshowRunnable, 8500L);
		cell.countdown--;
	}
}
