package com.welrovan.windowsphone8.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Contract for a page of a theme screen: it supplies its view and side views, loads its content,
 * and answers back presses and activity results.
 */
public interface ThemePage {
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
	public View getView();
	public boolean consumesBack();
	public void onShow();

	public LinearLayout[] getSideViews();

	public void loadContent();
}
