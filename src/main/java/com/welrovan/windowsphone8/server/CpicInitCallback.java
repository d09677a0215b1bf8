package com.welrovan.windowsphone8.server;

/**
 * Receives the CpicInitParser once CpicInitTask's request completes.
 */
public interface CpicInitCallback {
	public void onInitLoaded(CpicInitParser parser);
}
