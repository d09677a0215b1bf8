package com.talnotor.colorpick;

/**
 * Anything the user picks a colour with.
 */
public interface ColorPicker {
	int getColor();
}
