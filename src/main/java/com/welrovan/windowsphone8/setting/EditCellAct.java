/*
 * Hosts the settings page for one launcher cell. onCreate rebuilds the cell from the Intent, from
 * a cellType extra, or from saved state, then picks a setting view by the cell's class and shows
 * it as a single page. Activity results, resumes and back presses are forwarded to that view. The
 * cell is also written to the saved-state bundle so it can be rebuilt on recreation.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.cell.AppWidgetCell;
import com.welrovan.windowsphone8.cell.CellFactory;
import com.welrovan.windowsphone8.cell.ItemCell;
import com.welrovan.windowsphone8.cell.TripleValueCell;
import com.welrovan.windowsphone8.setting.view.AppCellSettingView;
import com.welrovan.windowsphone8.setting.view.AppWidgetCellSettingView;
import com.welrovan.windowsphone8.setting.view.CellSettingView;
import com.welrovan.windowsphone8.setting.view.ItemCellSettingView;
import com.welrovan.windowsphone8.setting.view.TripleValueCellSettingView;
import com.welrovan.windowsphone8.cache.BitmapCache;

public class EditCellAct extends ViewPageAct {

	private CellSettingView cellView = null;
	private AppWidgetCell toggleCell;
	private ItemCell cell;
	private AppCell gridCell;

	/**
	 * Left empty; the page is built in onCreate instead.
	 */
	@Override
	protected void notifyLauncherActivity() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		// Only successful results reach the setting view; all other results go to the superclass.
		if(resultCode != Activity.RESULT_OK){
			super.onActivityResult(requestCode, resultCode, resultIntent);
			return;
		}else{
			cellView.onActivityResult(requestCode, resultCode, resultIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.facade_settings));
		titleView.setPadding(titleView.getPaddingLeft(),
				titleView.getPaddingTop(), titleView.getPaddingRight(), 40);
		titleLayout.setVisibility(View.GONE);
		Intent it = getIntent();
		cell = ItemCell.fromIntent(it);
		if (cell == null) { // 如果通过传递类型创建
			int type = it.getIntExtra("cellType", 0);
			if (type > 0) {
				cell = CellFactory.getInstance().createCell(type);
			}
		}
		// Saved state wins over the Intent. When the bundle holds cell_cellType, a fresh cell of
		// that type is filled from the bundle and replaces any cell read above.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("cell_cellType")) {
			// 通过Bundle方式创建
			int type = savedInstanceState.getInt("cell_cellType");
			cell = CellFactory.getInstance().createCell(type);
			cell.readFromBundle(savedInstanceState);
		}

		// With no cell from any source there is nothing to edit, so the activity closes before
		// cellView is assigned.
		if (cell == null) {
			finish();
			return;
		} else {

			View view;

			// The checks run in this order and the first match chooses the view; any other cell
			// gets the generic ItemCellSettingView.
			if (cell instanceof TripleValueCell) {
				cellView = new TripleValueCellSettingView(this, (TripleValueCell) cell);
				view = cellView.getView();
			} else if (cell instanceof AppCell) {
				gridCell = (AppCell) cell;
				cellView = new AppCellSettingView(this,gridCell);
				view = cellView.getView();

			}else if (cell instanceof AppWidgetCell) {
				toggleCell = (AppWidgetCell) cell;
				cellView = new AppWidgetCellSettingView(this,toggleCell);
				view = cellView.getView();
			} else {
				cellView = new ItemCellSettingView(this, cell);
				view = cellView.getView();
			}
			String title = getString(R.string.facade_settings);
			addPage(title, view);
			showSinglePage();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops cached bitmaps whose keys contain this activity's name.
		BitmapCache.removeKeysContaining("EditCellAct");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// The view may handle back itself; the result is marked cancelled only when it does
			// not.
			if(!cellView.consumesBack()){
				setResult(Activity.RESULT_CANCELED);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		cellView.onShow();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads this back only when the bundle contains cell_cellType.
		if (cell != null) {
			cell.writeToBundle(outState);
		}
	}
}
