/*
 * Click listener holding a ThemeDetailAct reference whose handler ignores every click.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

class NoopClickListener implements OnClickListener {
	final ThemeDetailAct detailAct;

	NoopClickListener(ThemeDetailAct detailAct){
		this.detailAct=detailAct;
	}

	@Override
	public void onClick(View v) { // Do nothing
	}
}
