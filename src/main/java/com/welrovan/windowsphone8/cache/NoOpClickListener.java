/*
 * Click handler whose onClick does nothing, for places where a listener must be set but no action
 * is wanted.
 */
package com.welrovan.windowsphone8.cache;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// no-op
	}
}
