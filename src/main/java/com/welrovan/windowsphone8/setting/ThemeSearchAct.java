/*
 * Lets the user search online themes by keyword, shows the hits in a grid, and opens a theme's
 * detail screen when one is tapped. onCreate first inflates the layout and creates the
 * RequestManager through updateBarService, then calls bindEvents to inject the views, so the
 * inflation must come first. The search button sends a request through ThemeApi. The reply arrives
 * in onRequestSuccess, which switches between the result grid and the empty message.
 * getSearchType, openTheme and onPrepare are protected hooks that a subclass can override.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.Logger;
import com.app.common.http.NetworkUtils;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.adapter.ThemeListAdapter;
import com.welrovan.windowsphone8.model.PagedList;
import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.net.theme.ResponseUtils;
import com.welrovan.windowsphone8.net.theme.ThemeApi;
import com.mgyun.general.base.http.request.RequestHost;
import com.mgyun.general.base.http.request.RequestListener;
import com.mgyun.general.base.http.request.RequestManager;
import com.mgyun.general.base.http.request.ResponseData;

import java.util.List;

import org.apache.http.Header;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

/**
 * 主题搜索页面
 */
public class ThemeSearchAct extends NoSearchAct implements View.OnClickListener,
        AdapterView.OnItemClickListener, RequestListener {

    /**
     * This and the injected fields below are filled by ViewInjector in bindEvents from
     * contentView, and stay null before then.
     */
    @InjectView(R.id.text_search)
    private EditText searchText;

    @InjectView(R.id.btn_search)
    private ImageView searchButton;

    @InjectView(R.id.list)
    private GridView resultGrid;

    @InjectView(R.id.empty_text)
    private TextView emptyText;

    @InjectView(R.id.layout_theme_list)
    private View listLayout;

    /**
     * Created on the first non-empty result set and reused for every later one.
     */
    private ThemeListAdapter resultAdapter;

    private View contentView;
    private RequestManager requestManager;

    /**
     * 显示查询结果
     */
    private void showResults(List<Theme> items, boolean refresh) {
        // The first call builds the adapter with the items whatever refresh says; later calls
        // replace the data when refresh is true or append it when it is false.
        if (resultAdapter == null) {
            resultAdapter = new ThemeListAdapter(this, items);
            resultGrid.setAdapter(resultAdapter);
        } else if (!refresh) {
            resultAdapter.appendData(items);
        } else {
            resultAdapter.setData(items);
        }
    }

    /**
     * 显示空数据状态
     */
    private void showEmptyState() {
        // Old items are cleared, so the grid does not keep a previous result set while hidden.
        if (resultAdapter != null && !resultAdapter.isEmpty()) {
            resultAdapter.clearItems();
        }
        listLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * 显示结果视图
     */
    private void showResultState() {
        listLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    protected int getLayoutId() {
        return R.layout.act_theme_search;
    }

    @Override
    public void onRequestRetry(int requestId, int retryCount) {
        Logger.debug("ThemeSearchAct","onRequestRetry");

    }

    @Override
    public void onRequestProgress(int requestId, int pos, int total) {
        Logger.debug("ThemeSearchAct","onRequestProgress");

    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers,
            ResponseData response) {
        Logger.debug("ThemeSearchAct","onRequestSuccess");

        // Only request id 4 is handled; any other id falls to default and changes nothing.
        switch (requestId) {
            case 4:
                if (ResponseUtils.hasResult(response)) {
                    PagedList<Theme> pagedList = (PagedList<Theme>) response.getData();
                    if (!pagedList.isEmpty()) {
                        showResultState();
                        // A pageNo of 1 replaces the grid's data. Any other page number appends,
                        // so page 2 adds its items after page 1's.
                        showResults(pagedList.items, pagedList.pageNo == 1);
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers,
            ResponseData response, Throwable error) {
        Logger.debug("ThemeSearchAct","onRequestFailure");

        // A toast appears only when the network type is 0; other failures change no views, so the
        // previous results or empty state stay on screen.
        int networkType = NetworkUtils.getNetworkType(this);
        if (networkType == 0) {
            showToast(R.string.network_error);
        }
    }


    protected void hideKeyboard(View v) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected void openTheme(Theme item) {
        ThemeDetailActivityV2.start(this, item);
    }

    protected void searchOnline(boolean refresh, String keywords) {
        // Sends the keywords with the "hot" argument and getSearchType(), which is 1 here, through
        // the RequestManager created in updateBarService.
        ThemeApi.getInstance(this).searchThemes(keywords, "hot", getSearchType(),
                getRequestManager());
    }

    protected void updateBarService() {
        onPrepare();
        int layoutResId = getLayoutId();
        // Only a positive layout id is inflated; the id comes from getLayoutId.
        if (layoutResId > 0) {
            contentView = LayoutInflater.from(this).inflate(layoutResId, null);
        }
        // Created before setContentView, so getRequestManager returns it as soon as onCreate has
        // run.
        requestManager = new RequestManager(this);

        setContentView(contentView);
    }

    @Override
    public void onRequestStart(int requestId) {
        Logger.debug("ThemeSearchAct","onRequestStart");
    }

    protected void bindEvents() {
        // Injection reads views from contentView, so it has to run after updateBarService has
        // inflated it.
        ViewInjector.inject(getContentView(), ThemeSearchAct.class, this);
        searchButton.setOnClickListener(this);
        resultGrid.setOnItemClickListener(this);
    }

    @Override
    public void onRequestFinish(int requestId) {
        Logger.debug("ThemeSearchAct","onRequestFinish");
    }

    protected void onPrepare() {
    }

    @Override
    public void onRequestCancel(int requestId) {
        Logger.debug("ThemeSearchAct","onRequestCancel");
    }

    public View getContentView() {
        return contentView;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public RequestHost getRequestManager() {
        return requestManager;
    }

    protected int getSearchType() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Keywords are trimmed, so input of only spaces counts as empty and shows the
                // not-null toast instead of searching.
                String keywords = searchText.getText().toString().trim();
                
                if (!TextUtils.isEmpty(keywords)) {
                    searchOnline(true, keywords);
                    hideKeyboard(searchText);
                } else {
                    showToast(R.string.not_null);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateBarService();
        bindEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any requests still running are cancelled when the screen is destroyed.
        if (requestManager != null) {
            requestManager.cancelAll();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (resultAdapter != null) {
            // The item is taken from the adapter by grid position; a null item is ignored.
            Theme item = (Theme) resultAdapter.getItem(position);
            if (item != null) {
                openTheme(item);
            }
        }
    }

}
