package com.welrovan.windowsphone8.view;

/**
 * Posted while a cell is dragged to another row: moves the dragged cell to the place under the
 * overlay, and the layout pushes the other cells out of its way.
 */
class LayoutUpdater implements Runnable {
	final DragController controller;
	private int left;
	private int top;
	private int spanX;

	LayoutUpdater(DragController controller) {
		this.controller = controller;
	}

	void setPosition(int left, int top, int spanX, int spanY, boolean fromTouch) {
		this.left = left;
		this.top = top;
		this.spanX = spanX;
	}

	@Override
	public void run() {
		CellView cell = controller.sourceCell;
		if (cell != null && controller.cellLayout != null) {
			int[] pos = new int[2];
			controller.cellLayout.pointToCell(left, top, 0, 0, spanX, pos);
			controller.cellLayout.moveCellTo(cell, pos[0], pos[1]);
		}
	}
}
