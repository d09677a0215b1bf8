/*
 * Drives the lock screen's slide-down control panel. It binds the panel's views and sizes the
 * bottom icon rows from the screen width. Its icons reflect the wifi, bluetooth, silent,
 * auto-rotate and flashlight state, and clicks toggle these settings. A PreDrawLayoutListener
 * fills totalHeight and topHeight before the first draw, and setPanelOpen later scrolls
 * slideLayout back to the offset they define. A toggle click sets tipPending so that the status
 * update that follows shows one fading tip. launchApp starts the clock, calculator or camera app
 * and then hides the lock.
 */
package com.talnotor.screenlock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.common.util.DensityUtils;
import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.FlashLight;
import com.welrovan.windowsphone8.cache.SystemSettings;
import com.welrovan.windowsphone8.db.LauncherDbHelper;
import com.welrovan.windowsphone8.view.MyViewPager;

import java.net.URISyntaxException;

public class LockScreenController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    /**
     * Defaults to 1000; the constructor lowers it to 500 on screens at least 1080 pixels wide.
     */
    int animDuration = 1000;

    private WPLockAct lockAct;
    private Context context;
    private WifiManager wifiManager;
    private BluetoothAdapter bluetoothAdapter;
    private PackageManager packageManager;
    public MyViewPager pager;
    private int screenWidth;
	/**
	 * Icon size factor from computeScale, e.g. 1.06 on a 720-pixel-wide screen.
	 */
	private float scale;

    private FlashLight flashController;
    private SurfaceView lightSurface;
    
    UnlockView unlockView;
    TextView tipsText;
    private TextView timeText;
    private TextView totalTimeText;
    
    SlideLinearLayout slideLayout;
    /**
     * Set by PreDrawLayoutListener after its first measurement, so the panel is measured and
     * positioned only once.
     */
    boolean laidOut;
    private int slideStyle;
    /**
     * Sum of the measured heights of slideLayout's first two children. Together with topHeight it
     * gives the panel scroll offset -totalHeight + topHeight.
     */
    int totalHeight;
    int topHeight;
    int paddingBottom;
    LinearLayout dateLayout;
    /**
     * Set by each settings toggle in onClick; showTip acts only while it is true and clears it, so
     * refreshIcons redraws icons without showing tips.
     */
    private boolean tipPending;
    
    ImageView slideDownIcon;//下滑icon
    ImageView slideCameraIcon;//相机
    private ImageView silentIcon;//静音类型
    private ImageView wifiIcon;//wifi
    private ImageView bluetoothIcon;//蓝牙
    private ImageView noDisturbIcon;//勿扰模式
    private ImageView orientationIcon;//旋转方向锁定
    private ImageView lowLightIcon;//低亮度
    private ImageView highLightIcon;//高亮度
    private ImageView preIcon;//前一首
    private ImageView playIcon;//播放
    private ImageView nextIcon;//后一首
    private ImageView lowVolIcon;//低音量
    private ImageView highVolIcon;//高音量
    
    private ImageView flashlightIcon;//手电筒
    private ImageView timerIcon;
    private ImageView calculatorIcon;//计算器
    private ImageView cameraIcon;//照相机
    
    private SeekBar lightSeekBar;
    private SeekBar musicSeekBar;
    private SeekBar volumeSeekBar;
    
    /**
     * screenWidth and scale must be set before bindViews, because bindViews sizes the icons and
     * margins from them.
     */
    public LockScreenController(WPLockAct act,View view,MyViewPager pager) {
    	
		lockAct = act;
		context = act;
		this.pager =pager;
		wifiManager =  (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		packageManager = context.getPackageManager();
		screenWidth = AnallApp.getInstance().getScreenInfo().getWidth();
		scale = computeScale();
		if(screenWidth>=1080) {
			animDuration = 500;
		}

		bindViews(view);
	}
	
	/**
	 * Returns a copy of the given params with the given left and right margins.
	 */
	private LinearLayout.LayoutParams withMargins(LinearLayout.LayoutParams params,int left,int right) {
		
		// Each icon gets its own params object instead of sharing one. Only width, height, weight
		// and gravity carry over, and the top and bottom margins are zero.
		LinearLayout.LayoutParams copy = new LinearLayout.LayoutParams(params.width, params.height, params.weight);
		copy.gravity = params.gravity;
		copy.setMargins(left, 0, right, 0);
		return copy;
	}

	
	/**
	 * Looks up every view under the given root and lays out the two icon rows. It sets the initial
	 * images and seek bar values and registers this controller as the click and seek bar listener.
	 * The pre-draw listener reads the panel heights once layout has been measured.
	 */
	private void bindViews(View view) {
	     unlockView = (UnlockView)view.findViewById(R.id.tv_unlock);
         slideLayout = (SlideLinearLayout)view.findViewById(R.id.ll_switch);
         dateLayout = (LinearLayout)view.findViewById(R.id.ll_date);
         slideLayout.setValue(this);
         slideLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawLayoutListener(this, view));
         slideDownIcon = (ImageView)view.findViewById(R.id.iv_slide_down);
         slideCameraIcon = (ImageView)view.findViewById(R.id.iv_camera_slide);
         silentIcon = (ImageView)view.findViewById(R.id.iv_silent_mode);
         wifiIcon = (ImageView)view.findViewById(R.id.iv_wifi);
         bluetoothIcon = (ImageView)view.findViewById(R.id.iv_bluetooth);
         noDisturbIcon = (ImageView)view.findViewById(R.id.iv_nodisturb);
         orientationIcon = (ImageView)view.findViewById(R.id.iv_orientation);
         lowLightIcon = (ImageView)view.findViewById(R.id.iv_lowlight);
         highLightIcon = (ImageView)view.findViewById(R.id.iv_highlight);
         preIcon = (ImageView)view.findViewById(R.id.iv_pre);
         playIcon = (ImageView)view.findViewById(R.id.iv_play);
         nextIcon = (ImageView)view.findViewById(R.id.iv_next);
         lowVolIcon = (ImageView)view.findViewById(R.id.iv_lowvol);
         highVolIcon = (ImageView)view.findViewById(R.id.iv_highvol);
         flashlightIcon = (ImageView)view.findViewById(R.id.iv_flashlight);
         timerIcon = (ImageView)view.findViewById(R.id.iv_timer);
         calculatorIcon = (ImageView)view.findViewById(R.id.iv_calculator);
         cameraIcon = (ImageView)view.findViewById(R.id.iv_camera);
         timeText = (TextView)view.findViewById(R.id.tv_time);
         totalTimeText = (TextView)view.findViewById(R.id.tv_total_time);
         lightSeekBar = (SeekBar)view.findViewById(R.id.sb_light);
         musicSeekBar = (SeekBar)view.findViewById(R.id.sb_music);
         volumeSeekBar = (SeekBar)view.findViewById(R.id.sb_volume);
         lightSurface = (SurfaceView)view.findViewById(R.id.light_sv);
         tipsText = (TextView) view.findViewById(R.id.tv_tips);
         flashController = new FlashLight(lightSurface);

         
         final View bottomLayout = view.findViewById(R.id.ll_app);
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bottomLayout.getLayoutParams();
         // The bottom margin scales with width: 30 px on a 480-wide screen, 45 px at 720.
         params.setMargins(0, 0, 0, 30*screenWidth/480);
         bottomLayout.setLayoutParams(params);
         int iconSize = (int)(55*scale);
         params = DensityUtils.createLinearParams(iconSize, iconSize);

         // Four icons and 20 dp of padding on each side are taken off the width, and the rest is
         // split by six. E.g. at 720 px with scale 1.06 the icon is 58, 20 dp is 40 px at density
         // 2, and gap = (720 - 232 - 80) / 6 = 68.
         int gap  = (int) ((screenWidth-(params.width*4)-DensityUtils.dpToPx(context, 20)*2)/6);
         flashlightIcon.setLayoutParams(withMargins(params,0,gap));
         timerIcon.setLayoutParams(withMargins(params,gap,gap));
         calculatorIcon.setLayoutParams(withMargins(params,gap,gap));
         cameraIcon.setLayoutParams(withMargins(params,gap,gap));
         // The second row uses the same gap formula with 50*scale icons.
         iconSize = (int)(50*scale);
         params = DensityUtils.createLinearParams(iconSize, iconSize);
         gap  = (int) ((screenWidth-(params.width*4)-DensityUtils.dpToPx(context, 20)*2)/6);
         silentIcon.setLayoutParams(withMargins(params,0,gap));
         wifiIcon.setLayoutParams(withMargins(params,gap,gap));
         bluetoothIcon.setLayoutParams(withMargins(params,gap,gap));
         orientationIcon.setLayoutParams(withMargins(params,gap,gap));
         
         unlockView.setValue(context.getString(R.string.slide_to_unlock));
         // tipPending is still false here, so the status updates inside refreshIcons draw icons
         // without showing a tip.
         setSlideStyle(0);
         refreshIcons();
         lightSeekBar.setProgress(SystemSettings.getBrightnessPercent(context));
         // The music time labels start at 00:00.
         timeText.setText("00:00");
         totalTimeText.setText("00:00");
         silentIcon.setOnClickListener(this);
         wifiIcon.setOnClickListener(this);
         bluetoothIcon.setOnClickListener(this);
         noDisturbIcon.setOnClickListener(this);
         orientationIcon.setOnClickListener(this);
         flashlightIcon.setOnClickListener(this);
         timerIcon.setOnClickListener(this);
         calculatorIcon.setOnClickListener(this);
         cameraIcon.setOnClickListener(this);
         preIcon.setOnClickListener(this);
         playIcon.setOnClickListener(this);
         nextIcon.setOnClickListener(this);
         
         lightSeekBar.setOnSeekBarChangeListener(this);
         musicSeekBar.setOnSeekBarChangeListener(this);
         volumeSeekBar.setOnSeekBarChangeListener(this);
	}
	
    /**
     * Hides the slide-down icon and fades the tip text from full alpha to 0.1 over 3000 ms.
     * AnimationEndListener is notified when the fade ends.
     */
    private void showTip(String tip) {
        if (tipPending) {
            tipPending = false;
            slideDownIcon.setVisibility(View.GONE);
            tipsText.setText(tip);
            Animation anim = new AlphaAnimation(1.0f, 0.1f);
            anim.setDuration(3000);
            anim.setAnimationListener(new AnimationEndListener(this));
            tipsText.startAnimation(anim);
        }
    }
    
    /**
     * status -1 reads the live state from WifiManager, 1 forces the enabled icon and any other
     * value the disabled one. onClick passes 0 or 1 because a requested wifi change can take
     * effect after this call.
     */
    private void updateWifi(int status) {
        if (status == -1 && wifiManager.isWifiEnabled() ||
                status == 1) {
            wifiIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_wifi_foc, 108, 108, false));
            showTip(String.format(context.getString(R.string.wlan), context.getString(R.string.msg_open)));
        } else {
            wifiIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_wifi_nor, 108, 108, false));
            showTip(String.format(context.getString(R.string.wlan), context.getString(R.string.msg_close)));
        }
    }
    
    /**
     * Reads silent mode straight from SystemSettings, so after a toggle it shows whatever state
     * the toggle left.
     */
    private void updateSilent() {
        if (SystemSettings.isSilentMode(context)) {
            silentIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_bell_foc, 108, 108, false));
            showTip(String.format(context.getString(R.string.silent_mode), context.getString(R.string.msg_open)));
        } else {
            silentIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_bell_nor, 108, 108, false));
            showTip(String.format(context.getString(R.string.silent_mode), context.getString(R.string.msg_close)));
        }
    }
    
    /**
     * Uses the same status rule as updateWifi: -1 reads the adapter, 1 shows enabled and anything
     * else shows disabled.
     */
    private void updateBluetooth(int status) {
        if (status == -1 && bluetoothAdapter.isEnabled() ||
                status == 1) {
            bluetoothIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_bluetooth_foc, 108, 108, false));
            showTip(String.format(context.getString(R.string.bluetooth), context.getString(R.string.msg_open)));
        } else {
            bluetoothIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_bluetooth_nor, 108, 108, false));
            showTip(String.format(context.getString(R.string.bluetooth), context.getString(R.string.msg_close)));
        }
    }
    
    private void updateOrientation() {
        if (SystemSettings.isAutoRotate(context)) {
            orientationIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_orientation_foc, 108, 108, false));
            showTip(String.format(context.getString(R.string.auto_rotation), context.getString(R.string.msg_open)));
        } else {
            showTip(String.format(context.getString(R.string.auto_rotation), context.getString(R.string.msg_close)));
            orientationIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_orientation_nor, 108, 108, false));
        }
    }
    
    /**
     * Only redraws the icon from flashController.isOff(); it shows no tip.
     */
    private void updateFlashlight() {
        if (flashController.isOff()) {
            flashlightIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_flashlight_nor, 135, 135, false));
        } else {
            flashlightIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                    R.drawable.ico_flashlight_foc, 135, 135, false));
        }
    }
    
    /**
     * Steps by width: at least 1080 gives 1.12, at least 720 gives 1.06, at least 480 gives 1.00,
     * and narrower screens get 0.90. An 800-wide screen falls in the 720 step.
     */
    private float computeScale() {
        if (screenWidth >= 1080) {
            return 1.12f;
        } else if (screenWidth >= 720) {
            return 1.06f;
        } else if (screenWidth >= 480) {
            return 1.00f;
        } else {
            return 0.90f;
        }
    }
    
    /**
     * Resets the unlock slider, then scrolls the panel to its open offset with the pager enabled.
     */
    public void unlockScreen() {
        unlockView.resetSlide();
        setPanelOpen(true, true);
    }
    
    /**
     * Styles 0 and 1 use a 70x18 image and style 2 a 60x18 one. Any other value falls back to the
     * style-0 image but is still stored as given.
     */
    public void setSlideStyle(int slideStyle) {
		this.slideStyle = slideStyle;
		switch (slideStyle) {
		case 0:
			slideDownIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
					R.drawable.ios_slide_light, 70, 18, false));
			break;
		case 1:
			slideDownIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
					R.drawable.ios_slide_dark, 70, 18, false));
			break;
		case 2:
			slideDownIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
					R.drawable.ico_slide_down, 60, 18, false));
			break;
		default:
			slideDownIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
					R.drawable.ios_slide_light, 70, 18, false));
			break;
		}
	}

	/**
	 * flag 1 targets the date layout and any other value the unlock view. Visibility is set at
	 * once while a 300 ms alpha fade runs, toward 1.0 for VISIBLE and toward 0.1 otherwise.
	 */
	public void animateVisibility(int flag, int visibility) {
        Animation anim;
        if (visibility == View.VISIBLE)
            anim = new AlphaAnimation(0.1f, 1.0f);
        else
            anim = new AlphaAnimation(1.0f, 0.1f);
        anim.setDuration(300);
        if (flag == 1) {
            dateLayout.startAnimation(anim);
            dateLayout.setVisibility(visibility);
        } else {
            unlockView.startAnimation(anim);
            unlockView.setVisibility(visibility);
        }
    }
	
    /**
     * Tries each intent URI from LauncherDbHelper in order and returns after the first launchable
     * one, whether or not startActivity throws. Empty or unparsable entries are skipped, and a
     * null or empty list does nothing. On success it hides the lock through WPLockAct.instance
     * when one exists.
     */
    public void launchApp(String packageName, String className) {
        Intent intent = new Intent();
        String[] intents = LauncherDbHelper.getDefaultAppIntents(packageName, className, 
                context.getResources());
        if (intents == null || intents.length == 0)
            return;
        for (String it : intents) {
            if (TextUtils.isEmpty(it))
                continue;
            try {
                intent = Intent.parseUri(it, 0);
                // Only intents that name a component get the MAIN action, the DEFAULT category and
                // the new-task and clear-task flags.
                if (intent.getComponent() != null) {
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);

                }
            } catch (URISyntaxException use) {
                continue;
            }
            if (LauncherDbHelper.isLaunchable(packageManager, intent) == true) {
                try {
                    context.startActivity(intent);
                    if (WPLockAct.instance != null) {
                        WPLockAct.instance.setLockVisible(false, true);
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
    
	public void setExpanded(boolean expand) {
		setPanelOpen(expand, true);
	}
	
    /**
     * With expand true it aborts the panel scroller and jumps to -totalHeight + topHeight, e.g.
     * total 1200 and top 300 give y = -900. With expand false the scroll position stays as it is.
     * Either way it sets whether the pager is enabled, restores style 0, fades in the date and
     * unlock views, and clears the tip.
     */
    public void setPanelOpen(boolean expand, boolean enabled) {
    	
    	slideLayout.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
    	
    	if(expand==true) {
    		slideLayout.scroller.abortAnimation();
    		slideLayout.scrollTo(0, -totalHeight + topHeight);
    	}
    	
    	pager.setEnabled(enabled);
    	setSlideStyle(0);
    	animateVisibility(1,View.VISIBLE);
    	animateVisibility(2, View.VISIBLE);
    	slideDownIcon.setVisibility(View.VISIBLE);
    	tipsText.setText("");
    }
    
    public int getSlideStyle() {
        return slideStyle;
    }

    public void setTextColor(int color) {
        unlockView.setTextColor(color);
    }

	
    /**
     * Reloads every icon bitmap and redraws the toggle icons from the live system state, passing
     * -1 for wifi and bluetooth, then calls resetLoop on the unlock view.
     */
    public void refreshIcons() {
        slideCameraIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_lock_screen_camera, 62, 51, false));
        lowLightIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_lowlight_nor, 50, 50, false));
        highLightIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_highlight_nor, 50, 50, false));
        preIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_pre_nor, 64, 39, false));
        playIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_play_nor, 39, 47, false));
        nextIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_next_nor, 64, 39, false));
        lowVolIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_lowvol_nor, 18, 30, false));
        highVolIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_highvol_nor, 32, 30, false));
        timerIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_timer_nor, 135, 135, false));
        calculatorIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_calculator_nor, 135, 135, false));
        cameraIcon.setImageBitmap(BitmapCache.getCachedResource(context, "WPLockAct", 
                R.drawable.ico_camera_nor, 135, 135, false));
        updateSilent();
        updateWifi(-1);
        updateBluetooth(-1);
        updateOrientation();
        updateFlashlight();
        unlockView.resetLoop();
    }


	@Override
	public void onClick(View v) {
		
		// Shared by the wifi and bluetooth cases: it is 1 when the click turns the setting on and
		// 0 otherwise, so the icon shows the requested state.
		int wifiStateTag = 0;
		switch (v.getId()) {
        case R.id.iv_silent_mode:
        	tipPending = true;
        	SystemSettings.toggleSilentMode(context);
            updateSilent();
			break;
        case R.id.iv_wifi:
            tipPending = true;
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            } else {
                wifiManager.setWifiEnabled(true);
                wifiStateTag = 1;
            }
            updateWifi(wifiStateTag);
        	break;
        case R.id.iv_bluetooth:
            tipPending = true;
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
            } else {
                bluetoothAdapter.enable();
                wifiStateTag = 1;
            }
            updateBluetooth(wifiStateTag);
        	break;
        case R.id.iv_orientation:
        	tipPending = true;
        	SystemSettings.toggleAutoRotate(context);
            updateOrientation();
        	break;
        // The media buttons only show the features_developing toast.
        case R.id.iv_pre:
        case R.id.iv_play:
        case R.id.iv_next:
        	ToastUtils.show(lockAct, lockAct.getString(R.string.features_developing));
         break; 
        // Calls setFlash with false when isOff() is true and with true otherwise, then redraws the
        // icon from the new isOff() value.
        case R.id.iv_flashlight:
            if (flashController.isOff()) {
                flashController.setFlash(false);
                updateFlashlight();
            } else {
                flashController.setFlash(true);
                updateFlashlight();
            }
        	break; 
        // Each of these launches by package name with an empty class name.
        case R.id.iv_timer:
            launchApp("com.android.deskclock", "");
            break;
        case R.id.iv_calculator:
            launchApp("com.android.calculator2", "");
        	break;
        case R.id.iv_camera:
            launchApp("com.android.camera", "");
        	break;
		default:
			break;
		}
	}
	

	/**
	 * Only the brightness bar is applied, passing its progress to SystemSettings.setBrightness.
	 * The music and volume bars are set back to 0 and show the features_developing toast.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == R.id.sb_light) {
		    SystemSettings.setBrightness(lockAct, progress);
		}else
		{
		     try {
				seekBar.setProgress(0);
			} catch (Exception e) {
			}
		    ToastUtils.show(lockAct, lockAct.getString(R.string.features_developing));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
