/*
 * Handles clicks on the tile settings screen, dispatching on the clicked view's id. Picker buttons
 * start a sub-screen for a result under its own request code, passing the current tile value as
 * input. The confirm and cancel buttons end the activity, with the tile written into the result or
 * with a cancelled result.
 */
package com.welrovan.windowsphone8.setting.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnotor.appcache.AppInfo;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.setting.ColorPickerAct;
import com.welrovan.windowsphone8.setting.IconPickAct;
import com.welrovan.windowsphone8.setting.SettingDeskItemsAct;
import com.welrovan.windowsphone8.setting.SettingLightItemsAct;

class SettingsClickListener implements View.OnClickListener {
	SettingsClickListener(TripleValueCellSettingView aowner) {
		owner = aowner;
	}

	final TripleValueCellSettingView owner;

	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.act_edit_cell_choose_textcolor_layout:
			// Both colour pickers use request code 1; they differ in the "changeid" layout id and
			// in the type and title extras sent only for the background picker.
			Intent intent = new Intent(owner.context, ColorPickerAct.class);
			intent.putExtra("changeid",
					R.id.act_edit_cell_choose_textcolor_layout);
			owner.activity.startActivityForResult(intent, 1);
			break;
		case R.id.tile_bg_color:
			intent = new Intent(owner.context, ColorPickerAct.class);
			intent.putExtra("extral_type", 1);
			intent.putExtra("extral_title",
					owner.activity.getString(R.string.facade_settings));
			intent.putExtra("changeid",
					R.id.act_edit_cell_choose_bgcolor_layout);
			owner.activity.startActivityForResult(intent, 1);
			break;
		case R.id.confirm_btn_text:
			// Confirm returns a new intent that holds only the tile's fields.
			intent = new Intent();
			owner.tile.writeToIntent(intent);
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();
			break;
		case R.id.cancel_btn_text:
			owner.activity.setResult(Activity.RESULT_CANCELED);
			owner.activity.finish();
			break;
		case R.id.select_icon:
		case R.id.select_icon_btn:
			owner.pickImage();
			break;
		case R.id.pic_position_linear:
			intent = new Intent(owner.context, SettingDeskItemsAct.class);
			intent.putExtra("PAGE", 700);
			intent.putExtra("extral_value", owner.tile.getGravityLow());
			owner.activity.startActivityForResult(intent, 5);
			break;
		case R.id.tile_open_mode:
			intent = new Intent(owner.context, SettingLightItemsAct.class);
			// The light-item pages 100, 200 and 300 each get one of the tile's three values and
			// answer under codes 33, 34 and 35.
			intent.putExtra("page", 100);
			intent.putExtra("item", owner.tile.firstValue);
			owner.activity.startActivityForResult(intent, 33);
			break;
		case R.id.tile_light_mode:
			intent = new Intent(owner.context, SettingLightItemsAct.class);
			intent.putExtra("page", 200);
			intent.putExtra("item", owner.tile.secondValue);
			owner.activity.startActivityForResult(intent, 34);
			break;
		case R.id.tile_light_long:
			intent = new Intent(owner.context, SettingLightItemsAct.class);
			intent.putExtra("page", 300);
			intent.putExtra("item", owner.tile.thirdValue);
			owner.activity.startActivityForResult(intent, 35);
			break;
		case R.id.tile_second_pic:
			intent = new Intent(owner.context, IconPickAct.class);
			Bundle exs = new Bundle();
			// tile types 1 and 3 carry their own icon; others use the icon of the launched app
			if ((owner.tile.cellType & 0xfff) == 1
					|| (owner.tile.cellType & 0xfff) == 3) {
				BitmapUtils.putBitmap(exs,
						BitmapUtils.loadBitmap(owner.context, owner.tile.appName));
			} else if (owner.tile.intent != null) {
				ComponentName name = owner.tile.intent.getComponent();
				if (name != null) {
					final AnallApp app = (AnallApp) owner.activity
							.getApplication();
					AppInfo ai = app.getModel().getAppCache().findApp(
							name.getPackageName(), name.getClassName());
					if (ai != null) {
						BitmapUtils.putBitmap(exs,
								ai.icon);
					}
				}
			}
			// The tile's span is sent as the aspect, so a tile spanning 2x1 sends 2 and 1.
			exs.putInt("aspectX", owner.tile.spanX);
			exs.putInt("aspectY", owner.tile.spanY);
			intent.putExtras(exs);
			owner.activity.startActivityForResult(intent, 9);
			break;
		}
	}
}
