/*
 * Shows the online theme list as a pull-to-refresh list, following the same load cycle as the grid
 * page. The constructor measures the screen and shows a list cached on disk. loadContent requests
 * the first page when needed. onPageResult then replaces or appends items depending on whether
 * nextPage is null. The screen sizes measured first feed createListView, which sets the item size
 * for ThemeOnlineAdapter.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.common.http.PageInfo;
import com.app.common.util.DensityUtils;
import com.app.common.util.SerializeUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.remote.ThemeListRequest;
import com.welrovan.windowsphone8.server.CommentTask;
import com.welrovan.windowsphone8.setting.ThemeOnlineListAct;
import com.welrovan.windowsphone8.setting.model.AppData;
import com.welrovan.windowsphone8.view.LoadingText;
import com.welrovan.windowsphone8.view.PullToRefreshListView;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;
import com.welrovan.windowsphone8.view.RefreshMode;

import java.util.List;

public class ThemeListPage implements ThemePage {
    private View rootView;
    private PullToRefreshListView listView;
    ThemeOnlineListAct activity;
    private LoadingText loadingView;
    private ThemeOnlineAdapter adapter;
    ImageLoader imageLoader;
    /**
     * This field holds the cache file path for sort order 1 and is used to read and write the
     * saved list. The request address itself is written into loadPage.
     */
    private String url;
    List<AppData> items;
    int itemWidth;
    int itemHeight;
    /**
     * The shorter and longer screen sides in pixels. Both must be set before createListView, which
     * divides by screenWidth.
     */
    int screenWidth;
    int screenHeight;
    TwoWayRefreshListener<ListView> refreshListener = new ThemeListPageRefreshListener(this);
    AbsListView.OnScrollListener scrollListener = new ThemeListPageScrollListener(this);
    /**
     * Cursor for the next page. It is null until a page arrives, and it is reset to null by every
     * fresh load.
     */
    PageInfo nextPage;

    /**
     * Limits image loading to the rows on screen plus three more, then resumes the loader. The
     * last position is clamped to count - 1 first. Example: with 5 items, first visible 0 and last
     * visible 6, the range is 0 to 7 (4 + 3).
     */
    final void preloadVisibleItems() {
        int i;
        if (adapter == null) {
            i = 0;
        } else {
            i = adapter.getCount();
        }
        int j = listView.getFirstVisiblePosition();
        int k = listView.getLastVisiblePosition();
        ImageLoader localImageLoader = imageLoader;
        if (k >= i) {
            k = i - 1;
        }
        int l = k + 3;
        localImageLoader.setRange(j, l);
        imageLoader.resume();
    }

    /**
     * Two items fit across the shorter side with three 12 dp gaps, and the item height keeps the
     * screen's aspect ratio. Example: 1080 x 1920 with 12 dp = 36 px gives a width of (1080 - 108)
     * / 2 = 486 and a height of 486 * 1920 / 1080 = 864. The divider is a transparent
     * ColorDrawable of gap height, so rows are separated by empty space.
     */
    private PullToRefreshListView createListView() {
        int i = (int) DensityUtils.dpToPx(activity, 12.0F);
        itemWidth = ((screenWidth - i * 3) / 2);
        itemHeight = (itemWidth * screenHeight / screenWidth);
        PullToRefreshListView localPullToRefreshListView = new PullToRefreshListView(activity);
        localPullToRefreshListView.setPadding(i, i, i, i);
        ListView localListView = (ListView) localPullToRefreshListView.getRefreshableView();
        localListView.setFadingEdgeLength(0);
        localListView.setDividerHeight(i);
        localListView.setDivider(new ColorDrawable());
        // 33554432 is View.SCROLLBARS_OUTSIDE_OVERLAY.
        localPullToRefreshListView.setScrollBarStyle(33554432);
        return localPullToRefreshListView;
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
    protected void onPageResult(ThemeListRequest theme, boolean b) {
        // 0 is View.VISIBLE and 8 is View.GONE.
        if (loadingView.getVisibility() == 0) {
            loadingView.setVisibility(8);
            loadingView.stop();
        }
        if (theme != null && !theme.hasError()) {
            // This branch handles the first page. The list is replaced and saved under the cache
            // path, and pulling in both directions plus the refresh listener are turned on only
            // after this first success.
            if (nextPage == null) {
                items = theme.themes;
                SerializeUtils.writeObject(items, url);
                listView.setMode(RefreshMode.BOTH);
                listView.setFooterVisible(true);
                listView.setOnRefreshListener(refreshListener);
            } else {
                // A later page is appended to the list already held.
                items.addAll(theme.themes);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ThemeOnlineAdapter(this);
                listView.setAdapter(adapter);
            }
            listView.onRefreshComplete();
            // Saved after the list update, so the next pull-up continues after this page.
            nextPage = theme.pageInfo;
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * With true, the list restarts from the first page and the loading text is shown; with false,
     * it continues from nextPage. Unlike the grid page, no query is sent, and the page size of 10
     * and sort 1 are fixed in the request.
     */
    protected void loadPage(boolean b) {
        if (b) {
            nextPage = null;
            loadingView.setVisibility(0);
            loadingView.start();
        }
        new CommentTask(activity, "http://themes.example/wp8/ThemeList.aspx?pagesize=10&sort=1", nextPage).setRefresh(b).setCallback(new ThemeListPageLoadCallback(this)).start();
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

    public ThemeListPage(ThemeOnlineListAct themeOnlineListAct) {
        super();
        activity = themeOnlineListAct;
        imageLoader = new ImageLoader();
        DisplayMetrics localDisplayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        screenHeight = Math.max(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        LinearLayout localLinearLayout = new LinearLayout(activity);

        localLinearLayout.setOrientation(LinearLayout.VERTICAL);

        listView = createListView();
        listView.setDividerHeight(0);
        listView.setMode(RefreshMode.DISABLED);
        listView.setOnScrollListener(scrollListener);
        ListView localListView = (ListView) listView.getRefreshableView();
        localListView.setSelector(new ColorDrawable(activity.getBackgroundColor()));
        // A cache colour hint of 0 (transparent) stops the list from drawing a solid colour behind
        // rows while scrolling.
        localListView.setCacheColorHint(0);
        localLinearLayout.addView(listView, DensityUtils.createLinearParams(-1, 0, 1.0F));

        loadingView = new LoadingText(activity);
        loadingView.setGravity(17);
        loadingView.setLoadingText(activity.getString(R.string.loading_text), activity.textColor);
        loadingView.setVisibility(8);
        localLinearLayout.addView(loadingView, DensityUtils.createLinearParams(-1, -2));
        LinearLayout localLinearLayout1 = localLinearLayout;
        // Only the left edge gets padding: 15 raw pixels, not converted from dp.
        localLinearLayout1.setPadding(15, 0, 0, 0);
        rootView = localLinearLayout;
        listView.setOnItemClickListener(new ThemeListItemClickListener(this));
        url = ThemeFiles.getThemeListPath(1, 0);
        items = (List) SerializeUtils.readObject(url);
        // A saved list is shown at once with its own adapter. Without one, the list stays empty
        // and pulling stays disabled until the first load succeeds.
        if(items != null){
            adapter = new ThemeOnlineAdapter(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void loadContent() {
        // nextPage is null until a page arrives, so the first call always requests fresh data even
        // when the cached list is on screen. Unlike the grid page, this method does not resume the
        // image loader or notify the adapter.
        if (isListEmpty() || nextPage == null) {
            loadPage(true);
        }
    }
}
