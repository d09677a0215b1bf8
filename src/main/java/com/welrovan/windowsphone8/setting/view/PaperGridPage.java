/*
 * Shows one sort order of online papers for a paper type as a pull-to-refresh grid with a loading
 * indicator below it. The constructor sizes the grid from the screen and shows any cached first
 * page. loadContent or a pull-down calls refresh, which clears nextPage and asks for the first
 * page, while a pull-up calls loadMore for the next one. PaperPageLoadListener stores each reply
 * in papers and nextPage, and PaperScrollListener pauses the image loader during scrolling and
 * calls loadVisibleImages when it stops.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talnotor.screenlock.settings.LockSettings;
import com.app.common.http.PageInfo;
import com.app.common.util.SerializeUtils;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.server.ItemLoadTask;
import com.welrovan.windowsphone8.server.ResultCallback;
import com.welrovan.windowsphone8.setting.LockScreenPaperPickAct;
import com.welrovan.windowsphone8.setting.model.LaunchItem;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.view.LoadingText;
import com.welrovan.windowsphone8.view.PullToRefreshGridView;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;
import com.welrovan.windowsphone8.view.RefreshMode;

import java.util.List;

public class PaperGridPage implements ThemePage {
	LockScreenPaperPickAct activity;
	private LockSettings cache;

	OnlinePaperGridAdapter adapter;
	PullToRefreshGridView gridView;
	LoadingText loadingText;
	private View rootView;
	int columnWidth, rowHeight;
	int screenWidth, screenHeight;
	ImageLoader imageLoader;

	List<LaunchItem> papers;
	int paperType;
	private int order;

	String selectedPath;

	public PaperGridPage(LockScreenPaperPickAct activity, int order,
			int paperType) {
		this.activity = activity;
		this.order = order;
		this.paperType = paperType;

		cache = new LockSettings(this.activity);
		selectedPath = "none";
		imageLoader = new ImageLoader();
		DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		LinearLayout root = new LinearLayout(this.activity);
		root.setOrientation(LinearLayout.VERTICAL);

		gridView = createGridView(3);
		// Pulling stays off until the first page arrives; the load listener then turns on both
		// directions.
		gridView.setMode(RefreshMode.DISABLED);
		gridView.setOnScrollListener(scrollListener);
		root.addView(gridView,
				DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1));

		loadingText = new LoadingText(this.activity);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setLoadingText(this.activity.getString(R.string.loading_text),
				this.activity.textColor);
		loadingText.setVisibility(View.GONE);
		root.addView(loadingText, DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		rootView = root;

		// The key holds both paper type and order, so each sort order keeps its own cached first
		// page.
		cacheKey = ThemeFiles.getOnlineListPath(paperType, order);
		Object obj = SerializeUtils.readObject(cacheKey);
		if (obj != null) {
			papers = (List<LaunchItem>) obj;
			if (papers != null) {
				adapter = new OnlinePaperGridAdapter(this);
				gridView.setAdapter(adapter);
			}
		}
	}

	private PullToRefreshGridView createGridView(int i) {
		int spacing = (int) DensityUtils.dpToPx(activity, 10);
		int bitmapWidth = screenWidth;
		// type 1 images are twice the screen width, so one column fewer
		if (paperType == 1) {
			i--;
			bitmapWidth *= 2;
		}
		// Spacing is subtracted once per column. Example with a 1080x1920 screen and 30 px
		// spacing: paperType 0 gives 3 columns of (1080-90)/3 = 330 px and rows of 330*1920/1080 =
		// 586 px; paperType 1 gives 2 columns of 510 px and rows of 510*1920/2160 = 453 px.
		columnWidth = (screenWidth - spacing * i) / i;
		rowHeight = columnWidth * screenHeight / bitmapWidth;
		PullToRefreshGridView gridView = new PullToRefreshGridView(activity);
		gridView.setNumColumns(i);
		gridView.setHorizontalSpacing(spacing);
		gridView.setVerticalSpacing(spacing);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setFadingEdgeLength(0);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		return gridView;
	}

	/**
	 * For every paperType except 1, a missing or "none" lock background maps to
	 * BitmapUtils.DEFAULT_LOCK_PAPER, so the default shows as selected. For paperType 1, "none" is kept.
	 */
	private void loadSelectedPath() {
		if (paperType != 1) {
			selectedPath = cache.getLockBackground();
			if (selectedPath == null) {
				selectedPath = "none";
			}
			if ("none".equals(selectedPath)) {
				selectedPath = BitmapUtils.DEFAULT_LOCK_PAPER;
			}
			return;
		}
		selectedPath = cache.getWallpaper();
		if (selectedPath == null) {
			selectedPath = "none";
		}
	}

	private boolean hasNoPapers() {
		return adapter == null || adapter.isEmpty();
	}

	private ResultCallback loadListener = new PaperPageLoadListener(this);

	final void refresh() {
		// A null nextPage makes the load listener replace the list and cache instead of appending,
		// and makes this request fetch the first page.
		nextPage = null;
		loadingText.setVisibility(View.VISIBLE);
		loadingText.start();
		requestPage();
	}

	final void loadMore() {
		// Loads when no page info exists yet or the server reported more pages; after the last
		// page a pull-up asks for nothing.
		if (nextPage == null || nextPage.hasMore()) {
			gridView.setRefreshing();
			requestPage();
		}
	}

	String cacheKey;
	PageInfo nextPage;

	private void requestPage() {
		// Example: paperType 0, order 1 and a 1080x1920 screen give
		// typeid=2&order=1&pagesize=12&width=1080&height=1920. The page to fetch comes from
		// nextPage, which is null for the first.
		String key = "typeid=" + (2 - paperType) + "&order=" + order
				+ "&pagesize=12&width=" + screenWidth + "&height="
				+ screenHeight;
		new ItemLoadTask(activity)
				.setItemId("http://api.example/wp8/PicList.aspx")
				.setSortKey(key)
				.setRequestType(nextPage).setListener(loadListener).execute();
	}

	TwoWayRefreshListener<GridView> refreshListener = new PaperRefreshListener(
			this);
	AbsListView.OnScrollListener scrollListener = new PaperScrollListener(this);

	final void loadVisibleImages() {
		int last, total = adapter == null ? 0 : adapter.getCount();
		int first = gridView.getFirstVisiblePosition();
		last = gridView.getLastVisiblePosition();
		// Clamps the range to existing items; for example, 12 items and a last visible position of
		// 12 give a range ending at 11.
		if (last >= total) {
			last = total - 1;
		}
		imageLoader.setRange(first, last);
		imageLoader.resume();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public boolean consumesBack() {
		return false;
	}

	@Override
	public void onShow() {
		// The saved choice is read again each time the page shows, so the selected mark follows
		// changes made elsewhere.
		loadSelectedPath();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadContent() {
		// Refreshes whenever nothing is shown or nextPage is null, and that includes a list shown
		// only from the cache.
		if (hasNoPapers() || nextPage == null) {
			refresh();
			return;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public LinearLayout[] getSideViews() {
		return null;
	}

}
