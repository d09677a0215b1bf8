/*
 * Theme grid that requests the "hot" list for category_id from the intent extras (0 when absent),
 * with a final argument of 1.
 */
package com.welrovan.windowsphone8.setting.view.theme;

import android.app.Activity;

import com.welrovan.windowsphone8.net.theme.ThemeApi;

public class HotThemeListView extends ThemeListBaseView {

	public HotThemeListView(Activity activity) {
		super(activity);
	}

	protected void loadData(boolean flag)
	{
		int i = 0;
		if (arguments != null)
			i = arguments.getInt("category_id");
		ThemeApi.getInstance(getActivity()).getThemeList(i, "hot", getListType(), 1, getLoader());
	}
}
