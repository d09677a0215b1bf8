/*
 * Flashlight screen: builds a FlashlightController on a SurfaceView and the main layout, shows the
 * battery level through BatteryLevelReceiver, and swaps the layout background between two
 * drawables by torch state. A screen wake lock is held and the receiver registered from onResume
 * to onPause. The activity sets RESULT_OK as soon as it is created.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.FlashlightController;

public class LightAct extends NoSearchAct{

	private RelativeLayout mainLayout;
	private Button closeButton;
	private TextView powerText;
	
	private BatteryLevelReceiver batteryReceiver;
	FlashlightController lightController;
	
	@SuppressWarnings("deprecation")
	private PowerManager.WakeLock wakeLock;
	Handler handler;
	
	/**
	 * The layout must be set before the lookups below, and handler must exist before the
	 * controller that receives it.
	 */
	private void notifyLauncherActivity(){

		setContentView(R.layout.act_light);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		closeButton = (Button) findViewById(R.id.close_button);
		powerText = (TextView) findViewById(R.id.power);
		
		batteryReceiver = new BatteryLevelReceiver(this);
		
		closeButton.setOnClickListener(new LightClickListener(this));
		
		handler = new LightHandler(this);

		SurfaceView sv = (SurfaceView) findViewById(R.id.light_sv);

		lightController = new FlashlightController(handler, sv, mainLayout);

		// The second drawable is used when the torch is already on; otherwise the layout keeps its
		// own background.
		if (FlashlightController.isTorchOff()) {
		} else {
			mainLayout.setBackgroundResource(R.drawable.flashlight_02);
		}

		// Starts the label at 0% before any battery broadcast arrives.
		setBatteryLevel(0);
	}
	
	/**
	 * Shows flashlight_01 when the torch is off and flashlight_02 otherwise.
	 */
	final void updateBarService(){
		if (FlashlightController.isTorchOff()) {
		} else {
			mainLayout.setBackgroundResource(R.drawable.flashlight_02);
			return;
		}
		mainLayout.setBackgroundResource(R.drawable.flashlight_01);
	}
	
	int batteryLevel;
	final void setBatteryLevel(int i){
		// A level of 57 shows the power_text string followed by "57%".
		powerText.setText(getString(R.string.power_text) + i + "%");
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		notifyLauncherActivity();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
		if(batteryReceiver != null){
			unregisterReceiver(batteryReceiver);
			batteryReceiver.clearAbortBroadcast();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new screen-bright lock is taken on each resume and released in onPause.
		// ON_AFTER_RELEASE resets the user activity timer on release, so the screen does not turn
		// off at once.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				"MyActivity");
		wakeLock.acquire();
		// Registered on each resume and unregistered in onPause, so the two calls stay paired.
		registerReceiver(batteryReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving state turns the torch on and then refreshes the background to match.
		lightController.setTorch(true);
		updateBarService();
	}

}
