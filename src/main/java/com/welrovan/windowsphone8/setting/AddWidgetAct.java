/*
 * Shows the settings page for one app-widget tile. notifyLauncherActivity rebuilds the tile from
 * the starting intent and adds an AppWidgetCellSettingView page, or finishes when the intent holds
 * none. Results with RESULT_OK go to that view, others go to the base class, and each resume calls
 * the view's onShow.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.KeyEvent;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppWidgetCell;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.setting.view.AppWidgetCellSettingView;

/**
 * 磁贴设置页面
 */
public class AddWidgetAct extends ViewPageAct {

	/**
	 * 设置选项页
	 */
	private AppWidgetCellSettingView widgetOptionPage = null;

	private AppWidgetCell widgetItem;

	@Override
	protected void notifyLauncherActivity() {
		// The cast expects the intent to describe a widget tile; any other cell type throws
		// ClassCastException here.
		widgetItem = (AppWidgetCell) ItemCell.fromIntent(getIntent());

		// 未取到磁贴时关闭页面
		if (widgetItem == null) {
			finish();
		} else {
			widgetOptionPage = new AppWidgetCellSettingView(this, widgetItem);
			addPage(getString(R.string.cell_option),
					widgetOptionPage.getView());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			widgetOptionPage.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK键重写
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first press (repeat count 0) sets the cancelled result; the base class
			// still handles the key.
			setResult(RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		widgetOptionPage.onShow();
	}
}
