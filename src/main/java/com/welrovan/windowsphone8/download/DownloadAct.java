/*
 * Activity with two download tabs, both DownloadTabView instances told apart by index 0 or 1 and
 * titled in-progress and finished. notifyLauncherActivity builds the tabs and registers their
 * views as pages. Each later lifecycle, key and result callback goes to the tab whose view matches
 * currentView. onPause walks tabs with no null check, so notifyLauncherActivity must have run
 * first.
 */
package com.welrovan.windowsphone8.download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.windowsphone8.setting.ViewPageAct;
import com.welrovan.windowsphone8.setting.view.ThemePage;
import com.welrovan.windowsphone8.view.DownloadTabView;

import java.util.ArrayList;

/**
 * 下载管理界面（包含两个子界面：正在下载 和 下载完成）
 * 
 */
public class DownloadAct extends ViewPageAct {
	private ArrayList<ThemePage> tabs;
	private View currentView;

	@Override
	protected void notifyLauncherActivity() {
		titleView.setText(com.welrovan.windowsphone8.R.string.download_manager);
		tabs = new ArrayList<ThemePage>(2);

		tabs.add(new DownloadTabView(this,0));
		tabs.add(new DownloadTabView(this,1));
		addPage(getString(com.welrovan.windowsphone8.R.string.downloading), tabs.get(0).getView());
		addPage(getString(com.welrovan.windowsphone8.R.string.downloaded), tabs.get(1).getView());
		// Selecting the first page right away installs its side views and loads its content before
		// the user taps anything.
		onTabSelected(pages.get(0));
	}
	
	@Override
	protected void onTabSelected(View tab) {
		currentView = tab;
		for(ThemePage page : tabs) {
			if(currentView == page.getView()){
				setBottomLayouts(page.getSideViews());
				page.loadContent();
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The first tab answers only while it is showing, and the next check replaces that answer
		// when the second tab is current; the superclass handles whatever neither tab consumed.
		boolean result = 
			currentView ==  tabs.get(0).getView() ? 
					tabs.get(0).onActivityResult(requestCode, resultCode, data) : false;
		
		result = currentView ==  tabs.get(1).getView() ? tabs.get(1).onActivityResult(requestCode, resultCode, data) 
				: result;
		
		if(!result){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(tabs != null && tabs.size() > 0){
			for(ThemePage page : tabs){
				if(currentView == page.getView()){
					// Every key, not only back, is offered first to the visible tab's
					// consumesBack; a false answer passes the key to the superclass.
					result |= page.consumesBack();
					break;
				}
			}
		}
		return result ? true : super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Every tab gets onDestroy on pause, not just the visible one, while onResume calls onShow
		// only on the current tab.
		for(ThemePage page : tabs){
			((DownloadTabView)page).onDestroy();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		if(currentView != null){
			for(ThemePage page : tabs){
				if(currentView == page.getView()){
					page.onShow();
					break;
				}
			}
		}
	}
	
}
