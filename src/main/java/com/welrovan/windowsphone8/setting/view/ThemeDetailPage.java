/*
 * Builds a scroll view with a horizontal progress bar above a column of text rows, once in the
 * constructor. loadContent rebuilds the rows from activity.getThemeInfoTexts, pairing each text
 * with a string resource by index. onShow only sets the bar's visibility. The progress value is
 * set through the public progressBar field.
 */
package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ThemeDetailAct;

/**
 * The "details" tab of ThemeDetailAct: the theme's information texts and the download progress.
 * Online themes give downloads, designer, share date and version; local ones size, version,
 * device and date.
 */
public class ThemeDetailPage implements ThemePage {

	final ThemeDetailAct activity;
	final boolean online;
	public ProgressBar progressBar;
	private final ScrollView rootView;
	private final LinearLayout textLayout;

	public ThemeDetailPage(ThemeDetailAct activity, boolean online) {
		this.activity = activity;
		this.online = online;
		int pad = (int) DensityUtils.dpToPx(activity, 10.0F);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(pad, pad, pad, pad);
		// Range 0–100 and hidden until onShow decides.
		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_style_orange));
		progressBar.setVisibility(View.INVISIBLE);
		content.addView(progressBar, DensityUtils.createLinearParams(-1, -2));
		textLayout = new LinearLayout(activity);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		content.addView(textLayout, DensityUtils.createLinearParams(-1, -2));
		rootView = new ScrollView(activity);
		rootView.addView(content);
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
		// Local themes always keep the bar hidden. Online ones follow the activity's button
		// visibility.
		progressBar.setVisibility(online ? activity.buttonVisibility : View.INVISIBLE);
	}

	@Override
	public LinearLayout[] getSideViews() {
		return null;
	}

	@Override
	public void loadContent() {
		String[] texts = activity.getThemeInfoTexts();
		// Rows are cleared before the null check, so a null array leaves the section empty.
		textLayout.removeAllViews();
		if (texts == null) {
			return;
		}
		// A 0 label shows the text unchanged. Online uses five slots and skips index 2; local uses
		// four, formatting only index 3.
		int[] labels = online ? new int[] { R.string.theme_dt_downtime, R.string.theme_designer, 0,
				R.string.share_date, 0 } : new int[] { 0, 0, 0, R.string.share_date };
		// Stops at the shorter array, so extra texts are dropped; five online texts give four
		// rows.
		for (int i = 0; i < texts.length && i < labels.length; i++) {
			if (online && i == 2) {
				continue;
			}
			TextView text = new TextView(activity);
			text.setTextColor(activity.textColor);
			text.setTextSize(16f);
			// The text is passed as the format argument of the label string.
			text.setText(labels[i] == 0 ? texts[i] : activity.getString(labels[i], texts[i]));
			textLayout.addView(text);
		}
	}
}
