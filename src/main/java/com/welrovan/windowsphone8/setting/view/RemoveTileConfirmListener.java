/*
 * Confirms tile removal: it writes the tile into the activity's own launching intent, sets
 * cell_delete_or_not to 1 and finishes with RESULT_OK, so the caller receives the tile together
 * with the delete flag.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RemoveTileConfirmListener implements View.OnClickListener
{
	final ItemCellRemoveTileClickListener owner;
	
	RemoveTileConfirmListener(ItemCellRemoveTileClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		// Reusing the launching intent keeps every extra the caller sent, next to the tile fields
		// and the flag added below.
		Intent intent = owner.page.activity.getIntent();
		owner.page.tileData.writeToIntent(intent);
		intent.putExtra("cell_delete_or_not", 1);
		owner.page.activity.setResult(Activity.RESULT_OK, intent);
		owner.page.activity.finish();
	}
}
