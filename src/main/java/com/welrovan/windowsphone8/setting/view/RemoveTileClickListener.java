/*
 * Shows a themed warning dialog before a tile is removed. Confirming hands off to
 * ConfirmRemoveClickListener, which returns the tile marked for deletion, and cancelling goes to
 * CancelRemoveClickListener.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class RemoveTileClickListener implements View.OnClickListener
{
	RemoveTileClickListener(TripleValueCellSettingView aowner)
	{
		owner = aowner;
	}

	final TripleValueCellSettingView owner;

	@Override
	public void onClick(final View v)
	{
		// Both button listeners get this listener, and through it reach the owning settings view.
		new ThemedInputDialog(owner.activity).setTitleText(owner.activity.getString(R.string.warning))
				.setMessage(owner.activity.getString(R.string.warning_msg_remove_tile))
				.setPositiveButton(owner.activity.getString(R.string.ok), new ConfirmRemoveClickListener(this))
				.setNegativeButton(owner.activity.getString(R.string.cancel), new CancelRemoveClickListener(this)).show();
	}
}
