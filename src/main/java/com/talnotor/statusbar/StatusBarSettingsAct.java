/*
 * Builds the status bar settings page in code. It has drop-down rows for bar type, drag option,
 * hold time and toast time, switch rows keyed 100 to 500, and a row that opens the notification
 * app list. DropDownClick and SettingToggleListener write the choices into settings, and
 * updateVisibility keeps rows in line with the stored bar type. onResume refreshes the
 * notification switch and app row whenever the screen returns. contentLayout and toastTimeItem are
 * shared with those listeners.
 */
package com.talnotor.statusbar;

import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.ViewPageAct;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;
import com.welrovan.windowsphone8.view.SettingLinear;

public class StatusBarSettingsAct extends ViewPageAct{
	LinearLayout contentLayout;
	private View statusBarItem;
	private View holdTimeItem;
	private View dragItem;
	View toastTimeItem;
	private View allInItem;
	private View batteryItem;
	private View notificationItem;
	private SettingLinear notificationAppItem;
	private View.OnClickListener dropDownClickListener = new DropDownClick(this);
	private int padding;
	private LinearLayout hiddenLayout;

	/**
	 * Returns the position of the value, or 0 when it is absent or the array is null. For example,
	 * a stored hold time of 15 selects the five-second option.
	 */
	private int indexOf(int[] arrays, int array){
		if(arrays != null){
			for(int i=0; i < arrays.length; i++){
				if(arrays[i] == array)
					return i;
			}
		}
		return 0;
	}

	/**
	 * The row's id is its title resource, which lets listeners find it with findViewById(title)
	 * and lets DropDownClick compare it with toastTimeItem. The list opens at lastIndex. Unlike
	 * switch rows, the row is added to contentLayout here.
	 */
	private View addDropDownItem(int title, int[] items, int lastIndex){
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		layout.setId(title);
		TextView t = createItemText(title);
		DropDowmLinearLayout dropDownlayout = new DropDowmLinearLayout(this, null);
		dropDownlayout.addItems(items, dropDownClickListener);
		dropDownlayout.setExpandedAt(lastIndex, false);

		layout.addView(t);
		layout.addView(dropDownlayout);
		contentLayout.addView(layout);
		return layout;
	}

	OnSeekChangeListener seekListener = new SettingToggleListener(this);

	/**
	 * Builds a switch row but does not add it; the caller does that. id is the row title, and
	 * keyid becomes the SeekButton id that SettingToggleListener switches on. Below API 19, row
	 * 500 shows a tip when tapped.
	 */
	private LinearLayout addSwitchItem(int id, int keyid, boolean isOpened){
		LinearLayout setLayout = new LinearLayout(this);
		setLayout.setOrientation(LinearLayout.VERTICAL);
		setLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		setLayout.setId(id);
		if(keyid == 500 && Build.VERSION.SDK_INT < 19){
			setLayout.setOnClickListener(new TransparentTipsClick(this));
		}
		LinearLayout mPoint = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_set_item_wp8, null);
		mPoint.setPadding(padding, padding, padding, padding);
		TextView mtitle = (TextView) mPoint.findViewById(R.id.set_item_text);
		mtitle.setGravity(android.view.Gravity.LEFT|Gravity.BOTTOM);
		mtitle.setTextColor(Color.parseColor("#535353"));
		mtitle.setText(id);
		mtitle.setTextSize(16f);
		TextView mtext = (TextView) mPoint.findViewById(R.id.set_item_about);
		mtext.setTextColor(textColor);
		if(isOpened)
			mtext.setText(getString(R.string.open));
		else
			mtext.setText(getString(R.string.close));
		SeekButton nbutton = (SeekButton) mPoint.findViewById(R.id.set_item_btn);
		nbutton.setVisibility(View.VISIBLE);
		nbutton.setId(keyid);
		nbutton.setOnTouchOverListener(seekListener);
		nbutton.setState(isOpened);
		nbutton.setFitColor(settings.getThemeColor());
		if(settings.getThemeWallPaper() != 0){
			nbutton.setThemeColor(20);
		}else{
			nbutton.setThemeColor(10);
		}

		// the transparent status bar switch is disabled before KitKat
		if(keyid == 500){
			if(Build.VERSION.SDK_INT < 19){
				mtext.setTextColor(Color.parseColor("#535353"));
				nbutton.setTouchEnabled(false);
				nbutton.setFitColor(Color.parseColor("#535353"));
			}
			TextView mTips = (TextView) mPoint.findViewById(R.id.set_item_tips_2);
			mTips.setText(R.string.transparent_status_bar_remark);
			mTips.setVisibility(View.VISIBLE);
			mTips.setPadding(0, 0, 0, 0);
		}

