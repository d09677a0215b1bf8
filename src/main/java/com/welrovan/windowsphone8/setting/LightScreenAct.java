/*
 * Turns the screen into a light: a white layout at full window brightness, plus the torch switched
 * on. The "lightLong_int" extra may set a timer that sends message 101 to LightScreenHandler. A
 * wake lock keeps the screen on between onResume and onPause, and onPause puts back the brightness
 * read at start.
 */
package com.welrovan.windowsphone8.setting;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.FlashlightController;

public class LightScreenAct extends Activity{

	private LinearLayout mainLayout;
	private ImageView imageView;
	@SuppressWarnings("deprecation")
	private PowerManager.WakeLock wakeLock;
	
	private Handler handler;
	private int lightLongMode;
	
	private float originalBrightness;
	
	private void initViews(){

		setContentView(R.layout.act_light_screen);
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(new LightScreenCloseListener(this));
		
		mainLayout.setBackgroundColor(Color.WHITE);
		
		handler = new LightScreenHandler(this);
		// The mode defaults to 0, which sets no timer.
		lightLongMode = getIntent().getIntExtra("lightLong_int", 0);
		
		// The system setting runs 0 to 255 while window brightness runs 0 to 1, so 128 becomes
		// about 0.502, and an unreadable setting gives 0.
		originalBrightness = getSystemBrightness()/255f;
		
		applyBrightness(1f);
		new FlashlightController().setTorch(true);
	}

	private void applyBrightness(float brightness) {
		setWindowBrightness(brightness);

		long sleep = 0;
		// Modes 1 to 4 map to 30 s, 1 min, 3 min and 5 min; any other value leaves sleep at 0 and
		// sends no message.
		switch (lightLongMode) {
		case 1:
			sleep = 30000;
			break;
		case 2:
			sleep = 60000;
			break;
		case 3:
			sleep = 180000;
			break;
		case 4:
			sleep = 300000;
			break;
		}
		if (sleep > 0 && handler != null) {
			// Dropping a pending 101 first leaves at most one timer queued.
			handler.removeMessages(101);
			handler.sendEmptyMessageDelayed(101,  sleep);
		}
	}
	
	private int getSystemBrightness(){
		int systemBrightness = 0;
		ContentResolver resolver = getContentResolver();
		try {
			systemBrightness = Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
		}
		return systemBrightness;
	}
	
	private void setWindowBrightness(float value){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = value;
		// Changes to the attributes object only take effect once they are set back on the window.
		getWindow().setAttributes(lp);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
		setWindowBrightness(originalBrightness);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is taken on each resume and released in onPause.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				"MyActivity");
		wakeLock.acquire();
	}

}
