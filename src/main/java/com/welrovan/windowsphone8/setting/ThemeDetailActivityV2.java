/*
 * Shows an online theme's overview and comments as two pages, built from a Theme passed as the
 * serializable "detail" extra. start builds that intent and does nothing for null data; without
 * the extra the screen finishes at once.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.setting.view.theme.ThemeCommentView;
import com.welrovan.windowsphone8.setting.view.theme.ThemeDetailView;

/**
 * 线上主题详情
 */
public class ThemeDetailActivityV2 extends SimpleViewPageAct {
	private Theme themeData;

	/**
	 * 打开界面
	 */
	public static void start(Context context, Theme mData) {
		if (mData != null) {
			Intent intent = new Intent(context, ThemeDetailActivityV2.class);
			intent.putExtra("detail", mData);
			context.startActivity(intent);
		}
	}

	@Override
	protected void notifyLauncherActivity() {
		Intent intent = getIntent();
		Theme theme = (Theme) intent.getSerializableExtra("detail");
		if (theme == null) {
			// Finishes before any page is added when the extra is missing.
			finish();
		} else {
			this.themeData = theme;
			String title = theme.getName();
			// An empty name falls back to the generic theme detail title.
			if (TextUtils.isEmpty(title)) {
				title = getString(R.string.theme_detail);
			}

			setTitle(title);
			Bundle args = intent.getExtras();

			ThemeDetailView detailView = new ThemeDetailView(this);
			ThemeCommentView commentView = new ThemeCommentView(this);

			// Both views receive the whole extras bundle, including the "detail" entry.
			detailView.setArguments(args);
			commentView.setArguments(args);
			addPage("概览", detailView);
			addPage("评价", commentView);
		}
	}
}
