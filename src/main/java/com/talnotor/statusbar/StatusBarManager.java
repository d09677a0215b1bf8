package com.talnotor.statusbar;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-app notification store. It keeps the flags each app's notifications take (1 tile, 2 toast,
 * 4 status bar, 8 lock screen), saved in their own preferences file, and counts the app's
 * notifications since they were last cleared, telling each listener of every change.
 */
public class StatusBarManager {
	private static StatusBarManager instance;
	private final SharedPreferences prefs;
	private final HashMap<String, Integer> states = new HashMap<String, Integer>();
	private final HashMap<String, Integer> counts = new HashMap<String, Integer>();
	/** Listener to the package it listens to; null listens to all. */
	private final HashMap<StatusBarListener, String> listeners = new HashMap<StatusBarListener, String>();

	private StatusBarManager(Context context) {
		prefs = context.getSharedPreferences("statusbar_apps", Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (entry.getValue() instanceof Integer) {
				states.put(entry.getKey(), (Integer) entry.getValue());
			}
		}
	}

	public static synchronized StatusBarManager getInstance(Context context) {
		if (instance == null) {
			instance = new StatusBarManager(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized int getState(String packageName) {
		Integer state = states.get(packageName);
		return state == null ? 0 : state;
	}

	public synchronized void setState(String packageName, int state) {
		states.put(packageName, state);
	}

	public synchronized void save() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		for (Map.Entry<String, Integer> entry : states.entrySet()) {
			if (entry.getValue() != 0) {
				editor.putInt(entry.getKey(), entry.getValue());
			}
		}
		editor.commit();
	}

	/**
	 * The flags a notification of this app takes.
	 */
	public int getFlags(String packageName) {
		return getState(packageName);
	}

	/**
	 * Counts one more notification of the app and tells the listeners.
	 */
	public void postNotification(String packageName) {
		int count;
		synchronized (this) {
			Integer old = counts.get(packageName);
			count = old == null ? 1 : old + 1;
			counts.put(packageName, count);
		}
		dispatch(count, packageName);
	}

	/**
	 * The app's notifications were seen: its count goes back to 0.
	 */
	public void clearNotification(String packageName) {
		synchronized (this) {
			counts.remove(packageName);
		}
		dispatch(0, packageName);
	}

	private void dispatch(int count, String packageName) {
		int flags = getState(packageName);
		ArrayList<StatusBarListener> targets = new ArrayList<StatusBarListener>();
		synchronized (this) {
			for (Map.Entry<StatusBarListener, String> entry : listeners.entrySet()) {
				if (entry.getValue() == null || entry.getValue().equals(packageName)) {
					targets.add(entry.getKey());
				}
			}
		}
		for (StatusBarListener listener : targets) {
			listener.onNotificationChanged(count, packageName, flags);
		}
	}

	/**
	 * Adds a listener to the notifications of one package, or of all with null, and tells it the
	 * counts there are now.
	 */
	public void addListener(StatusBarListener listener, String packageName) {
		HashMap<String, Integer> now;
		synchronized (this) {
			listeners.put(listener, packageName);
			now = new HashMap<String, Integer>(counts);
		}
		for (Map.Entry<String, Integer> entry : now.entrySet()) {
			if (packageName == null || packageName.equals(entry.getKey())) {
				listener.onNotificationChanged(entry.getValue(), entry.getKey(), getState(entry.getKey()));
			}
		}
	}

	public synchronized void removeListener(StatusBarListener listener) {
		listeners.remove(listener);
	}
}
