/*
 * Positive-button handler for the remove-tile dialog: it returns the edited tile to the caller
 * flagged for deletion and closes the editing activity.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmRemoveClickListener implements View.OnClickListener
{
	ConfirmRemoveClickListener(RemoveTileClickListener aowner)
	{
		owner = aowner;
	}

	final RemoveTileClickListener owner;

	@Override
	public void onClick(View v)
	{
		// The launching intent is reused as result data, so any extras it arrived with go back
		// along with the tile fields and the delete flag.
		Intent data = owner.owner.activity.getIntent();
		owner.owner.tile.writeToIntent(data);
		data.putExtra("cell_delete_or_not", 1);
		owner.owner.activity.setResult(Activity.RESULT_OK, data);
		owner.owner.activity.finish();
	}

}
