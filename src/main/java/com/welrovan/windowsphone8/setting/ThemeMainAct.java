/*
 * Theme home screen with four pages: local themes, two grids and a "more" view.
 */
package com.welrovan.windowsphone8.setting;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.ThemeGridPage;
import com.welrovan.windowsphone8.setting.view.ThemeMainPage;
import com.welrovan.windowsphone8.setting.view.ThemeMainView;

/**
 * 主题首页入口
 *
 */
public class ThemeMainAct extends SimpleViewPageAct {

	@Override
	protected void notifyLauncherActivity() {
		setTitle(R.string.theme_title);

		// 添加页面
		addPage(getString(R.string.theme_local), new ThemeMainPage(this));
		// The two grid pages differ only in the number passed: 4 for top, 2 for new.
		addPage(getString(R.string.top), new ThemeGridPage(this, 4));
		addPage(getString(R.string.theme_new), new ThemeGridPage(this, 2));
		addPage(getString(R.string.theme_more), new ThemeMainView(this));
	}

}
