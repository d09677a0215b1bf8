/*
 * Theme download activity that builds a DownloadQueue from the DownloadTaskManager's tasks,
 * registers a DownloadManagerListener, and shows two pages: a simple list and a full list.
 * notifyLauncherActivity must run first, because it sets downloadManager, downloadList and tabs,
 * which later callbacks use. Key presses, results, pause and resume go to the page whose view
 * matches currentView. onDestroy detaches the listener and releases every page.
 */
package com.welrovan.windowsphone8.download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import com.welrovan.windowsphone8.setting.ViewPageAct;
import com.welrovan.windowsphone8.view.DownloadListPage;
import com.welrovan.windowsphone8.view.DownloadPageBase;
import com.welrovan.windowsphone8.view.DownloadSimpleListPage;

import java.util.ArrayList;
import java.util.List;

import z.hol.net.download.model.DownloadItem;
import z.hol.net.download.DownloadListener;
import z.hol.download.core.impl.AppDownloadItem;
import z.hol.net.download.task.DownloadTaskManager;

/**
 * 主题下载界面（包含两个子界面：正在下载 和 下载完成）
 * 
 */
public class DownloadManagerAct extends ViewPageAct {
	private ArrayList<DownloadPageBase> tabs;
	private View currentView;

	DownloadQueue downloadList;
	DownloadTaskManager downloadManager;

	/**
	 * Returns false when the id is already in the downloading list. Otherwise it fetches the task
	 * from the manager, appends it to that list, and returns true.
	 */
	private boolean hasDownload(long id) {
		List<AppDownloadItem> waitList = downloadList.getDownloading();
		for (int i = 0; i < waitList.size(); i++) {
			AppDownloadItem item = waitList.get(i);
			if (id == item.getId()) {
				return false;
			}
		}
		AppDownloadItem cc = (AppDownloadItem) downloadManager.getTask(id);
		downloadList.addDownloading(cc);
		return true;
	}

	/**
	 * Gives code in this package a way to run the private hasDownload check.
	 */
	static boolean checkDownload(DownloadManagerAct act, long id) {
		return act.hasDownload(id);
	}

	/**
	 * Built during field initialisation with a reference to this activity; this same instance must
	 * be passed to removeListener in onDestroy.
	 */
	private DownloadListener listener = new DownloadManagerListener(this);

	private void initTabs() {
		titleView.setText(com.welrovan.windowsphone8.R.string.theme_market);
		tabs = new ArrayList<DownloadPageBase>(2);

		tabs.add(new DownloadSimpleListPage(this));
		tabs.add(new DownloadListPage(this));
		addPage(getString(com.welrovan.windowsphone8.R.string.downloading), tabs.get(0).getView());
		addPage(getString(com.welrovan.windowsphone8.R.string.downloaded), tabs.get(1).getView());
		onTabSelected(pages.get(0));
	}

	@Override
	protected void notifyLauncherActivity() {
		// Order matters: the manager must exist before loadDownloads queries it, and the queue is
		// filled before initTabs builds the pages.
		downloadManager = DownloadTaskManager.getInstance(this);
		downloadManager.addListener(listener);
		loadDownloads();
		initTabs();
	}

	@Override
	protected void onTabSelected(View tab) {
		currentView = tab;
		for (DownloadPageBase page : tabs) {
			if (currentView == page.getView()) {
				setBottomLayouts(page.getSideViews());
				page.loadContent();
				break;
			}
		}
	}

	public DownloadQueue updateBarService() {
		return downloadList;
	}

	public void initViews() {
		for (DownloadPageBase page : tabs) {
			page.onFinish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean result = false;
		for (DownloadPageBase page : tabs) {
			// Every page is visited, but only the one whose view is current overwrites result with
			// its answer; the rest leave it as is, so the superclass sees only unconsumed results.
			result = (currentView == page.getView()) ? page
					.onActivityResult(requestCode, resultCode, data) : result;
		}

		if (!result) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloadManager != null) {
			downloadManager.removeListener(listener);
		}
		for (DownloadPageBase page : tabs) {
			page.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		for (DownloadPageBase page : tabs) {
			if (currentView == page.getView()) {
				result = page.consumesBack();
				break;
			}
		}
		return result ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (DownloadPageBase page : tabs) {
			if (currentView == page.getView()) {
				page.onPause();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		for (DownloadPageBase page : tabs) {
			if (currentView == page.getView()) {
				page.onShow();
				break;
			}
		}
	}

	private void loadDownloads() {
		downloadList = new DownloadQueue();
		// A null task list leaves the new queue empty.
		List<DownloadItem> downloaded = downloadManager.getTasks();
		if (downloaded != null) {
			for (DownloadItem item : downloaded) {
				long id = item.getId();
				int state = downloadManager.getStatus(id);
				// Items in state 3 go to the waiting list; every other state, including -1, goes
				// to the downloading list.
				if (state == 3) {
					downloadList.addWaiting((AppDownloadItem) item);
				} else if (state == -1) {
					if (item != null)
						downloadList.addDownloading((AppDownloadItem) item);
				} else {
					downloadList.addDownloading((AppDownloadItem) item);
				}
			}
		}
	}
}
