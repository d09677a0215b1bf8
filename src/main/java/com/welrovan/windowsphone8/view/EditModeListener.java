/*
 * Declares three callbacks, one told whether edit mode is starting.
 */
package com.welrovan.windowsphone8.view;

public interface EditModeListener {
	public void onEditModeChanged(boolean modeStart);

	public void updateScaleType();

	public void onEditEnd();
}
