/*
 * Builds the online theme screen: a pull-to-refresh list with a loading text beneath it and one
 * search side button. The list switches between two adapters, the fixed main menu (selectedTab 0)
 * and the server categories (selectedTab 1). CategoryItemClickListener moves between them, and
 * back returns to the menu. Categories arrive through loadData, a SessionTask and
 * ThemeDataCallback, ending in onLoaded, and pull-to-refresh is turned on only once categories are
 * showing.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.remote.ThemeClassRequest;
import com.welrovan.windowsphone8.server.SessionTask;
import com.welrovan.windowsphone8.setting.ThemeMainAct;
import com.welrovan.windowsphone8.setting.ThemeOnlineListAct;
import com.welrovan.windowsphone8.setting.view.base.BaseViewHandler;
import com.welrovan.windowsphone8.view.LoadingText;
import com.welrovan.windowsphone8.view.PullToRefreshListView;
import com.welrovan.windowsphone8.view.PullToRefreshListener;
import com.welrovan.windowsphone8.view.RefreshMode;

import java.util.ArrayList;

/**
 * 在线主题主界面
 */
public class ThemeMainView extends BaseViewHandler {

    ThemeMainAct activity;

    /** 主界面根视图 */
    private View rootView;

    /** 分类列表 */
    PullToRefreshListView listView;

    private LoadingText loadingView;

    private LinearLayout[] tabButtons;

    /** 当前选中的tab类型 */
    int selectedTab;

    /** 0: 主菜单, 1: 分类 */
    ThemeCategoryAdapter[] adapters;

    /**
     * Order matters here: createRootView creates listView and loadingView, and createTabs fills
     * adapters before the list reads adapters[selectedTab]. Because selectedTab starts at 0, the
     * main menu shows first.
     */
    public ThemeMainView(ThemeMainAct act) {
        this.activity = act;
        rootView = createRootView();
        loadingView.setVisibility(View.GONE);
        createTabs();
        listView.setAdapter(adapters[selectedTab]);

        tabButtons = new LinearLayout[] {activity.createTabView(activity.getString(R.string.search_text),
                new int[] {R.drawable.mb_b_search, R.drawable.mb_w_search})};
        tabButtons[0].setOnClickListener(new ThemeSearchClickListener(this));
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    /**
     * 创建根视图
     */
    private View createRootView() {
        listView = createListView();
        listView.setMode(RefreshMode.DISABLED);
        loadingView = new LoadingText(activity);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setLoadingText(activity.getString(R.string.loading_text), activity.textColor);
        loadingView.setVisibility(View.GONE);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listView, DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams params = DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.addView(loadingView, params);
        return layout;
    }

    private PullToRefreshListView createListView() {
        // The 12 dp margin serves both as padding around the list and as the gap between rows.
        int margin = (int) DensityUtils.dpToPx(activity, 12);
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setPadding(margin, margin, margin, margin);
        ListView vw = (ListView) list.getRefreshableView();
        vw.setFadingEdgeLength(0);
        vw.setDividerHeight(margin);
        vw.setCacheColorHint(android.graphics.Color.TRANSPARENT);
        // A ColorDrawable made with no argument has colour 0, so the divider is transparent and
        // only adds spacing.
        vw.setDivider(new ColorDrawable());
        // The selector is painted in the background colour, so a pressed row shows no visible
        // highlight.
        vw.setSelector(new ColorDrawable(activity.getBackgroundColor()));
        list.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        return list;
    }

    private void createTabs() {
        // Slot 1 stays null until categories load, and the three entries match positions 0 to 2
        // handled by CategoryItemClickListener.
        adapters = new ThemeCategoryAdapter[2];
        ArrayList<ThemeCategory> categories = new ArrayList<ThemeCategory>(5);
        categories.add(new ThemeCategory(activity.getString(R.string.theme_recommand)));
        categories.add(new ThemeCategory(activity.getString(R.string.theme_cate)));
        categories.add(new ThemeCategory(activity.getString(R.string.download_manager)));

        adapters[0] = new ThemeCategoryAdapter(this, categories);
    }

    /**
     * Pull-down refresh is turned on only when the category tab shows loaded data. For example, on
     * the first switch to categories adapters[1] is null, so nothing changes until onLoaded calls
     * this again.
     */
    final void enableRefresh() {
        if (!needsLoad()) {
            listView.setMode(RefreshMode.PULL_DOWN_TO_REFRESH);
            listView.setOnRefreshListener(refreshListener);
        }
    }

    private boolean needsLoad() {
        return selectedTab == 0 || adapters[1] == null || adapters[1].isEmpty();
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any call
     * to enableRefresh.
     */
    PullToRefreshListener<ListView> refreshListener = new ThemeCategoryRefreshListener(this);


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void loadContent() {}

    @Override
    public void onShow() {}

    @Override
    public LinearLayout[] getSideViews() {
        return tabButtons;
    }

    /**
     * Back is taken only on the category tab, where it returns to the main menu and turns refresh
     * off; on the main menu it returns false and leaves back to the caller.
     */
    @Override
    public boolean consumesBack() {
        boolean consumed = false;
        if (selectedTab > 0) {
            selectedTab = 0;
            loadingView.setVisibility(View.GONE);
            listView.setAdapter(adapters[0]);
            listView.setMode(RefreshMode.DISABLED);
            consumed = true;
        }
        return consumed;
    }

    // -------------- 分类数据加载 ---------------------------

    /**
     * 数据加载完后的回调
     */
    protected void onLoaded(ThemeClassRequest result, boolean loadMore) {
        // This runs on success and on failure alike, so the loading text and the refresh spinner
        // are always cleared.
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        if (result != null && !result.hasError()) {
            adapters[1] = new ThemeCategoryAdapter(this, result.themeClasses);
            listView.setAdapter(adapters[1]);
            enableRefresh();
        }
    }

    void loadData(boolean loadMore) {
        if (!loadMore) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Shows the categories already held while the request runs; on the first load adapters[1]
        // is still null.
        listView.setAdapter(adapters[1]);

        SessionTask task = new SessionTask(activity);
        task.setRefresh(loadMore).setCallback(new ThemeDataCallback(this)).execute();
    }

    /**
     * Starts ThemeOnlineListAct with parallel arrays in which titles[i] pairs with urls[i]; view
     * and extralTitle pass through unchanged.
     */
    protected void openThemeList(String[] titles, String[] urls, int view, String extralTitle) {
        Intent intent = new Intent(activity, ThemeOnlineListAct.class);
        intent.putExtra("extral_titles", titles);
        intent.putExtra("extral_urls", urls);
        intent.putExtra("extral_view", view);
        intent.putExtra("extral_title", extralTitle);
        activity.startActivity(intent);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
