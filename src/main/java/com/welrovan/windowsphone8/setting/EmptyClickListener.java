/*
 * Click listener with an empty body. It is given as the cancel action of the cell count dialog, so
 * that button runs no extra code.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final ThemeOptionCheckedListener parentListener;
	
	EmptyClickListener(ThemeOptionCheckedListener listener)
	{
		this.parentListener = listener;
	}
	
	@Override
	public void onClick(View v)
	{}
}
