/*
 * Runs an overlay status bar. On creation it measures the system status bar height, using 40 dp if
 * the platform gives none. It then adds a one-pixel-wide full-height StatusView at the top right
 * and a full-width NotificationView of that height at the top left, and registers a receiver for
 * several launcher broadcasts. Display conditions live in the statusFlags bit set, filled from
 * LockSettings and LauncherSettings at start and from start-intent extras later. updateStatusFlags
 * changes bits and scheduleStateUpdate turns them into handler message 2 or 3.
 */
package com.talnotor.statusbar;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.talnotor.screenlock.settings.LockSettings;
import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.settings.LauncherSettings;

public class BarService extends Service {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running;
	 * NotificationService checks it before forwarding icons.
	 */
	public static BarService instance;
	public static boolean running;
	// bit set built from the settings and the broadcast extras
	int statusFlags;

	private StatusView statusView;
	WindowManager windowManager;
	WindowManager.LayoutParams notificationParams;
	NotificationView notificationView;
	private int barHeight;
	private Context context;

	Handler handler = new BarHandler(this);

	private BroadcastReceiver receiver = new BarReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		running = true;
		instance = this;

		int statusBarHeightResourceId = Resources.getSystem().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (statusBarHeightResourceId == 0) {
			barHeight = Math.round(DensityUtils.dpToPx(this,40));
		} else {
			barHeight = Resources.getSystem().getDimensionPixelSize(
					statusBarHeightResourceId);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnotor.launcher.statusbar.hide");
		filter.addAction("com.talnotor.launcher.statusbar.show");
		filter.addAction("com.talnotor.launcher.statusbar.adjust");
		filter.addAction("com.talnotor.launcher.settings.changed");
		filter.addAction("com.talnotor.launcher.activity.changed");
		filter.addAction("com.talnotor.activity.launcher");
		registerReceiver(receiver, filter);

		addBarViews();

		// Bit 32 mirrors the lock status-bar setting, 128 the display-range setting, and 64 a
		// theme status bar value of 1.
		int backBar = new LockSettings(this).getLockStatusBar() == 1 ? 32
				: 0;
		updateStatusFlags(backBar, 32);

		LauncherSettings launcherSettings = new LauncherSettings(this);
		backBar = launcherSettings.isStatusDisplayRange() ? 128
				: 0;
		updateStatusFlags(backBar, 128);

		backBar = launcherSettings.getThemeStatusBar() == 1 ? 64
				: 0;
		updateStatusFlags(backBar, 64);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		instance = null;
		unregisterReceiver(receiver);
		// Each window is removed only if it was added, then nulled.
		if (statusView != null) {
			windowManager.removeView(statusView);
			statusView = null;
		}
		if (notificationView != null) {
			notificationView.setVisibility(View.GONE);
			windowManager.removeView(notificationView);
			notificationView = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Intent extras are handled here; onStartCommand defers to the superclass, whose default
		// calls onStart.
		handleIntent(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private void addBarViews() {
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		}
		WindowManager.LayoutParams statusParams = new WindowManager.LayoutParams();
		statusParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		statusParams.gravity = Gravity.TOP | Gravity.RIGHT;
		statusParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// One pixel wide but full height, so this system overlay spans the screen vertically while
		// covering almost nothing.
		statusParams.width = 1;
		statusParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		statusParams.format = PixelFormat.TRANSLUCENT;

		statusView = new StatusView(this,this);
		windowManager.addView(statusView, statusParams);

		if (notificationView == null) {
			notificationView = new NotificationView(context);
			int sidePadding = Math.round(DensityUtils.dpToPx(this,12));
			notificationView.setPadding(sidePadding, 0, sidePadding, 0);
		}

		notificationParams = new WindowManager.LayoutParams();
		notificationParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		notificationParams.height = barHeight;
		notificationParams.gravity = Gravity.LEFT | Gravity.TOP;
		notificationParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		notificationParams.flags = WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
				| WindowManager.LayoutParams.FLAG_DITHER
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		notificationParams.format = PixelFormat.TRANSLUCENT;
		windowManager.addView(notificationView, notificationParams);
	}

	/**
	 * Replaces only the bits in target with the matching bits of idea; e.g. flags 0b0110 with
	 * target 4 and idea 0 become 0b0010. Changing bit 4, 2 or 8 re-themes the notification view
	 * with (bit 4 or bit 2 set, bit 2 set).
	 */
	void updateStatusFlags(int idea, int target) {
		statusFlags = statusFlags & ~(target) | (idea & target);
		if (notificationView != null) {
			if (target == 4
					|| target == 2
					|| target == 8) {

				boolean b1 = (statusFlags & 4) == 4;
				boolean b2 = (statusFlags & 2) == 2;
				notificationView.updateTheme(b1 || b2, b2);
			}
		}
	}

	/**
	 * Clears bit 256, then picks message 2 when any of three patterns holds, otherwise message 3.
	 * The patterns are: bits 0x40 and 4 set with 2 clear; bits 0x20 and 2 set; or bits 0x80, 0x40
	 * and 8 set with 4 clear. Pending 2 and 3 are dropped first so only the latest decision runs,
	 * after 250 ms when delayed.
	 */
	final void scheduleStateUpdate(boolean delayed) {
		updateStatusFlags(0, 256);

		boolean pH = (statusFlags & 0x44) == 0x44
				&& (statusFlags & 2) == 0;
		boolean lH = (statusFlags & 0x22) == 0x22;
		boolean on = (statusFlags & 0xc8) == 0xc8
				&& (statusFlags & 4) == 0;

		if (pH || lH || on) {
			on = true;
		} else {
			on = false;
		}

		if (handler.hasMessages(2)) {
			handler.removeMessages(2);
		}
		if (handler.hasMessages(3)) {
			handler.removeMessages(3);
		}
		handler.sendEmptyMessageDelayed(on ? 2 : 3, delayed ? 250 : 0);
	}

	private void handleIntent(Intent intent, int count) {
		if (intent != null) {
			boolean update = false;
			if (intent.hasExtra("LockStatusBar")) {
				// Each recognised extra updates its bits and marks the intent; several extras
				// still lead to one message 4.
				updateStatusFlags(intent.getBooleanExtra("LockStatusBar", true) ? 32
						: 0, 32);
				update = true;
			}

			if (intent.hasExtra("ThemeStatusBar")) {
				int barIcon = intent.getIntExtra("ThemeStatusBar", 0);
				// A ThemeStatusBar value of 1 sets both bit 64 and bit 4, and the bit 4 change
				// also re-themes the notification view.
				updateStatusFlags(barIcon == 1 ? 64
						: 0, 64);
				updateStatusFlags(barIcon == 1 ? 4 : 0,
						4);
				update = true;
			}

			if (intent.hasExtra("StatusDisplayRange")) {
				updateStatusFlags(intent.getIntExtra("StatusDisplayRange",
						0) == 1 ? 128 : 0,
						128);
				update = true;
			}
			if (update) {
				// Removing a pending message 4 first coalesces bursts of intents into one update
				// 250 ms after the last.
				if (handler.hasMessages(4)) {
					handler.removeMessages(4);
				}
				handler.sendEmptyMessageDelayed(4, 250);
			}
		}
	}

	public void updateNotificationIcon(Drawable icon, String packageName)  {
		// Ignored when there is no icon or the notification view is already gone.
		if (icon != null && notificationView != null) {
			notificationView.addStatusIcon(icon, packageName);
		}
	}
}
