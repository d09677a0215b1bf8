/*
 * Theme list screen with four tabs, each a list view handler added through
 * SimpleViewPageAct.addPage, so the "page" extra picks the opening tab by this order.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.os.Bundle;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.theme.FeaturedThemeListView;
import com.welrovan.windowsphone8.setting.view.theme.HotThemeListView;
import com.welrovan.windowsphone8.setting.view.theme.NewThemeListView;
import com.welrovan.windowsphone8.setting.view.theme.RecentThemeListView;

public class ThemeCategoryAct extends SimpleViewPageAct {
	@Override
	protected void notifyLauncherActivity() {
		Intent intent = getIntent();
        // Any extras at all select the "category_name" title; without extras, the default theme
        // title is used.
        if (intent!=null && intent.getExtras()!=null) {
        	Bundle str = intent.getExtras();
            setTitle(str.getString("category_name"));
        } else {
        	setTitle(R.string.theme_title);
        }
        
        addPage("热门免费",new NewThemeListView(this));
        addPage("热门付费",new HotThemeListView(this));
        addPage("评分最高",new FeaturedThemeListView(this));
        addPage("最新上架",new RecentThemeListView(this));
	}
}
