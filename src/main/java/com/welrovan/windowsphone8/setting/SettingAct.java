/*
 * Hosts the desktop settings as three pages (theme, lock screen and app list), each built from a
 * page object whose view is passed to addPage. setPage rebuilds everything by clearing pages and
 * rerunning onCreate, and pendingPage carries the chosen page into that rebuild. Activity results
 * and onResume are forwarded to the three page objects.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.AppListSettingPage;
import com.welrovan.windowsphone8.setting.view.LockScreenSettingView;
import com.welrovan.windowsphone8.setting.view.SettingLayout;
import com.welrovan.windowsphone8.settings.AppThemeSettings;
import com.welrovan.windowsphone8.view.CellView;
import com.welrovan.windowsphone8.view.DiyWidgetCellView;
import com.welrovan.windowsphone8.view.SimpleCellView;

import java.util.List;

/**
 * 桌面设置页面
 * 
 */
public class SettingAct extends ViewPageAct {
	// 主题设置
	private SettingLayout themeSettingsView;
	// 锁屏设置
	private LockScreenSettingView lockSettingsView;
	// 所有应用设置
	private AppListSettingPage appListSettingsView;

	// 刷新设置页面并更新桌面图标标题
	public void updateBarService() {
		// setPage(0) rebuilds the screen first; the launcher refresh below runs only when a
		// launcher and its screen layout exist.
		setPage(0);
		AnallLauncher launcher = AnallApp.getInstance().launcher;
		if(launcher == null || launcher.screenLayout == null)
			return;
		// Type 0 cells are cast to SimpleCellView and re-read their stored titles; type 39 cells
		// are cast to DiyWidgetCellView and re-apply their own widget.
		List<CellView> cellsOfType = launcher.screenLayout.getCellsByType(0);
		if (cellsOfType != null && cellsOfType.size() > 0) {
			for (int i = 0; i < cellsOfType.size(); i++) {
				CellView cellView = cellsOfType.get(i);
				SimpleCellView oCell = (SimpleCellView) cellView;
				String cellInfo = oCell.getCellInfo().title;
				oCell.setTitleText(cellInfo);
			}
		}
		cellsOfType = launcher.screenLayout.getCellsByType(39);
		if (cellsOfType != null && cellsOfType.size() > 0) {
			for (int i = 0; i < cellsOfType.size(); i++) {
				DiyWidgetCellView diyCellView = (DiyWidgetCellView) cellsOfType.get(i);
				diyCellView.setWidget(diyCellView.widget);
			}
		}
		AppThemeSettings themePrefs = new AppThemeSettings(SettingAct.this);
		// The values 1 and 2 choose between two all-apps titles; any other value leaves the title
		// unchanged.
		int isarrange = themePrefs.getThemeAppList();
		if (isarrange == 1) {
			launcher.setAllAppsTitle(getString(R.string.app));
		} else if (isarrange == 2) {
			launcher.setAllAppsTitle(getString(R.string.app1));
		}
	}

	@Override
	protected void notifyLauncherActivity() {
		// 初始化主题设置页面
		titleView.setText(getString(R.string.system_theme));
		themeSettingsView = new SettingLayout(this);
		addPage(getString(R.string.theme_settings),
				themeSettingsView.getView());
		// 锁屏设置
		lockSettingsView = new LockScreenSettingView(this);
		addPage(getString(R.string.lock_settings),
		lockSettingsView.getView());
		// 所有应用设置
		appListSettingsView = new AppListSettingPage(this);
		addPage(getString(R.string.applist_settings),
				appListSettingsView.getView());
		// 初始显示页
		startPage = getIntent().getIntExtra("extral_page", 0);
		if(pendingPage >= 0){
			startPage = pendingPage;
			pendingPage = -1;
		}
	}

	private int pendingPage = -1;
	/**
	 * Stores the page for the next notifyLauncherActivity run, and clears pages before
	 * onCreate(null) so the three pages are not added twice.
	 */
	public void setPage(int page){
		pendingPage = page;
		pages.clear();
		onCreate(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result goes to the base class. Otherwise the pages are asked in order, and
		// the first one to return true ends the search.
		if (resultCode == RESULT_CANCELED) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (themeSettingsView.onActivityResult(requestCode,
				resultCode, data)) {
			return;
		} else if (lockSettingsView.onActivityResult(requestCode,
				resultCode, data)) {
			return;
		} else if (appListSettingsView.onActivityResult(requestCode,
				resultCode, data)) {
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		themeSettingsView.onShow();
		lockSettingsView.onShow();
		appListSettingsView.onShow();
	}

}
