/*
 * Base screen for settings shown as swipeable pages under a menu title bar. onCreate builds the
 * layout and attaches a PageSetPagerAdapter to the ViewPager, along with page-change and
 * title-click listeners. Only then does it call notifyLauncherActivity, so subclasses can use
 * titleView and the pager while adding content. Subclasses also react to seek button state changes
 * in onSeekStateChanged.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.MenuBar;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;

public abstract class PageSetAct extends NoSearchAct {

	protected abstract void onSeekStateChanged(SeekButton seekButton, boolean enabled);

	private ViewPager pageView;
	private PageSetPagerAdapter pageAdapter;
	protected TextView titleView;
	MenuBar titleBar;

	OnSeekChangeListener pageListener = new SeekButtonListenerImpl(this);

	protected abstract void notifyLauncherActivity();

	/**
	 * Moves the pager to the given page, which works only after onCreate has set pageView.
	 */
	protected void selectPage(int page) {
		pageView.setCurrentItem(page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set);

		titleView = ((TextView) findViewById(R.id.title));
		titleBar = ((MenuBar) findViewById(R.id.text_title));
		titleBar.setBackgroundResource(R.drawable.btn_menu_default2);
		titleBar.setDefaultView(0);
		pageView = ((ViewPager) findViewById(R.id.pageview));
		pageAdapter = new PageSetPagerAdapter(this, this);
		pageView.setAdapter(pageAdapter);
		pageView.setOnPageChangeListener(new PageSelectListener(this));
		titleBar.setOnItemClickListener(new PageItemClickListener(this));
		notifyLauncherActivity();
	}
}
