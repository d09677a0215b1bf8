/*
 * A background service that keeps a replacement lock screen in step with the device. It registers
 * receivers for screen on/off, user-present, system-dialog close, alarm and app-specific lock-mode
 * and unlock broadcasts, plus phone-state and outgoing-call events, and passes itself to each.
 * setKeyguardEnabled disables the system keyguard through a KeyguardLock unless a SIM needs PIN,
 * PUK or network unlock. launchLockActivity and finishLockActivity start WPLockAct and ask the
 * running instance to leave. Delayed checks go through the handler created in onCreate, and
 * onDestroy unregisters both receivers and re-enables the keyguard.
 */
package com.talnotor.screenlock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.cache.SoundPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LockScreenService extends Service {

	private static String TAG = "LockScreenService";
	private KeyguardManager.KeyguardLock keyguardLock;

	private KeyguardManager keyguardManager;
	private ScreenReceiver screenReceiver;
	private PhoneCallReceiver phoneReceiver;
	/**
	 * 3000 ms when the key-gap setting is on, otherwise 10 ms; fixed once in onCreate.
	 */
	long pollDelay;
	PhoneStateListener phoneStateListener = new PhoneStateWatcher(this);
	Handler handler;
	String pendingAction = "";

	Runnable relockTask = new KeyguardRetryTask(this);
	Runnable wakeTask = new WakeTask(this);

	/**
	 * Looks up the slot-indexed SIM state method by reflection. A device without it throws
	 * NoSuchMethodException, which isSimLocked catches. A null result counts as state 0.
	 */
	private int getGeminiSimState(TelephonyManager tm, int slot)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Method method = TelephonyManager.class.getMethod("getSimStateGemini",
				int.class);
		Object result = method.invoke(tm, slot);
		return result != null ? Integer.parseInt(result.toString()) : 0;
	}

	long lastEventTime;
	int retryCount;

	/**
	 * Removing before posting keeps at most one relockTask queued.
	 */
	private void scheduleCheck(long delay) {
		handler.removeCallbacks(relockTask);
		handler.postDelayed(relockTask, delay);
	}

	void setKeyguardEnabled(boolean enabled) {
		if (enabled) {
			if (isSimLocked()) {
				// No keyguard displayed when sim locked.
				return;
			}
		}

		// The manager is fetched once, and exitKeyguardSecurely is only requested on that first
		// fetch.
		if (keyguardManager == null) {
			keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			keyguardManager.exitKeyguardSecurely(new KeyguardExitCallback(this));
		}

		if (!enabled) {
			boolean inKeyguard = keyguardManager.inKeyguardRestrictedInputMode();

			// While the device is in keyguard input mode, a check is queued to run at once.
			if (inKeyguard) {
				scheduleCheck(0);
			}
		}

		// The previous lock is re-enabled and dropped before a new one is made, so only one lock
		// is held. With either argument, the method ends with the keyguard disabled.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}

		keyguardLock = keyguardManager.newKeyguardLock(TAG);
		keyguardLock.disableKeyguard();
	}

	final void scheduleQuickCheck() {
		final int delay = 200;
		scheduleCheck(delay);
	}

	final void launchLockActivity() {
		// System dialogs are closed first so they do not cover the lock activity. NEW_TASK is
		// required to start an activity from a service context.
		sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		Intent intent = new Intent(this, WPLockAct.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	final void finishLockActivity() {
		if (WPLockAct.instance != null) {
			WPLockAct.instance.lockAndLeave();
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction("android.intent.action.ALARM_CHANGED");
		filter.addAction("com.talnotor.screen.LOCK_MODE_CHANGE");
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction("com.talnotor.action.screen.unlock");
		pollDelay = new LockSettings(this).isKeyGap() ? 3000 : 10;
		screenReceiver = new ScreenReceiver(this);
		registerReceiver(screenReceiver, filter);
		IntentFilter filter1 = new IntentFilter("android.intent.action.PHONE_STATE");
		filter1.addAction("android.intent.action.NEW_OUTGOING_CALL");
		phoneReceiver = new PhoneCallReceiver(this);
		registerReceiver(phoneReceiver, filter1);
		handler = new Handler();
		// The keyguard is taken over at start-up unless a SIM is locked.
		setKeyguardEnabled(true);
	}

	public void onDestroy() {
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
		if (phoneReceiver != null) {
			unregisterReceiver(phoneReceiver);
			phoneReceiver = null;
		}
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		SoundPlayer.getInstance(this).release();
		super.onDestroy();
	}

	public void onStart(Intent startIntent, int startId) {
		// The sound player is initialised on every start request and released in onDestroy.
		SoundPlayer.getInstance(this).init();
	}

	/**
	 * Both dual-SIM slots are checked first, and a locked slot returns true. If the reflective
	 * call throws in either slot, the single-SIM state decides instead.
	 */
	public boolean isSimLocked() {
		boolean isLocked = false;
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		try {
			int simState = getGeminiSimState(tm, 0);

			boolean sim1 = simState == TelephonyManager.SIM_STATE_PUK_REQUIRED
					|| simState == TelephonyManager.SIM_STATE_PIN_REQUIRED
					|| simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED;
			if (sim1) {
				return true;
			}

			simState = getGeminiSimState(tm, 1);
			sim1 = simState == TelephonyManager.SIM_STATE_PUK_REQUIRED
					|| simState == TelephonyManager.SIM_STATE_PIN_REQUIRED
					|| simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED;
			if (sim1) {
				return true;
			}

			return false;
		} catch (Exception e) {
			// no dual-SIM support, fall back to the single SIM state
		}

		int simState = tm.getSimState();
		switch (simState) {
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			isLocked = true;
			break;
		default:
			break;
		}

		return isLocked;
	}

}
