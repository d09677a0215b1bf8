/*
 * Settings page showing a themed list of apps, loaded by an AppLoadTask on a new thread, with a
 * switch and status line for the hidden-app password. notifyLauncherActivity builds the page,
 * starts loading and, when a password is stored but not yet confirmed here, opens HiddenAppPwdAct
 * with request code 1001. The page finishes unless that activity returns the "extral_enable" extra
 * as true. The StatusBarManager instance is saved on back press and when instance state is saved.
 */
package com.talnotor.statusbar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.HiddenAppPwdAct;
import com.welrovan.windowsphone8.setting.ViewPageAct;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;

import java.util.ArrayList;
import java.util.Comparator;

public class StatusBarListen extends ViewPageAct {

	StatusBarListenAdapter adapter;
	ArrayList<AppInfo> appList;
	View contentView;
	TextView aboutText;
	Comparator<AppInfo> appComparator;
	/**
	 * Set only from the password activity's result; while false with a stored password,
	 * isPasswordRequired is true.
	 */
	private boolean passwordEnabled;
	private OnSeekChangeListener touchOverListener;
	private SeekButton switchButton;
	private ProgressDialog loadingDialog;
	boolean darkTheme;
	/**
	 * Created on the calling thread just before the loading thread starts.
	 */
	Handler handler2 = null;

	public StatusBarListen() {
		appComparator = new AppComparator(this);
		// Both helpers receive this activity when it is constructed.
		touchOverListener = new HiddenPwdToggleListener(this);
	}

	/**
	 * Fills the status template with the open or close string and keeps the switch in step; needs
	 * aboutText and switchButton, so it only works after createContentView.
	 */
	private void updatePasswordStatus(boolean enable) {
		String status;
		if (enable) {
			status = String.format(getString(R.string.hidden_app_pwd_status), getString(R.string.open));
		} else {
			status = String.format(getString(R.string.hidden_app_pwd_status), getString(R.string.close));
		}
		aboutText.setText(status);
		switchButton.setState(enable);
	}

	/**
	 * Inflated without a parent; the caller adds it as a page. A nonzero themeMode selects the
	 * black style, black cache hint, switch theme color 20 and a -16777216 background, with
	 * darkTheme false; zero selects the default style, color 10 and background -1.
	 */
	private View createContentView() {
		View root = LayoutInflater.from(this).inflate(R.layout.act_pick_app_wp8, null);
		ListView listView = (ListView) root.findViewById(R.id.list);
		listView.setDividerHeight(0);
		if (themeMode != 0) {
			darkTheme = false;
			setTheme(R.style.MyTheme_Black);
			listView.setCacheColorHint(-16777216);
		} else {
			darkTheme = true;
			setTheme(R.style.MyTheme);
			listView.setDividerHeight(0);
			listView.setCacheColorHint(-1);
		}
		aboutText = (TextView) root.findViewById(R.id.set_item_about);
		switchButton = (SeekButton) root.findViewById(R.id.set_item_btn);
		switchButton.setOnTouchOverListener(touchOverListener);
		switchButton.setFitColor(settings.getThemeColor());
		if (themeMode != 0) {
			switchButton.setThemeColor(20);
		} else {
			switchButton.setThemeColor(10);
		}
		if (!TextUtils.isEmpty(settings.getHiddenAppPassword())) {
			updatePasswordStatus(true);
		} else {
			updatePasswordStatus(false);
		}
		adapter = new StatusBarListenAdapter(this, this, settings.getThemeColor());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppClickListener(this));
		root.findViewById(R.id.linear_bg).setBackgroundColor(themeMode != 0 ? -16777216 : -1);
		aboutText.setTextColor(textColor);
		return root;
	}

	private boolean isPasswordRequired() {
		// A password counts as required while one is stored and none has been confirmed in this
		// activity.
		return !this.passwordEnabled && !TextUtils.isEmpty(settings.getHiddenAppPassword());
	}

	private void openPasswordSettings() {
		Intent intent = new Intent(this, HiddenAppPwdAct.class);
		// Request code 1001 is matched in onActivityResult.
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void notifyLauncherActivity() {
		String tilte = getString(R.string.notification_listen_app);

		titleView.setText(tilte);
		titleLayout.setVisibility(View.GONE);
		addPage(tilte, createContentView());
		handler2 = new Handler();
		new Thread(new AppLoadTask(this)).start();
		// Checked after the page is built and loading has started, so the password screen opens
		// over the built page.
		if (isPasswordRequired()) {
			openPasswordSettings();
		}
	}

	void showLoading() {
		// Kept in a field so initViews can dismiss it later.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.notification_app_loading));
		loadingDialog.show();
	}

	void initViews() {
		if (loadingDialog != null && this != null) {
			// While the activity is finishing, the dialog is neither dismissed nor cleared.
			if (isFinishing()) {
				return;
			}
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, a non-OK result code or no data are passed to super;
		// such a password result closes the page while the password is still required.
		if (requestCode != 1001 || resultCode != RESULT_OK || data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 1001 && isPasswordRequired()) {
				finish();
			}
			return;
		}

		if (data != null) {
			// A missing extra counts as false, which finishes the page below.
			passwordEnabled = data.getBooleanExtra("extral_enable", false);
		}
		if (!passwordEnabled) {
			finish();
		} else {
			updatePasswordStatus(true);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Saved after super so the manager's state is stored each time the page is left by back.
		StatusBarManager statusBarManager = StatusBarManager.getInstance(this);
		statusBarManager.save();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so the status reflects a password changed on another screen.
		if (!TextUtils.isEmpty(settings.getHiddenAppPassword())) {
			updatePasswordStatus(true);
		} else {
			updatePasswordStatus(false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StatusBarManager statusBarManager = StatusBarManager.getInstance(this);
		statusBarManager.save();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-sorts the list each time the page becomes visible again.
		adapter.sortItems();
	}
}
