/*
 * Builds a three-column grid of shared themes for one review status. The constructor fills the
 * grid from the on-disk copy of the last list. loadContent then asks the server once for up to 30
 * themes. onResult swaps in the new list, saves it under the same per-status key and refreshes the
 * adapter. The scroll listener and adapter reach the list and loader through this page's package
 * fields.
 */
package com.welrovan.windowsphone8.setting.view;

import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.setting.view.base.BaseViewHandler;
import com.app.common.util.DensityUtils;
import com.app.common.util.SerializeUtils;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.remote.ThemeListRequest;
import com.welrovan.windowsphone8.server.CommentTask;
import com.welrovan.windowsphone8.setting.MyShareThemeAct;
import com.welrovan.windowsphone8.setting.model.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes this user shared that have one review status (3 passed, 0 in review, 2 refused), in
 * a grid of three columns. The last list is cached on disk and shown until the server answers.
 */
public class UserThemeListPage extends BaseViewHandler implements TaskCallback {

	MyShareThemeAct activity;
	int themeStatus;
	List<AppData> themes = new ArrayList<AppData>();
	ImageLoader scrollLoader = new ImageLoader();
	private GridView gridView;
	private ThemeListAdapter adapter;
	private final String cacheKey;
	private boolean loaded;

	public UserThemeListPage(MyShareThemeAct activity, int status) {
		this.activity = activity;
		themeStatus = status;
		int gap = (int) DensityUtils.dpToPx(activity, 10.0F);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		int longSide = Math.max(dm.widthPixels, dm.heightPixels);
		// Four gaps are subtracted: two for the padding and two between three columns. For
		// example, a 1080px short side with 30px gaps gives (1080-120)/3 = 320.
		int itemWidth = (shortSide - gap * 4) / 3;
		gridView = new GridView(activity);
		gridView.setNumColumns(3);
		gridView.setHorizontalSpacing(gap);
		gridView.setVerticalSpacing(gap);
		gridView.setPadding(gap, gap, gap, gap);
		gridView.setOnScrollListener(new ThemeListScrollListener(this));
		adapter = new ThemeListAdapter(this, activity, activity.textColor, itemWidth,
				longSide * itemWidth / shortSide);
		gridView.setAdapter(adapter);

		cacheKey = ThemeFiles.getUserThemeListPath(status);
		// Any read or cast failure is swallowed, so the page starts with the empty list.
		try {
			List<AppData> cached = (List<AppData>) SerializeUtils.readObject(cacheKey);
			if (cached != null) {
				themes = cached;
			}
		} catch (Exception e) {
		}
	}

	/** Lets the loader fetch the rows on screen plus three more. */
	final void preloadVisibleItems() {
		// Clamps to the list end. With an empty list last is -1, so the range ends at 2.
		int last = Math.min(gridView.getLastVisiblePosition(), themes.size() - 1);
		scrollLoader.setRange(gridView.getFirstVisiblePosition(), last + 3);
		scrollLoader.resume();
	}

	@Override
	public View getView() {
		return gridView;
	}

	@Override
	public LinearLayout[] getSideViews() {
		return null;
	}

	@Override
	public void loadContent() {
		// The flag allows one request per page until a failure clears it in onResult.
		if (!loaded) {
			loaded = true;
			new CommentTask(activity, "http://themes.example/wp8/ThemeList.aspx?pagesize=30&status="
					+ themeStatus, null).setRefresh(true).setCallback(this).start();
		}
		// Resumes the loader on every call, even when no new request is made.
		scrollLoader.resume();
	}

	@Override
	public void onShow() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStatus(int taskId, boolean showProgress) {
	}

	@Override
	public void onResult(int taskId, boolean success, Message msg) {
		ThemeListRequest result = (ThemeListRequest) msg.obj;
		if (result == null || result.hasError()) {
			// the next selection tries again
			loaded = false;
			return;
		}
		themes = result.themes;
		SerializeUtils.writeObject(themes, cacheKey);
		adapter.notifyDataSetChanged();
	}
}
