/*
 * Negative-button handler for the remove-tile dialog; it holds that dialog's
 * RemoveTileClickListener, and its click performs no action.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

class CancelRemoveClickListener implements View.OnClickListener
{
	CancelRemoveClickListener(RemoveTileClickListener aowner)
	{
		owner = aowner;
	}

	final RemoveTileClickListener owner;

	@Override
	public void onClick(View v)
	{

	}
}
