/*
 * Builds one page of an online theme browser: a vertical layout with an optional search bar, a
 * three-column pull-to-refresh grid and a loading label. The constructor reads the sort and
 * classid numbers from the request url and, when either is positive, shows a theme list cached on
 * disk before any network call. loadContent or a search calls loadPage, which runs a CommentTask
 * whose result comes back through LoadResultListener to onPageLoaded. That method replaces or
 * extends themes, saves the first page to the cache and advances pagingCursor. Scroll and pull
 * listeners call back into loadVisibleRange and loadPage.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.common.http.PageInfo;
import com.app.common.util.DensityUtils;
import com.app.common.util.SerializeUtils;
import com.app.common.util.NumberParser;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.remote.ThemeListRequest;
import com.welrovan.windowsphone8.server.CommentTask;
import com.welrovan.windowsphone8.setting.ThemeOnlineListAct;
import com.welrovan.windowsphone8.setting.model.AppData;
import com.welrovan.windowsphone8.view.LoadingText;
import com.welrovan.windowsphone8.view.PullToRefreshGridView;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;
import com.welrovan.windowsphone8.view.RefreshMode;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemeOnlineListPage implements ThemePage {
    private PullToRefreshGridView gridView;
    private LoadingText loadingView;
    /**
     * Shared with ScrollStateListener, which pauses it while the grid moves.
     */
    ImageLoader loader;
    private LinearLayout searchBar;
    private ImageView searchButton;
    EditText searchInput;
    /**
     * Both sides are taken from the display metrics in createGridView, so the sizes are the same
     * in either orientation.
     */
    private int shortSide;
    private int longSide;
    /**
     * Cell size in pixels, computed in createGridView and passed to each adapter this page
     * creates.
     */
    int itemWidth;
    int itemHeight;
    ThemeOnlineListAct activity;
    /**
     * Path of the cache file; it is set only when the url carries a positive sort or classid.
     */
    private String listUrl;
    private View rootView;
    /**
     * Extra query for each request: empty by default, and set to keywords=... by
     * SearchClickListener.
     */
    String query;
    /**
     * Paging position from the last successful response; null means the next load starts from the
     * first page.
     */
    private PageInfo pagingCursor;
    /**
     * Theme list read from the cache at construction, replaced by the first page and extended by
     * later pages.
     */
    List<AppData> themes;
    private ThemeOnlineListAdapter adapter;
    TwoWayRefreshListener<GridView> refreshListener = new RefreshListener(this);
    AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
    final String url;

    public ThemeOnlineListPage(ThemeOnlineListAct activity, String url) {
        this(activity, url, false);
    }

    /**
     * Without canSearch, searchBar stays null, and loadContent treats the page as always ready to
     * load.
     */
    public ThemeOnlineListPage(ThemeOnlineListAct activity, String url, boolean canSearch) {
        int sort = 0;
        this.activity = activity;
        this.url = url;
        this.query = "";
        this.loader = new ImageLoader();
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(1);
        if (canSearch) {
            this.searchInput = new EditText(this.activity);
            // A background color of 0 makes the input transparent, so only the bar's stroke is
            // visible.
            this.searchInput.setBackgroundColor(0);
            this.searchInput.setTextColor(this.activity.textColor);
            this.searchInput.setFocusable(true);
            this.searchInput.setFocusableInTouchMode(true);
            this.searchInput.requestFocus();
            this.searchButton = new ImageView(this.activity);
            this.searchButton.setImageResource(R.drawable.search_btn);
            this.searchButton.setId(1000);
            this.searchButton.setOnClickListener(new SearchClickListener(this));
            this.searchBar = new LinearLayout(this.activity);
            this.searchBar.setOrientation(0);
            this.searchBar.setGravity(16);
            // A background of -1 (opaque white) gets the black stroke; any other color gets the
            // white one.
            if (this.activity.backgroundColor == -1) {
                this.searchBar.setBackgroundResource(R.drawable.stroke_black);
            } else {
                this.searchBar.setBackgroundResource(R.drawable.stroke_white);
            }
            // The input takes the remaining width through weight 1, and the button keeps its
            // natural size.
            this.searchBar.addView(this.searchInput, DensityUtils.createLinearParams(-2, -2, 1.0f));
            LinearLayout.LayoutParams lp = DensityUtils.createLinearParams(-2, -2);
            lp.setMargins(10, 0, 10, 0);
            this.searchBar.addView(this.searchButton, lp);
            LinearLayout.LayoutParams wcLp = DensityUtils.createLinearParams(-1, -2);
            wcLp.setMargins(10, 0, 10, 0);
            ll.addView(this.searchBar, wcLp);
        }
        // Must run before any adapter is created, because it computes itemWidth and itemHeight.
        this.gridView = createGridView(3);
        // Pulling stays off until onPageLoaded receives a first successful page and enables both
        // directions.
        this.gridView.setMode(RefreshMode.DISABLED);
        this.gridView.setOnScrollListener(this.scrollListener);
        ((GridView) this.gridView.getRefreshableView()).setSelector(new ColorDrawable(this.activity.getBackgroundColor()));
        ll.addView(this.gridView, DensityUtils.createLinearParams(-1, 0, 1.0f));
        this.loadingView = new LoadingText(this.activity);
        this.loadingView.setGravity(17);
        this.loadingView.setLoadingText(this.activity.getString(R.string.loading_text), this.activity.textColor);
        this.loadingView.setVisibility(8);
        ll.addView(this.loadingView, DensityUtils.createLinearParams(-1, -2));
        this.rootView = ll;
        this.gridView.setOnItemClickListener(new ThemeOnlineItemClickListener(this));
        // For a url containing sort=2&classid=15, sortValue becomes 2 and the local sort becomes
        // 15.
        Matcher matcher = Pattern.compile("sort=\\d+").matcher(url);
        int sortValue = 0;
        if (matcher.find()) {
            sortValue = NumberParser.parseInt(matcher.group(0).replace("sort=", ""));
        }
        matcher = Pattern.compile("classid=\\d+").matcher(url);
        if (matcher.find()) {
            sort = NumberParser.parseInt(matcher.group(0).replace("classid=", ""));
        }
        // When neither number is positive, listUrl stays null and no cached list is read.
        if (sortValue > 0 || sort > 0) {
            this.listUrl = ThemeFiles.getThemeListPath(sortValue, sort);
            // A cached list is shown right away, and a later successful first-page load replaces
            // it.
            this.themes = (List) SerializeUtils.readObject(this.listUrl);
            if (this.themes != null) {
                this.adapter = new ThemeOnlineListAdapter(this, this.activity, this.activity.textColor, this.itemWidth, this.itemHeight);
                this.gridView.setAdapter(this.adapter);
            }
        }
    }

    private PullToRefreshGridView createGridView(int numColumns) {
        int itemSpace = (int) DensityUtils.dpToPx(this.activity, 10.0f);
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        this.shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        this.longSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // With 3 columns, a shorter side of 1080 and a 30px space, the width is (1080 - 4*30) / 3
        // = 320; with a longer side of 1920, the height is 320*1920/1080 = 568.
        this.itemWidth = (this.shortSide - ((numColumns + 1) * itemSpace)) / numColumns;
        // Item height follows the screen's aspect ratio.
        this.itemHeight = this.itemWidth * this.longSide / this.shortSide;
        PullToRefreshGridView gridView = new PullToRefreshGridView(this.activity);
        gridView.setNumColumns(numColumns);
        gridView.setHorizontalSpacing(itemSpace);
        gridView.setVerticalSpacing(itemSpace);
        // Mode 2 is GridView.STRETCH_COLUMN_WIDTH, so any spare width widens the columns.
        gridView.setStretchMode(2);
        gridView.setFadingEdgeLength(0);
        // 33554432 is View.SCROLLBARS_OUTSIDE_OVERLAY.
        gridView.setScrollBarStyle(33554432);
        return gridView;
    }

    private boolean isListEmpty() {
        return this.adapter == null || this.adapter.isEmpty();
    }

    /**
     * Stops last from going past the adapter's last item, then widens the range by three
     * positions. For example, with 10 items and positions 6 to 11 visible, setRange(6, 12) is
     * called.
     */
    final void loadVisibleRange() {
        int count;
        if (this.adapter == null) {
            count = 0;
        } else {
            count = this.adapter.getCount();
        }
        int first = this.gridView.getFirstVisiblePosition();
        int last = this.gridView.getLastVisiblePosition();
        if (last >= count) {
            last = count - 1;
        }
        this.loader.setRange(first, last + 3);
        this.loader.resume();
    }

    /**
     * A refresh clears the cursor so the task requests the first page, and it shows the loading
     * label until the result arrives.
     */
    protected void loadPage(boolean refresh) {
        if (refresh) {
            this.pagingCursor = null;
            this.loadingView.setVisibility(0);
            this.loadingView.start();
        }
        new CommentTask(this.activity, this.url, this.pagingCursor, this.query).setRefresh(refresh).setCallback(new LoadResultListener(this)).execute();
    }

    /**
     * Success is judged from the request alone, by checking that it is non-null and has no error;
     * the boolean argument is not read.
     */
    protected void onPageLoaded(boolean refresh, ThemeListRequest request) {
        if (this.loadingView.getVisibility() == 0) {
            this.loadingView.setVisibility(8);
            this.loadingView.stop();
        }
        if (request != null && !request.hasError()) {
            // A null cursor marks a first-page result, which replaces the list, is written to the
            // cache and enables pulling in both directions.
            if (this.pagingCursor == null) {
                this.themes = request.themes;
                SerializeUtils.writeObject(this.themes, this.listUrl);
                this.gridView.setMode(RefreshMode.BOTH);
                this.gridView.setFooterVisible(true);
                this.gridView.setOnRefreshListener(this.refreshListener);
            } else {
                // Later pages are appended to the existing list.
                this.themes.addAll(request.themes);
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            } else {
                this.adapter = new ThemeOnlineListAdapter(this, this.activity, this.activity.textColor, this.itemWidth, this.itemHeight);
                this.gridView.setAdapter(this.adapter);
            }
            // Called in both branches so that any running pull indicator always ends.
            this.gridView.onRefreshComplete();
            // The cursor moves forward only after a successful merge, so a failed pull-up can be
            // repeated from the same page.
            this.pagingCursor = request.pageInfo;
        } else {
            this.gridView.onRefreshComplete();
        }
    }

    @Override
    public boolean onActivityResult(int i, int i2, Intent intent) {
        return false;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public boolean consumesBack() {
        return false;
    }

    @Override
    public void onShow() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public LinearLayout[] getSideViews() {
        return null;
    }

    /**
     * A search page with no query waits for a search. Otherwise the first page is reloaded when
     * the grid is empty or nothing has been fetched yet, as with a list shown only from the cache.
     */
    @Override
    public void loadContent() {
        if (this.searchBar == null || !TextUtils.isEmpty(this.query)) {
            if (isListEmpty() || this.pagingCursor == null) {
                loadPage(true);
            }
            this.loader.resume();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
