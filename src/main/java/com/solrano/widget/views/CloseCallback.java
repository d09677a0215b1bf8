package com.solrano.widget.views;

/**
 * Told when a menu closes.
 */
public interface CloseCallback {
	void onClose();
}
