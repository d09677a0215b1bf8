/*
 * Shows a pull-to-refresh grid of downloadable wallpapers, either for one category passed in the
 * launching intent or for a keyword typed into a search bar. notifyLauncherActivity picks the
 * mode, builds the views through initViews and createGrid, and in category mode starts the first
 * load at once. Each load goes through loadPictures, which builds the query and starts an
 * ItemLoadTask. Finished pages are merged in onPageLoaded, which also creates or refreshes the
 * adapter. The loading flag is set before every loadPictures call and cleared only in
 * onPageLoaded, so loadMore and reload never overlap a running request.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.talnotor.screenlock.settings.LockSettings;
import com.app.common.http.PageInfo;
import com.app.common.http.ParserBase;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.server.ItemLoadTask;
import com.welrovan.windowsphone8.server.ResultCallback;
import com.welrovan.windowsphone8.remote.PicListRequest;
import com.welrovan.windowsphone8.setting.model.LaunchItem;
import com.welrovan.windowsphone8.setting.model.ThemeSetting;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.app.common.net.HttpStreamResponse;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cache.ImageLoader;
import com.welrovan.windowsphone8.view.LoadingText;
import com.welrovan.windowsphone8.view.RefreshMode;
import com.welrovan.windowsphone8.view.PullToRefreshBase;
import com.welrovan.windowsphone8.view.PullToRefreshGridView;
import com.welrovan.windowsphone8.view.TwoWayRefreshListener;

import java.util.List;

public class LockScreenPaperListAct extends ViewPageAct implements View.OnClickListener {

    private PullToRefreshGridView gridView;

    private LoadingText loadingText;

    /**
     * Pixel gap between grid cells, set in createGrid; initViews computes the same 10 dp value
     * into a local of the same name.
     */
    private int spacing;

    int itemWidth;

    int itemHeight;

    /**
     * Null until the first page arrives; that first page's list object becomes this list, and
     * later pages are appended to it.
     */
    List<LaunchItem> items = null;

    private LockScreenPaperAdapter adapter;

    /**
     * True from just before loadPictures until onPageLoaded runs; loadMore and reload do nothing
     * while it is set.
     */
    private boolean loading = false;

    private ItemLoadTask pageTask;

    /**
     * Paging state from the last accepted page; it is null before any page and after a reset,
     * which loadMore treats as more to fetch.
     */
    PageInfo pageInfo;

    ImageLoader imageLoader;

    ImageLoader activeLoader;

    Context context;

    /**
     * Current wallpaper setting as read in onResume; empty until the first resume.
     */
    String currentPaper = "";

    private LockSettings lockSettings;

    private ThemeSetting typeInfo;

    private LinearLayout searchBar;

    private EditText searchInput;

    private ImageView searchButton;

    private String keyword;

    /**
     * The value 1 selects desktop wallpapers for the title and the cell shape, and the query sends
     * 2 - paperType.
     */
    int paperType;

    int screenWidth, screenHeight;

    /**
     * Sizes cells from the screen and returns a grid not yet attached to any layout. The width
     * subtracts one spacing per column and divides with integer truncation, and the height keeps
     * the screen's aspect ratio against width. For example, take a 720x1280 screen with 15 px
     * spacing. Lock papers use 3 columns, giving itemWidth (720 - 45) / 3 = 225 and itemHeight 225
     * * 1280 / 720 = 400. Desktop papers use 2 columns and width 1440, giving 345 and 306.
     */
    private PullToRefreshGridView createGrid(int columns) {
        spacing = (int) DensityUtils.dpToPx(context, 10);

        int width = screenWidth;
        // desktop wallpapers: one column less, aspect ratio of a double-width screen
        if (paperType == 1) {
            columns--;
            width *= 2;
        }
        itemWidth = (screenWidth - spacing * columns) / columns;
        itemHeight = itemWidth * screenHeight / width;

        final PullToRefreshGridView gridView = new PullToRefreshGridView(context);
        gridView.setNumColumns(columns);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setFadingEdgeLength(0);
        gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        return gridView;
    }

    /**
     * Stacks a hidden search bar, the grid filling the remaining height, and a hidden loading
     * text. It needs context, the screen size and paperType set beforehand, because createGrid
     * reads them.
     */
    private View initViews() {
        searchInput = new EditText(context);
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setTextColor(textColor);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();

        searchButton = new ImageView(context);
        searchButton.setImageResource(R.drawable.search_btn);
        // Id 1000 is the case onClick matches to run a search.
        searchButton.setId(1000);
        searchButton.setOnClickListener(this);

        searchBar = new LinearLayout(context);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        if (backgroundColor == Color.WHITE) {
            searchBar.setBackgroundResource(R.drawable.stroke_black);
        } else {
            searchBar.setBackgroundResource(R.drawable.stroke_white);
        }
        searchBar.addView(searchInput, DensityUtils.createLinearParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1));
        LayoutParams params = DensityUtils.createLinearParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        searchBar.addView(searchButton, params);
        // Stays hidden in category mode; notifyLauncherActivity shows it only in search mode.
        searchBar.setVisibility(View.GONE);

        gridView = createGrid(3);
        // Pulls at either end of the grid are reported to refreshListener.
        gridView.setMode(RefreshMode.BOTH);
        gridView.setOnRefreshListener(refreshListener);
        gridView.setFooterVisible(true);

        gridView.setOnScrollListener(scrollListener);

        loadingText = new LoadingText(context);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setLoadingText(context.getString(R.string.loading_text), textColor);
        loadingText.setVisibility(View.GONE);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams padding = DensityUtils
                .createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int spacing = (int) DensityUtils.dpToPx(context, 10);
        padding.setMargins(spacing, spacing, spacing, spacing);
        container.addView(searchBar, padding);
        container.addView(gridView,
                DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1));

        LayoutParams params2 = DensityUtils
                .createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        container.addView(loadingText, params2);
        return container;
    }

    /**
     * Builds the query and starts one page request. A keyword, if present, takes priority over the
     * category. With neither, onPageLoaded(null) runs at once, so the loading flag and indicators
     * are reset without a request. typeid is 2 - paperType, so paperType 0 sends 2 and paperType 1
     * sends 1.
     */
    private void loadPictures() {

        String query = "typeid=" + (2 - paperType);
        if (!TextUtils.isEmpty(keyword)) {
            query += "&keywords="
                    + HttpStreamResponse.encode(keyword);
        } else if (typeInfo != null) {
            query += "&classid=" + typeInfo.getMode();
        } else {
            onPageLoaded(null);
            return;
        }

        // The page size is fixed at 12 and the screen size is sent along with it. pageInfo is
        // passed as the request type and is null when nothing has loaded since the last reset.
        pageTask = new ItemLoadTask(context).setItemId("http://api.example/wp8/PicList.aspx")
                .setSortKey(query + "&pagesize=12&width=" + screenWidth + "&height=" + screenHeight)
                .setRequestType(pageInfo).setListener(dataCallback);
        pageTask.start();
    }

    /**
     * Fetches the next page only when idle and either nothing has loaded yet or the last page
     * reported more. A second call while a request runs is ignored.
     */
    final void loadMore() {
        if (!loading && (pageInfo == null || pageInfo.hasMore())) {
            loading = true;
            gridView.showFooterLoading();
            loadPictures();
        }
    }

    /**
     * Restarts from an empty list while idle. It clears the items, drops pageInfo and shows the
     * centered loading text instead of the grid footer. It is ignored while a request is running.
     */
    final void reload() {
        if (!loading) {
            if (items != null)
                items.clear();
            pageInfo = null;
            loadingText.setVisibility(View.VISIBLE);
            loadingText.start();
            loading = true;
            loadPictures();
        }
    }

    private ResultCallback dataCallback = new WallpaperListDataListener(this);

    private TwoWayRefreshListener<GridView> refreshListener = new WallpaperListRefreshListener(this);

    /**
     * Receives each finished page, or null when there was nothing to request. Loading state and
     * indicators are reset first, so even a null or unusable result unblocks later loads. Only a
     * PicListRequest with a non-null pics list is used: its pageInfo replaces the stored one, and
     * its list either becomes items or is appended. The adapter is created on the first such page
     * and only notified afterwards.
     */
    public void onPageLoaded(ParserBase c) {
        loading = false;
        if (gridView.isRefreshing()) {
            gridView.onRefreshComplete();
        }
        if (loadingText.getVisibility() == View.VISIBLE) {
            loadingText.setVisibility(View.GONE);
            loadingText.stop();
        }

        List<LaunchItem> items2 = null;
        if (c != null) {
            if (c instanceof PicListRequest) {
                items2 = ((PicListRequest) c).pics;
            }

            if (items2 != null) {
                pageInfo = c.pageInfo;
                if (items == null)
                    items = items2;
                else
                    items.addAll(items2);
                if (items != null) {

                    if (adapter == null) {
                        adapter = new LockScreenPaperAdapter(this);
                        gridView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Tells imageLoader which adapter positions are on screen, then resumes it. last is capped at
     * count - 1: count 12 with a reported 13 gives 11. With no adapter, count is 0, so last
     * becomes -1.
     */
    final void reportVisibleItems() {
        int count = adapter == null ? 0 : adapter.getCount();
        int first = gridView.getFirstVisiblePosition();
        int last = gridView.getLastVisiblePosition();
        if (last >= count)
            last = count - 1;
        imageLoader.setRange(first, last);
        imageLoader.resume();
    }

    AbsListView.OnScrollListener scrollListener = new WallpaperListScrollListener(this);

    @Override
    protected void notifyLauncherActivity() {
        // context is set first because initViews and createGrid build every view from it.
        context = this;
        imageLoader = new ImageLoader();
        // The screen size must be known before initViews, since createGrid derives cell sizes from
        // it.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        paperType = getIntent().getIntExtra("papertype", 0);
        lockSettings = new LockSettings(context);
        activeLoader = imageLoader;
        typeInfo = (ThemeSetting) getIntent().getSerializableExtra(
                "type_info");
        // A category in the intent means browse mode with an immediate first load. Without one,
        // the page starts empty with the search bar shown and the title bar hidden, and nothing
        // loads until a search.
        if (typeInfo != null) {
            int titleId = (paperType == 1) ? R.string.desk_wallpaper
                    : R.string.lockscreen_wallpaper;
            titleView.setText(getString(titleId));
            addPage(typeInfo.getThemeName(), initViews());
            loadingText.setVisibility(View.VISIBLE);
            loadingText.start();
            loading = true;
            loadPictures();
        } else {
            titleView.setText(getString(R.string.search_lockscreen_paper));
            titleLayout.setVisibility(View.GONE);
            addPage("", initViews());
            searchBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1000:
                String key = searchInput.getText().toString();
                // Empty text, or the keyword already shown, does nothing, so tapping search twice
                // does not refetch the same results.
                if (!TextUtils.isEmpty(key) && !key.equals(keyword)) {
                    // A page still loading for the old keyword is cancelled, so its result never
                    // reaches the new list.
                    if (pageTask != null) {
                        pageTask.cancel(false);
                    }
                    keyword = key;
                    // Performs the same reset as reload, but even while loading, since any pending
                    // request was just cancelled.
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.start();
                    loading = true;
                    if (items != null) {
                        items.clear();
                    }
                    pageInfo = null;
                    loadPictures();
                    // Hides the soft keyboard once the new search has started.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops cached bitmaps whose keys contain this class name.
        BitmapCache.removeKeysContaining("LockScreenPaperListAct");
    }

    /**
     * Re-reads the lock background (the desktop wallpaper for paperType 1) on every resume, then
     * refreshes the adapter. Both null and "none" map to BitmapUtils.DEFAULT_LOCK_PAPER.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPaper = paperType == 1 ? lockSettings.getWallpaper() : lockSettings.getLockBackground();
        if (currentPaper == null) {
            currentPaper = "none";
        }
        if ("none".equals(currentPaper)) {
            currentPaper = BitmapUtils.DEFAULT_LOCK_PAPER;
        }
        // The adapter is null until the first page arrives; otherwise its rows are rebound with
        // the updated currentPaper available.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
