/*
 * Mutable holder for one int position, which starts at 0.
 */
package com.welrovan.windowsphone8.view;

class PositionHolder {
	int position;
}
