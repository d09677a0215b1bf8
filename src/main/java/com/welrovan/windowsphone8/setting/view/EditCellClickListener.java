/*
 * Routes clicks on the tile-editing screen by view id. The colour, picture-position and
 * app-binding views start picker activities for a result, and each uses its own request code (1, 7
 * or 3), which comes back to the activity's onActivityResult. Both icon views hand off to the
 * page's pickImage. The confirm view returns the edited tile data with RESULT_OK, and the cancel
 * view returns RESULT_CANCELED; both then finish the activity. Views with any other id fall
 * through the switch and do nothing.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.IconCell;
import com.welrovan.windowsphone8.cell.TimeCell;
import com.welrovan.windowsphone8.setting.AppPickAct;
import com.welrovan.windowsphone8.setting.ColorPickerAct;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;

class EditCellClickListener implements View.OnClickListener
{
	final ItemCellSettingView page;
	
	EditCellClickListener(ItemCellSettingView page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		// choose bg color
		case R.id.tile_bg_color:
			intent = new Intent(page.context, ColorPickerAct.class);
			// The changeid extra carries a layout id, so the colour picker receives the id of the
			// layout it is changing.
			intent.putExtra("extral_type", 1);
			intent.putExtra(
					"changeid",
					R.id.act_edit_cell_choose_bgcolor_layout);
			page.activity.startActivityForResult(intent,
					1);
			break;
		// select pic position
		case R.id.pic_position_linear:
			// A TimeCell sends its raw gravity field and an IconCell sends getGravityLow(); for
			// any other cell type, no activity is started.
			if (page.tileData instanceof TimeCell)
			{
				intent = new Intent(page.context, SettingDeskItemsAct.class);
				intent.putExtra("PAGE", 700);
				intent.putExtra("extral_value", page.tileData.gravity);
				page.activity.startActivityForResult(intent,
						7);
			}
			else if (page.tileData instanceof IconCell)
			{
				intent = new Intent(page.context, SettingDeskItemsAct.class);
				intent.putExtra("PAGE", 700);
				intent.putExtra("extral_value",
						page.tileData.getGravityLow());
				page.activity.startActivityForResult(intent,
						7);
			}
			break;
		// binding app
		case R.id.binding_app:
			intent = new Intent(page.context, AppPickAct.class);
			intent.putExtra("extral_text",
					page.activity.getString(R.string.binding_app));
			// whether is shortcut or not
			if ((page.tileData.cellType & 0xFFF) == 6
					|| (page.tileData.cellType & 0xFFF) == 5)
				intent.putExtra("extral_short_cut", 1);
			page.activity.startActivityForResult(intent,
					3);
			break;
		case R.id.select_icon:
		case R.id.select_icon_btn:
			// Both the icon view and its button start the same image pick.
			page.pickImage();
			break;
		// Same as ItemCellConfirmClickListener: the edited tile goes back with RESULT_OK.
		case R.id.confirm_btn_text:
			// A fresh intent is used, so the caller gets only what writeToIntent puts into it.
			intent = new Intent();
			page.tileData.writeToIntent(intent);
			page.activity.setResult(Activity.RESULT_OK, intent);
			page.activity.finish();
			break;
		case R.id.cancel_btn_text:
			// Cancelling sends no data, so nothing from the edit reaches the caller.
			page.activity.setResult(Activity.RESULT_CANCELED);
			page.activity.finish();
			break;
		}
	}
}