		setLayout.addView(mPoint);
		return setLayout;
	}

	/**
	 * The title turns grey when disabled, and the whole row is gone unless visible is true.
	 */
	private void updateNotificationApp(boolean enabled, boolean visible){
		int color = enabled ? textColor: Color.parseColor("#535353");
		notificationAppItem.setTitle(getString(R.string.notification_app), 0, color);
		notificationAppItem.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private TextView createItemText(int title){
		TextView t = new TextView(this);
		t.setGravity(android.view.Gravity.LEFT|Gravity.CENTER_VERTICAL);
		t.setPadding(padding/2, padding, padding, 0);
		t.setText(title);
		t.setTextColor(Color.parseColor("#535353"));
		t.setTextSize(16f);
		return t;
	}

	private void initViews(){
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
		contentLayout.setLayoutParams(lp);
		// Types 0 and 1 map straight to the first two options, and any type of 2 or more selects
		// the third. For example, a stored 3 is clamped to 2, giving index 2.
		statusBarItem = addDropDownItem(R.string.set_status_bar, new int[]{R.string.system_status_bar, 
				R.string.wp8_status_bar, R.string.hide_status_bar}, indexOf(new int[]{0, 1, 2}, Math.min(settings.getThemeStatusBar(), 2)));
		// The drag index is the type minus 2, floored at 0: 3 gives 1, 4 gives 2, and 0 or 1 give
		// 0.
		dragItem = addDropDownItem(R.string.status_bar_drag, new int[]{R.string.drag_system_bar, 
				R.string.drag_wp8_bar, R.string.drag_none_bar}, indexOf(new int[]{0, 1, 2}, Math.max(settings.getThemeStatusBar() - 2, 0)));
		holdTimeItem = addDropDownItem(R.string.status_bar_hold_time, new int[]{R.string.five_second, 
				R.string.ten_second, R.string.twenty_second, R.string.always_show}, 
				indexOf(new int[]{5, 10, 20, -1}, settings.getStatusHoldTime()));
		allInItem = addSwitchItem(R.string.status_bar_in_all, 100, settings.isStatusDisplayRange());
		contentLayout.addView(allInItem);
		batteryItem = addSwitchItem(R.string.status_bar_battey_percentage
				, 200, settings.isStatusBattery());
		contentLayout.addView(batteryItem);
		notificationItem = addSwitchItem(R.string.notification_active, 300, NotificationService.isConnected());
		contentLayout.addView(notificationItem);
		SettingLinear notifyLinear = new SettingLinear(this);
		notifyLinear.setTitle(getString(R.string.notification_app), 0, 0);
		notifyLinear.setSummary(getString(R.string.notification_app_summary), 0, 0);
		notifyLinear.setOnClickListener(new ListenLaunchClick(this));
		contentLayout.addView(notifyLinear);
		notificationAppItem = notifyLinear;

		toastTimeItem = addDropDownItem(R.string.notification_toast_time, new int[]{R.string.three_second, 
				R.string.five_second, R.string.ten_second}, 
				indexOf(new int[]{3, 5, 10}, settings.getStatusToastTime()));
		// Must run after the four rows it touches have been created. The transparent switch added
		// afterwards is never hidden by it.
		updateVisibility();
		LinearLayout transparent = addSwitchItem(R.string.transparent_status_bar, 500, settings.isTransStatusBar());
		contentLayout.addView(transparent);
	}

	/**
	 * Type 0 hides drag, hold time, all-in and battery. Type 1 shows all but drag. Types 2 and 4
	 * show only drag. Type 3 shows all four. Any other value leaves visibility unchanged.
	 */
	final void updateVisibility(){
		switch (settings.getThemeStatusBar()) {
		case 0:
			dragItem.setVisibility(View.GONE);
			holdTimeItem.setVisibility(View.GONE);
			allInItem.setVisibility(View.GONE);
			batteryItem.setVisibility(View.GONE);
			break;
		case 1:
			dragItem.setVisibility(View.GONE);
			holdTimeItem.setVisibility(View.VISIBLE);
			allInItem.setVisibility(View.VISIBLE);
			batteryItem.setVisibility(View.VISIBLE);
			break;
		case 2:
		case 4:
			dragItem.setVisibility(View.VISIBLE);
			holdTimeItem.setVisibility(View.GONE);
			allInItem.setVisibility(View.GONE);
			batteryItem.setVisibility(View.GONE);
			break;
		case 3:
			dragItem.setVisibility(View.VISIBLE);
			holdTimeItem.setVisibility(View.VISIBLE);
			allInItem.setVisibility(View.VISIBLE);
			batteryItem.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true, after showing a hint toast, when the notification listener is not connected.
	 * Callers go ahead only on false.
	 */
	final boolean checkNotificationDisabled(){
		final boolean result = NotificationService.isConnected();
		if(!result){
			ToastUtils.show(this, R.string.notification_active_hit);
		}
		return !result;
	}

	@Override
	protected void notifyLauncherActivity() {
		titleView.setText(getString(R.string.is_show_statusbar));
		// padding is computed before initViews because every row uses it.
		padding = (int) DensityUtils.dpToPx(this, 12f);
		ScrollView scrollView, scrollView2;
		scrollView = new ScrollView(this);
		scrollView2 = new ScrollView(this);
		contentLayout = new LinearLayout(this);
		hiddenLayout = new LinearLayout(this);
		scrollView.addView(contentLayout);
		scrollView2.addView(hiddenLayout);
		initViews();
		addPage(getString(R.string.is_show_statusbar), scrollView);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Switch 300 only opens system settings, so the real connection is reread every time the
		// screen resumes. The notification app row is shown only for bar types 1 and 3, and is
		// greyed while disconnected.
		final boolean result = NotificationService.isConnected();
		TextView textView = (TextView) notificationItem.findViewById(R.id.set_item_about);
		if(textView != null){
			textView.setText(result ? R.string.open : R.string.close);
		}
		SeekButton seekButton = (SeekButton) notificationItem.findViewById(300);
		if(seekButton != null){
			seekButton.setState(result);
		}
		int statusbar = settings.getThemeStatusBar();
		updateNotificationApp(result, statusbar == 1 || statusbar == 3);
	}

}
