/*
 * Base for paged theme grids. initViews binds the grid, listens for item clicks, and copies the
 * hosting activity's intent extras into arguments, which subclasses read in loadData. loadContent
 * calls loadData whenever the grid is empty. onSuccess with code 3 fills the adapter from the
 * returned PagedList. Clicking an item shows its name in a toast and opens ThemeDetailActivityV2
 * for it.
 */
package com.welrovan.windowsphone8.setting.view.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.adapter.ThemeListAdapter;
import com.welrovan.windowsphone8.model.PagedList;
import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.net.theme.ResponseUtils;
import com.welrovan.windowsphone8.setting.ThemeDetailActivityV2;
import com.welrovan.windowsphone8.setting.view.base.BaseActivityView;
import com.mgyun.general.base.http.handler.ResponseResult;

import java.util.List;

import org.apache.http.Header;

import z.hol.inject.ViewInjector;
import z.hol.view.annotation.ViewId;

public abstract class ThemeListBaseView extends BaseActivityView implements
		AdapterView.OnItemClickListener {

	@ViewId(id = R.id.list)
	private GridView listView;
	/**
	 * Filled from the activity's intent extras in initViews, not through setArguments. It stays
	 * null when the activity has no extras.
	 */
	Bundle arguments;
	private ThemeListAdapter adapter;

	public ThemeListBaseView(Activity activity) {
		super(activity);
	}

	// the first page replaces the adapter data, later pages are appended
	private void setItems(List<Theme> list, boolean flag) {
		// The first result creates the adapter whatever the flag says.
		if (adapter == null) {
			adapter = new ThemeListAdapter(getActivity(), list);
			listView.setAdapter(adapter);
		} else if (!flag)
			adapter.appendData(list);
		else
			adapter.setData(list);
	}

	public void onSuccess(int k, int j, Header aheader[], ResponseResult j1) {
		boolean flag = true;
		switch (k) {
		default:
			break;

		case 3:
			if (ResponseUtils.hasResult(j1)) {
				PagedList pagedlist = (PagedList) j1.getData();
				// Empty pages are ignored, leaving any earlier items in place.
				if (!pagedlist.isEmpty()) {
					boolean flag1;
					if (pagedlist.pageNo == 1)
						flag1 = flag;
					else
						flag1 = false;
					setItems(pagedlist.items, flag1);
				}
			}
			break;
		}
	}

	protected int getLayoutId() {
		return R.layout.layout_theme_list;
	}

	protected abstract void loadData(boolean flag);

	public void initViews() {
		ViewInjector.inject(getView(), ThemeListBaseView.class, this);
		listView.setOnItemClickListener(this);
		Intent intent = getActivity().getIntent();
		if (intent != null)
			arguments = intent.getExtras();
	}

	/**
	 * Unlike onLoad, loadData runs on every call while the adapter is empty, even if a request is
	 * already pending.
	 */
	public void loadContent() {
		super.loadContent();
		if (adapter == null || adapter.isEmpty())
			loadData(true);
	}

	public void openThemeDetail(Theme theme) {
		showMessage((new StringBuilder()).append("").append(theme.getName())
				.toString());
		ThemeDetailActivityV2.start(getActivity(), theme);
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		if (adapter != null) {
			Theme theme = (Theme) adapter.getItem(i);
			if (theme != null)
				openThemeDetail(theme);
		}
	}

	/**
	 * Subclasses pass this value to ThemeApi as the list type; it is 1 unless overridden.
	 */
	public int getListType() {
		return 1;
	}

}
