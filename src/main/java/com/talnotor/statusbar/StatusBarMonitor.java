/*
 * Observable that collects phone status and pushes each change to observers as a Message whose
 * what field names the kind. It covers signal and network type, airplane mode, Bluetooth, the
 * active network and GPS. StatusReceiver supplies battery, wifi, ringer, headset and related
 * broadcasts, and a clock tick runs every five seconds. Adding an observer registers the receivers
 * and sends an initial value for each state. Deleting any observer unregisters everything and
 * stops the clock. scheduleRefresh and setDisplayOn post through the handler, so they need the
 * handler that startTimeUpdates creates.
 */
package com.talnotor.statusbar;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class StatusBarMonitor extends Observable implements GpsStatus.Listener {

	private TelephonyManager telephonyManager;
	private LocationManager locationManager;
	Context context;
	private StatusReceiver receiver;
	private IntentFilter filter;
	SimpleDateFormat dateFormat;
	Handler handler;
	public boolean observing = false;

	public StatusBarMonitor(Context context) {
		this.context = context;
	}

	private PhoneStateListener phoneListener = new SignalStrengthListener(this);

	/**
	 * Null messages are dropped. setChanged is required because Observable only notifies after it
	 * has been called.
	 */
	void notifyChanged(Message message) {
		if(message != null){
			setChanged();
			notifyObservers(message);
		}
	}

	public int lastValue = 0;

	/**
	 * Sends a what=18 message whose arg1 depends on the SIM and network. It is -1 without a ready
	 * SIM, 2 for GPRS, EDGE or CDMA, 3 for UMTS, HSDPA or EVDO, 4 for type 13, and 1 otherwise.
	 * register also subscribes to signal strengths, and startMonitoring passes true.
	 */
	final void updateMobileNetwork(boolean register){
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Message mMessage = Message.obtain();
		mMessage.what = 18;
		final int simState = telephonyManager.getSimState();

		if (simState == TelephonyManager.SIM_STATE_READY) {
			// Signal listening starts only when a SIM is ready; unregisterAll removes it using the
			// telephonyManager stored here.
			if(register)
				telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			final int type = telephonyManager.getNetworkType();
			switch (type) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
				mMessage.arg1 = 2;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				mMessage.arg1 = 3;
				break;
			case 13:
				mMessage.arg1 = 4;
				break;
			default:
				mMessage.arg1 = 1;

				break;
			}
		} else {
			mMessage.arg1 = -1;
		}

		notifyChanged(mMessage);
	}

	/**
	 * The null check on receiver makes repeated addObserver calls register only once. One receiver
	 * is registered with seven filters, so the single unregisterReceiver call in unregisterAll
	 * removes all of them.
	 */
	private void registerReceivers() {
		if(receiver == null){
			receiver = new StatusReceiver(this);
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(receiver, filter);
			filter = new IntentFilter();
			filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			context.registerReceiver(receiver, filter);
			filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
			context.registerReceiver(receiver, filter);
			filter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			context.registerReceiver(receiver, filter);
			filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
			context.registerReceiver(receiver, filter);
			filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
			context.registerReceiver(receiver, filter);
			filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
			context.registerReceiver(receiver, filter);
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			try {
				locationManager.addGpsStatusListener(this);
			} catch (RuntimeException e) {
				// Refused to apps that target API 31 and up or lack location permission: no GPS icon.
				locationManager = null;
			}
		}
	}

	/**
	 * arg1 is 10 for off and 12 for on, matching the adapter's state values. During a transition
	 * it stays 0. No message is sent on a device without an adapter.
	 */
	final void updateBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		if (adapter != null) {
			final int state = adapter.getState();
			Message message = Message.obtain();
			message.what = 23;
			if (state == BluetoothAdapter.STATE_OFF) {
				message.arg1 = 10;
			} else if (state == BluetoothAdapter.STATE_ON) {
				message.arg1 = 12;
			}

			notifyChanged(message);
		}
	}

	final void updateAirplaneMode() {
		Message message = Message.obtain();
		message.what = 20;
		// Reads the airplane setting with a default of 0 and sends arg1 0 for off and 1 for on.
		if (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0) {
			message.arg1 = 0;
		} else {
			message.arg1 = 1;
		}

		notifyChanged(message);
	}

	final void updateNetwork(){
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			Message message = Message.obtain();
			message.what = 24;
			// arg1 is the ConnectivityManager type of an available active network, or -1 when
			// there is none.
			if (info != null && info.isAvailable()) {
				message.arg1 = info.getType();
				notifyChanged(message);
			} else {
				message.arg1 = -1;
				notifyChanged(message);
			}
		}
	}

	/**
	 * Tears down in this order: receivers and signal listener, then the GPS listener, then pending
	 * clock ticks. The handler must already exist.
	 */
	private void unregisterAll(){
		if(receiver != null){
			context.unregisterReceiver(receiver);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			receiver = null;
		}
		if(locationManager != null){
			locationManager.removeGpsStatusListener(this);
			locationManager = null;
		}

		handler.removeCallbacks(timeTask);
	}

	/**
	 * Hold time in seconds, where -1 means the bar is always shown. scheduleRefresh waits one
	 * second longer, for example 10 gives 11000 ms.
	 */
	public int refreshInterval = 10;

	Runnable timeTask = new TimeUpdateRunnable(this);

	private void startTimeUpdates() {
		if(handler == null){
			handler = new Handler();
		}
		if(dateFormat == null){
			// The pattern splits on '#' into year, month, day, HH:mm and seconds;
			// TimeUpdateRunnable uses index 3.
			dateFormat = new SimpleDateFormat("yyyy#MM#dd#HH:mm#ss", Locale.SIMPLIFIED_CHINESE);
		}
		// The first tick comes after five seconds, and each tick reposts itself.
		handler.postDelayed(timeTask, 5000);
	}

	/**
	 * Sends the initial snapshot. startTimeUpdates creates the handler before any later call uses
	 * it.
	 */
	public void startMonitoring() {
		updateMobileNetwork(true);
		updateAirplaneMode();
		updateBluetooth();
		startTimeUpdates();
		updateNetwork();
	}

	public void setDisplayOn(boolean isOn) {
		Message message = Message.obtain();
		message.what = 27;
		// The Boolean is autoboxed into obj and travels with what=27; the hold timeout is then
		// restarted.
		message.obj = isOn;
		notifyChanged(message);
		scheduleRefresh();
	}

	@Override
	public void addObserver(Observer observer) {
		super.addObserver(observer);
		// Receivers are registered before the initial updates, so no change between the two is
		// missed.
		registerReceivers();
		startMonitoring();
		observing = true;
	}

	public void scheduleRefresh() {
		// Removing the pending timeout first keeps at most one queued, so each call restarts the
		// countdown.
		handler.removeCallbacks(refreshTask);

		// -1 means the bar is always shown
		if (refreshInterval == -1) {
			lastValue = 0;
		} else {
			int delaySeconds = refreshInterval + 1;
			handler.postDelayed(refreshTask, delaySeconds * 1000);
		}
	}

	private Runnable refreshTask = new HoldTimeoutRunnable(this);

	@Override
	public synchronized void deleteObserver(Observer observer) {
		super.deleteObserver(observer);
		unregisterAll();
		observing = false;
	}

	@Override
	public void onGpsStatusChanged(int gpsStatus) {
		Message msg = Message.obtain();
		msg.what = 28;
		// arg1 is 1 only for satellite status events, and 0 for any other GPS event.
		msg.arg1 = gpsStatus == GpsStatus.GPS_EVENT_SATELLITE_STATUS ? 1 : 0;
		notifyChanged(msg);
	}
}
