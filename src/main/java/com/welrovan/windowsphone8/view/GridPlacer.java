/*
 * Contract for mapping an item index to a column and placing a view at x, y.
 */
package com.welrovan.windowsphone8.view;

import android.view.View;

public interface GridPlacer {

	public int columnFor(int index);
	public void place(View inView, int x, int y);
	
}
