/*
 * Builds and drives one tab of the online theme browser as a three-column pull-to-refresh grid.
 * The constructor shows any list cached on disk for its sort order. loadContent starts a fresh
 * network load, and ThemeGridLoadCallback hands each result to onPageResult. On the first page,
 * onPageResult replaces both the list and the cache; on later pages it appends. The fields items,
 * nextPage, adapter and imageLoader are shared state between these steps. The refresh listener
 * calls back into loadPage, and the scroll listener calls back into preloadVisibleItems.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.app.common.http.PageInfo;
import com.app.common.util.DensityUtils;
import com.app.common.util.SerializeUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.remote.ThemeListRequest;
import com.welrovan.windowsphone8.server.CommentTask;
import com.welrovan.windowsphone8.setting.ThemeMainAct;
import com.welrovan.windowsphone8.setting.model.AppData;
import com.welrovan.windowsphone8.setting.view.base.BaseViewHandler;
import com.welrovan.windowsphone8.view.LoadingText;
import com.welrovan.windowsphone8.view.PullToRefreshGridView;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;
import com.welrovan.windowsphone8.view.RefreshMode;

import java.util.List;

public class ThemeGridPage extends BaseViewHandler {
    /**
     * Sent with every CommentTask request. It is set to empty in the constructor and not
     * reassigned in this class.
     */
    private String query;
    /**
     * Paging cursor taken from the last successful response. Null means the next result is treated
     * as the first page and replaces the list.
     */
    private PageInfo nextPage;

    /**
     * 缓存key
     */
    private String cacheKey;
    /**
     * Request address carrying a page size of 12 and this tab's sort order. It is fixed at
     * construction.
     */
    final String url;
    private View rootView;
    private PullToRefreshGridView gridView;
    ThemeMainAct activity;
    private ThemeGridAdapter adapter;
    private LinearLayout contentLayout;
    List<AppData> items;
    private LoadingText loadingView;
    ImageLoader imageLoader;
    /**
     * Cell size in pixels, set by createGridView and handed to every adapter this page creates.
     */
    int itemWidth;
    int itemHeight;
    TwoWayRefreshListener<GridView> refreshListener = new ThemeGridRefreshListener(this);
    AbsListView.OnScrollListener scrollListener = new ThemeGridScrollListener(this);

    /**
     * Restricts the image loader to the visible cells plus a few beyond, then resumes it. The last
     * visible position is first clamped to count - 1 so the bound comes from real items. Example:
     * with 10 items, first visible 4 and last visible 12, the range passed is 4 to 12 (9 + 3).
     * With no adapter the count is 0, so k becomes -1 and the upper bound is 2.
     */
    final void preloadVisibleItems() {
        int i;
        if (adapter == null) {
            i = 0;
        } else {
            i = adapter.getCount();
        }
        int j = gridView.getFirstVisiblePosition();
        int k = gridView.getLastVisiblePosition();
        ImageLoader localImageLoader = imageLoader;
        if (k >= i) {
            k = i - 1;
        }
        int l = k + 3;
        localImageLoader.setRange(j, l);
        imageLoader.resume();
    }

    /**
     * Sizes cells from the screen's shorter side, so the result is the same in both orientations.
     * The width left after columns + 1 gaps of 10 dp is split between the columns, and the height
     * follows the screen's aspect ratio. Example: on 1080 x 1920 with 10 dp = 30 px and 3 columns,
     * the width is (1080 - 120) / 3 = 320 and the height is 1920 * 320 / 1080 = 568 after integer
     * division.
     */
    private PullToRefreshGridView createGridView(int columns) {
        int padding2 = (int) DensityUtils.dpToPx(activity, 10.0F);
        DisplayMetrics localDisplayMetrics = activity.getResources().getDisplayMetrics();
        int padding = Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        int padding1 = Math.max(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        itemWidth = (padding - padding2 * (columns + 1));
        itemWidth /= columns;
        itemHeight = (padding1 * itemWidth);
        itemHeight /= padding;
        PullToRefreshGridView localPullToRefreshGridView = new PullToRefreshGridView(activity);
        localPullToRefreshGridView.setNumColumns(columns);
        localPullToRefreshGridView.setHorizontalSpacing(padding2);
        localPullToRefreshGridView.setVerticalSpacing(padding2);
        // Stretch mode 2 is GridView.STRETCH_COLUMN_WIDTH, and 33554432 is
        // View.SCROLLBARS_OUTSIDE_OVERLAY.
        localPullToRefreshGridView.setStretchMode(2);
        localPullToRefreshGridView.setFadingEdgeLength(0);
        localPullToRefreshGridView.setScrollBarStyle(33554432);
        return localPullToRefreshGridView;
    }

    private boolean isListEmpty() {
        boolean bool = false;
        if (adapter == null || adapter.isEmpty()) {
            bool = true;
        }
        return bool;
    }

    /**
     * A null or failed request hides the loading text and ends the refresh, and the current items
     * and nextPage stay as they were. The boolean argument is not used.
     */
    protected void onPageResult(boolean b, ThemeListRequest theme) {
        // 0 is View.VISIBLE. The loading text is only stopped when a fresh load had shown it.
        if (loadingView.getVisibility() == 0) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
        if (theme != null && !theme.hasError()) {
            // This branch handles the first page. The list is replaced and written to the cache,
            // so the constructor can show it next time. Pulling in both directions and the refresh
            // listener are enabled only now, once the grid has content.
            if (nextPage == null) {
                items = theme.themes;
                SerializeUtils.writeObject(items, cacheKey);
                gridView.setMode(RefreshMode.BOTH);
                gridView.setFooterVisible(true);
                gridView.setOnRefreshListener(refreshListener);
            } else {
                // A later page is appended to the list already held, so earlier pages stay in
                // place.
                items.addAll(theme.themes);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                // Reached on the first successful load when no cached list gave the page an
                // adapter.
                adapter = new ThemeGridAdapter(this, activity, activity.textColor, itemWidth, itemHeight);
                gridView.setAdapter(adapter);
            }
            gridView.onRefreshComplete();
            // Stored last, so the next pull-up requests the page after this one.
            nextPage = theme.pageInfo;
        } else {
            gridView.onRefreshComplete();
        }
    }

    /**
     * With true, loading starts over from the first page and the loading text is shown; with
     * false, it continues from nextPage. Clearing nextPage before the request is what makes
     * onPageResult replace the list rather than append to it.
     */
    protected void loadPage(boolean b) {
        if (b) {
            nextPage = null;
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
        new CommentTask(activity, url, nextPage, query).setRefresh(b).setCallback(new ThemeGridLoadCallback(this)).start();
    }

    @Override
    public boolean onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        return false;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * 获取侧边栏视图
     * @return NULL 当前没有侧边栏视图
     */
    @Override
    public LinearLayout[] getSideViews() {
        return null;
    }

    @Override
    public boolean consumesBack() {
        return false;
    }

    @Override
    public void onShow() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public ThemeGridPage(ThemeMainAct themeMainAct, int sortOrder) {
        super();
        activity = themeMainAct;
        url = "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=" + sortOrder;
        query = "";
        imageLoader = new ImageLoader();
        LinearLayout localLinearLayout = new LinearLayout(activity);
        localLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // The grid is created before any adapter because it sets itemWidth and itemHeight. Pulling
        // stays disabled until onPageResult handles the first successful page.
        gridView = createGridView(3);
        gridView.setMode(RefreshMode.DISABLED);
        gridView.setOnScrollListener(scrollListener);
        ((GridView) gridView.getRefreshableView()).setSelector(new ColorDrawable(activity.getBackgroundColor()));
        localLinearLayout.addView(gridView, DensityUtils.createLinearParams(-1, 0, 1.0F));

        loadingView = new LoadingText(activity);
        // Gravity 17 is Gravity.CENTER.
        loadingView.setGravity(17);
        loadingView.setLoadingText(activity.getString(R.string.loading_text), activity.textColor);
        loadingView.setVisibility(View.GONE);
        localLinearLayout.addView(loadingView, DensityUtils.createLinearParams(-1, -2));
        rootView = localLinearLayout;

        gridView.setOnItemClickListener(new ThemeGridItemClickListener(this));
        // The cache path depends on the sort order, so each tab keeps its own saved list. A failed
        // read is swallowed and leaves items null, and the grid stays empty until the network
        // result arrives.
        cacheKey = ThemeFiles.getThemeListPath(sortOrder, 0);
        try {
            items = (List) SerializeUtils.readObject(cacheKey);
        } catch (Exception e) {
        }
        if(items != null){
            adapter = new ThemeGridAdapter(this, activity, activity.textColor, itemWidth, itemHeight);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void loadContent() {
        if (contentLayout != null && TextUtils.isEmpty(query)) {
            return;
        }
        // A fresh load starts whenever nothing is shown or no page has arrived since construction.
        // This includes the case where only the cached list is on screen. Once a page has arrived
        // and items exist, showing the tab again keeps the list and its paging position.
        if (isListEmpty() || nextPage == null) {
            loadPage(true);
        }
        // Resumed even when no new load starts, so images paused by an earlier scroll continue
        // loading.
        imageLoader.resume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
