/*
 * Shows one theme's details. While no detail has arrived, onLoad reads the Theme stored under
 * "detail" in getArguments, closes the activity if it is missing or null, and otherwise requests
 * its detail through ThemeApi with the theme's id and extra. The response returns to onSuccess
 * with code 5 and fills the title, price, author, rating, score count, description and screenshot
 * grid. Clicking the title opens ThemeCommentAct with the theme's id and name.
 */
package com.welrovan.windowsphone8.setting.view.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.app.common.util.NumberParser;
import com.welrovan.windowsphone8.model.Theme;
import com.welrovan.windowsphone8.model.ThemeDetail;
import com.welrovan.windowsphone8.net.theme.ResponseUtils;
import com.welrovan.windowsphone8.net.theme.ThemeApi;
import com.welrovan.windowsphone8.setting.ThemeCommentAct;
import com.welrovan.windowsphone8.setting.adapter.ScreenAdapter;
import com.welrovan.windowsphone8.setting.view.base.BaseActivityView;
import com.mgyun.general.base.http.handler.ResponseResult;
import com.app.common.util.Logger;

import java.util.ArrayList;

import org.apache.http.Header;

import z.hol.inject.ViewInjector;
import z.hol.view.annotation.ViewId;

public class ThemeDetailView extends BaseActivityView implements View.OnClickListener {
	@ViewId(id = R.id.screen)
	private GridView screenGrid;
	@ViewId(id = R.id.description)
	private TextView descriptionText;
	private ThemeDetail detail;
	@ViewId(id = R.id.time)
	private TextView timeText;
	@ViewId(id = R.id.price)
	private TextView priceText;
	@ViewId(id = R.id.author)
	private TextView authorText;
	@ViewId(id = R.id.title)
	private TextView titleText;
	private Theme theme;
	@ViewId(id = R.id.rating)
	RatingBar ratingBar;

	public ThemeDetailView(Activity activity) {
		super(activity);
	}

	/**
	 * A null detail only shows the load-failure toast and leaves every view unchanged.
	 */
	private void bindDetail(ThemeDetail themedetail) {
		if (themedetail == null) {
			Logger.debug("detail is null");
			showMessage(R.string.data_load_fail);
		} else {
			titleText.setText(themedetail.getName());
			if (themedetail.isFree())
				priceText.setText(R.string.free);
			else
				priceText.setText(themedetail.getPriceText());
			setAuthor(themedetail.getCreateUser());
			ratingBar.setRating(themedetail.getRate());
			// The rating count is formatted by NumberParser.format and placed into the score
			// string.
			timeText.setText(getActivity()
					.getString(
							R.string.score,
							new Object[] { NumberParser.format(
									themedetail.getRateTimes()) }));
			descriptionText.setText(themedetail.getDescription());
			String as[] = themedetail.getPhotos();
			// Without photos, the grid keeps whatever adapter it had, which may be none.
			if (as != null && as.length > 0)
				setScreens(as);
		}
	}

	private void setAuthor(String s) {
		// Wraps the author name in double quotes and appends a fixed suffix, so X becomes "X"
		// followed by that suffix.
		authorText.setText(String.format("\"%s\"设计", new Object[] { s }));
	}

	/**
	 * Copies the photo array into a list because ScreenAdapter is built from a list.
	 */
	private void setScreens(String as[]) {
		if (as != null && as.length > 0) {
			ArrayList arraylist = new ArrayList(as.length);
			String as1[] = as;
			int i = as1.length;
			for (int j = 0; j < i; j++) {
				String s = as1[j];
				arraylist.add(s);
			}
			ScreenAdapter localScreenAdapter = new ScreenAdapter(getActivity(),
					arraylist);
			this.screenGrid.setAdapter(localScreenAdapter);
		}
	}

	private void loadDetail() {
		ThemeApi.getInstance(getActivity()).getThemeDetail(theme.getId(),
				theme.getExtra(), getLoader());
	}

	public void onSuccess(int i, int j, Header aheader[], ResponseResult j1) {
		switch (i) {
		default:
			break;
		case 5:
			if (ResponseUtils.hasResult(j1)) {
				ThemeDetail theme1 = (ThemeDetail) j1.getData();
				// A response without data is ignored, so the page stays as it was.
				if (theme1 != null) {
					detail = theme1;
					bindDetail(detail);
				}
			}
			break;
		}
	}

	protected int getLayoutId() {
		return R.layout.layout_theme_detail2;
	}

	public void initViews() {
		ViewInjector.inject(getView(), this);
		titleText.setOnClickListener(this);
	}

	protected void onLoad() {
		super.onLoad();
		// Once detail is set, a later loadContent after reset does not request it again.
		if (detail == null) {
			Bundle bundle = getArguments();
			if (bundle != null && bundle.containsKey("detail")) {
				Theme theme1 = (Theme) bundle.getSerializable("detail");
				if (theme1 == null) {
					Logger.debug("theme is null");
					close();
				} else {
					theme = theme1;
					loadDetail();
				}
			} else {
				Logger.debug("theme empty");
				close();
			}
		}
	}

	/**
	 * theme must already have been set by onLoad, because its id and name are read here.
	 */
	public void onClick(View view) {
		Intent intent = new Intent(getActivity(), ThemeCommentAct.class);
		intent.putExtra("theme_id", theme.getId());
		intent.putExtra("theme_title", theme.getName());
		getActivity().startActivity(intent);
	}
}
