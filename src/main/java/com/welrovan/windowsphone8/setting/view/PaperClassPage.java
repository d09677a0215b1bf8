/*
 * Builds the category tab: a full-height ListView above a hidden loading indicator. The
 * constructor shows any list cached for the paper type at once. loadContent asks the server only
 * while no categories are shown and no request is pending, and PaperClassLoadListener fills
 * classes, the cache and the adapter from the reply. classes, adapter, isLoading and the views are
 * package fields shared with the adapter and listeners.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.common.util.SerializeUtils;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.server.ListLoadTask;
import com.welrovan.windowsphone8.server.ResultCallback;
import com.welrovan.windowsphone8.setting.LockScreenPaperPickAct;
import com.welrovan.windowsphone8.setting.model.ThemeSetting;
import com.welrovan.windowsphone8.cache.ThemeFiles;
import com.welrovan.windowsphone8.view.LoadingText;

import java.util.ArrayList;
import java.util.List;

public class PaperClassPage implements ThemePage {
	private View rootView;
	LoadingText loadingText;
	ListView listView;
	PaperClassAdapter adapter;
	int paperType;
	List<ThemeSetting> classes = new ArrayList<ThemeSetting>();
	LockScreenPaperPickAct activity;

	public PaperClassPage(LockScreenPaperPickAct activity, int paperType) {
		this.activity = activity;
		this.paperType = paperType;
		buildView();

		cacheKey = ThemeFiles.getTypeListPath(paperType);
		// A missing cache leaves classes null rather than the empty list set at its declaration,
		// and no adapter is made, so hasNoClasses stays true and loadContent will fetch.
		classes = (List<ThemeSetting>) SerializeUtils.readObject(cacheKey);
		if (classes != null) {
			adapter = new PaperClassAdapter(this);
			listView.setAdapter(adapter);
		}
	}

	private void buildView() {
		listView = new ListView(activity);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);

		loadingText = new LoadingText(activity);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setLoadingText(activity.getString(R.string.loading_text),
				activity.textColor);
		loadingText.setVisibility(View.GONE);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(listView, DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1));
		LinearLayout.LayoutParams lp = DensityUtils.createLinearParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		root.addView(loadingText, lp);

		rootView = root;

	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before buildView
	 * and before cacheKey is set; it reads the page's fields only when a result arrives.
	 */
	private ResultCallback listener = new PaperClassLoadListener(this);
	final String cacheKey;

	final boolean hasNoClasses() {
		return adapter == null || adapter.isEmpty();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public boolean consumesBack() {
		return false;
	}

	@Override
	public void onShow() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	boolean isLoading;

	@Override
	public void loadContent() {
		// Blocks a second request while one is pending, and any reload once categories are
		// showing.
		if (isLoading || !hasNoClasses()) {
			return;
		}
		isLoading = true;
		// The server type id runs opposite to paperType: paperType 0 sends typeid=2 and paperType
		// 1 sends typeid=1.
		new ListLoadTask(activity).setCategory("http://api.example/wp8/PicClass.aspx")
				.setKeyword("typeid=" + (2 - paperType)).setCallback(listener).execute();
	}

	@Override
	public LinearLayout[] getSideViews() {
		return null;
	}

}
