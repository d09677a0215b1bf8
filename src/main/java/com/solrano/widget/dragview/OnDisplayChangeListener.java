package com.solrano.widget.dragview;

/**
 * Told when an element's display changes, so menus that show its state can redraw.
 */
public interface OnDisplayChangeListener {
	void onDisplayChange();
}
