/*
 * Theme grid that requests the "hot" list for category_id from the intent extras (0 when absent),
 * with getListType and a final argument of 0.
 */
package com.welrovan.windowsphone8.setting.view.theme;

import android.app.Activity;

import com.welrovan.windowsphone8.net.theme.ThemeApi;

public class FeaturedThemeListView extends ThemeListBaseView {

	public FeaturedThemeListView(Activity activity) {
		super(activity);
	}

	protected void loadData(boolean flag) {
		int i = 0;
		if (arguments != null)
			i = arguments.getInt("category_id");
		ThemeApi themeapi = ThemeApi.getInstance(getActivity());
		int j = i;
		themeapi.getThemeList(j, "hot", getListType(), 0, getLoader());
	}
}
