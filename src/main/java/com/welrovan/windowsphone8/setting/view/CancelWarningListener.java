/*
 * Click listener that keeps the ItemCellRemoveTileClickListener it was built for; its onClick does
 * nothing when called.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class CancelWarningListener implements View.OnClickListener
{
	final ItemCellRemoveTileClickListener owner;
	
	CancelWarningListener(ItemCellRemoveTileClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		
	}
}
