/*
 * Shows a replacement lock screen inside an overlay window instead of the activity's own content:
 * rootView is inflated from the theme layout and placed in a full-screen FrameLayout that is added
 * through WindowManager. Theme 6 uses a pager holding a PasswordPad page and a main page; other
 * themes add a PasswordKeyboard into LockLayout when a password is set. onCreate builds the views
 * and marks the lock hidden, so onResume calls startLock to show it. finishUnlock announces the
 * unlock, opens whatever badge was touched and finishes. Call, SMS, status-bar and
 * proximity-sensor callbacks keep the badge counts and smart unlock up to date, and the static
 * instance lets PasswordPad hide the overlay.
 */
package com.talnotor.screenlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnotor.screenlock.settings.LockSettings;
import com.talnotor.statusbar.StatusBarListener;
import com.talnotor.statusbar.StatusBarManager;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.SoundPlayer;
import com.welrovan.windowsphone8.receiver.CallListener;
import com.welrovan.windowsphone8.receiver.SystemEventsReceiver;
import com.welrovan.windowsphone8.receiver.MonitorListener;
import com.welrovan.windowsphone8.receiver.SmsListener;
import com.welrovan.windowsphone8.view.AlphaLayout;
import com.welrovan.windowsphone8.view.MyViewPager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WPLockAct extends Activity implements SensorEventListener, StatusBarListener,
        CallListener, SmsListener {
    Handler handler = new Handler();
    /**
     * Set in onCreate and cleared in onDestroy; PasswordPad reads it to hide the overlay when its
     * call key is pressed.
     */
    public static WPLockAct instance;
    SystemEventsReceiver receiverManager = null;
    private MyViewPager viewPager;
    List<View> pages;
    private LockScreenController lockScreen;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Set when the overlay is hidden with finish true. The next onResume, through onUnlocked, then
     * shows the lock again and broadcasts the launcher intent.
     */
    private boolean launcherPending;
    boolean lockShown;

    // ///////////// 设置相关 ////////////////
    LockSettings lockSettings;
    /**
     * The layout chosen from the lock theme; act_wplock6 selects the pager layout with a password
     * page.
     */
    int layoutId;
    float density;
    public int minSize;
    public int screenWidth, screenHeight;
    public Bitmap background;
    public View mainView;
    public View pwdView;

    // ///////////// 视图相关 ////////////////
    LockLayout lockLayout;
    private ViewGroup rootView;
    ViewGroup keyButtons, popupView;
    NotifyView notifyView;
    private PowerManager powerManager;
    PasswordKeyboard inputView;
    PasswordPad pwdController;

    // ///////////// 状态相关 ////////////////
    private boolean hidden;

    /**
     * -1 marks the built-in default background. Otherwise this holds the timestamp of the last
     * background file loaded, so an unchanged file is not decoded again.
     */
    private long lastModified;
    private BackgroundHolder backgroundHolder;
    String password;

    /**
     * Needs rootView, lockSettings and, for theme 6, mainView and pwdView, which is why onCreate
     * inflates them first. The event receiver's listeners are registered only on the first call.
     */
    private void setupViews() {
        lockLayout = (LockLayout) rootView.findViewById(R.id.main);
        lockLayout.setActivity(this);
        password = lockSettings.getLockKey();
        if (receiverManager == null) {
            receiverManager = SystemEventsReceiver.getInstance();
            receiverManager.addCallListener(this);
            receiverManager.addSmsListener(this);
        }
        if (isPwdLayout()) {
            notifyView = (NotifyView) mainView.findViewById(R.id.layout_notice);
            viewPager = (MyViewPager) rootView.findViewById(R.id.vp_container);
            viewPager.setAdapter(new PeriodicRunnable(this));
            // onCreate puts pwdView at index 0 of pages and mainView at index 1, and item 1 is
            // also where resetPage returns.
            viewPager.setCurrentItem(1);

            viewPager.setOnPageChangeListener(new RefreshRunnable(this));

            setupPwdPager();
        } else {
            setupInputView();
            // In the non-pager themes the notice view lives directly in the root layout, not in
            // mainView.
            notifyView = (NotifyView) rootView.findViewById(R.id.layout_notice);
        }
    }

    private void setupInputView() {

        boolean emptyPassword = TextUtils.isEmpty(password);
        // Two children means the keyboard view was already added at index 1, after the main
        // content.
        boolean hasInputView = lockLayout.getChildCount() == 2;
        // Adds a keyboard when a password exists and none is shown, and removes it when the
        // password was cleared. In the other two cases the existing state is kept.
        if (!emptyPassword && !hasInputView) {
            inputView = new PasswordKeyboard(this, lockSettings.getThemeColor());
            inputView.setPlainText(getString(R.string.lock_input_hit));
            inputView.setListener(inputListener);
            lockLayout.addView(inputView.getView());
        } else {
            if (emptyPassword && hasInputView) {
                lockLayout.removeViewAt(1);
                inputView = null;
            }
        }
    }

    /**
     * A new PasswordPad is built on every call, including from onNewIntent, so it picks up the
     * current lock colour. The controller for the main page is created once and reused.
     */
    private void setupPwdPager() {
        if (!TextUtils.isEmpty(password)) {
            pwdController = new PasswordPad(this, pwdView, lockSettings.getLockColor(), handler);
            pwdController.setListener(pwdListener);
            pwdView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the password page's space in the pager.
            pwdView.setVisibility(View.INVISIBLE);
        }
        if (lockScreen == null) {
            lockScreen = new LockScreenController(this, mainView, viewPager);
        }
        lockScreen.setExpanded(true);
        lockScreen.setTextColor(lockSettings.getLockColor());
    }

    /**
     * These listeners are created when the activity object is constructed and hold a reference to
     * it.
     */
    KeyboardListener inputListener = new LockInputHandler(this);

    PasswordListener pwdListener = new SortMenuListener(this);

    final void bindButtons() {
        LockButtonListener listener = new LockButtonListener(this);
        View emailBtn = keyButtons.findViewById(R.id.btn1);
        emailBtn.setOnClickListener(listener);
        keyButtons.findViewById(R.id.btn2).setOnClickListener(listener);
        keyButtons.findViewById(R.id.btn3).setOnClickListener(listener);
        keyButtons.findViewById(R.id.btn4).setOnClickListener(listener);
        keyButtons.findViewById(R.id.pop_btn).setOnClickListener(listener);
        // The first button is hidden when no recovery email is stored, since showPopup formats
        // that email into its message.
        if (TextUtils.isEmpty(lockSettings.getLockEmail())) {
            emailBtn.setVisibility(View.GONE);
        }
    }

    /**
     * A fresh LockSettings is read so that onNewIntent sees a theme change. Themes 2 to 6 map to
     * their layouts, and any other value, including 1, gives act_wplock1.
     */
    private int chooseLayout() {
        LockSettings settings = new LockSettings(this);
        int theme = settings.getLockTheme();
        return theme == 2 ? R.layout.act_wplock2 :
                theme == 3 ? R.layout.act_wplock3 :
                        theme == 4 ? R.layout.act_wplock4 :
                                theme == 5 ? R.layout.act_wplock5 :
                                        theme == 6 ? R.layout.act_wplock6 : R.layout.act_wplock1;
    }

    private void postRefresh() {
        handler.post(new InstallShortcutReceiver(this));
    }

    private void loadBackground() {
        File bgFile = new File(getFilesDir(), "lockbg");
        density = getResources().getDisplayMetrics().density;
        // Without a custom file, the default drawable is used scaled to the screen, and
        // lastModified is set to -1 so a later file is always loaded.
        if (!bgFile.exists()) {
            lastModified = -1;
            background = BitmapCache.getResourceBitmap(this, "WPLockAct",
                    R.drawable.lock_bg_default, screenWidth,
                    screenHeight, 0);
            if (background != null) {
                backgroundHolder.setBitmap(background);
            }
        } else {
            long lastModified = bgFile.lastModified();
            // lastModified is updated before decoding. If the load throws, the previous background
            // stays and the same file is not retried until its timestamp changes.
            if (lastModified != this.lastModified) {
                this.lastModified = lastModified;
                try {
                    background = BitmapCache.loadBitmapScaled("WPLockAct", getFilesDir()
                            + "/lockbg", screenWidth,
                            screenHeight, 0, true);
                    if (background != null) {
                        backgroundHolder.setBitmap(background);
                    }
                } catch (Exception exception) {
                }
            }
        }
    }

    final void resetPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Runs on every onResume but only acts after setLockVisible(false, true) has set the pending
     * flag. It shows the overlay again, expands the main page and broadcasts the launcher intent.
     */
    public void onUnlocked() {
        if (launcherPending) {
            launcherPending = false;
            setLockVisible(true, false);
            if (lockScreen != null) {
                lockScreen.setExpanded(true);
            }
            Intent intent0 = new Intent("com.talnotor.activity.launcher");
            intent0.putExtra("act_extra", 1);
            sendBroadcast(intent0);
        }
    }

    public void setPage(int page) {
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * msg and arg are string resource ids. The first child of keyButtons is swapped for the
     * second, and when withArg is true the message is formatted with the stored lock email.
     */
    public void showPopup(int msg, int arg, boolean withArg) {
        keyButtons.getChildAt(0).setVisibility(View.GONE);

        keyButtons.getChildAt(1).setVisibility(View.VISIBLE);
        ((TextView) popupView.findViewById(R.id.pop_title)).setText(msg);
        String text = getString(arg);
        if (withArg) {
            text = String.format(text, lockSettings.getLockEmail());
        }
        ((TextView) popupView.findViewById(R.id.pop_msg)).setText(text);
    }

    private Runnable unlockRunnable = new CancelDownloadListener(this);

    @Override
    public void onCallEnded(int state, String number) {
        // unlockRunnable runs one second after the call ends. Badge slot 1 holds missed calls and
        // slot 0 unread SMS, as startLock also sets them.
        handler.postDelayed(unlockRunnable, 1000);
        notifyView.setBadgeCount(1, receiverManager.getMissedCallCount());
    }

    @Override
    public void onNotificationChanged(int notifyType, String pkgName, int flags) {
        // Updates only when bit value 8 is set in flags. notifyView may still be null if this
        // arrives before setupViews has run.
        if ((flags & 8) != 0
                && notifyView != null) {
            notifyView.updateBadge(notifyType, pkgName);
        }
    }

    /**
     * The overlay is created once, with application context, as a full-screen TYPE_PHONE window
     * that is not focusable and not touch-modal. Later calls reuse it until onDestroy removes it.
     * Hiding detaches rootView but keeps it for the next show. With finish true it also sets
     * launcherPending and broadcasts the activity-changed intent.
     */
    void setLockVisible(boolean visible, boolean finish) {
        if (visible) {
            if (popupView == null) {
                popupView = new FrameLayout(getApplicationContext());
                WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
                wmParams.format = PixelFormat.RGBA_8888;
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                wmParams.gravity = Gravity.TOP | Gravity.LEFT;
                wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                wmParams.x = 0;
                wmParams.y = 0;
                wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                WindowManager windowManager = (WindowManager) getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(popupView, wmParams);
            }
            // rootView is added only when it has no parent, because adding a view that is already
            // attached would throw.
            if (rootView.getParent() == null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                popupView.addView(rootView, layoutParams);
            }
            popupView.setVisibility(View.VISIBLE);
            rootView.requestFocus();
        } else {
            if (popupView != null) {
                popupView.setVisibility(View.GONE);
                popupView.removeView(rootView);
                if (finish) {
                    launcherPending = true;
                    Intent intent1 = new Intent("com.talnotor.launcher.activity.changed");
                    intent1.putExtra("act_extra", 1);
                    sendBroadcast(intent1);
                }
            }
        }
    }

    @Override
    public void onSmsReceived(int count, String address) {
        notifyView.setBadgeCount(0, count);
    }

    /**
     * Any state other than idle, whether ringing or off-hook, counts as being in a call.
     */
    public boolean isInCall() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        return telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    Runnable hideRunnable = new ReceiverUpdateRunnable(this);

    /**
     * Reloads the background only if it is missing or recycled. It then refreshes both badge
     * counts from the receiver, shows the overlay and clears any animation left on the one or two
     * children of LockLayout. It also schedules hideRunnable 100 ms later and registers the
     * status-bar listener that finishUnlock removes.
     */
    void startLock() {
        if (background == null || background.isRecycled()) {
            loadBackground();
            lockLayout.applyBackgroundAndColor(backgroundHolder,
                    lockSettings.getLockColor());
        }
        postRefresh();
        notifyView.setBadgeCount(0, receiverManager.getUnreadSmsCount());
        notifyView.setBadgeCount(1, receiverManager.getMissedCallCount());

        setLockVisible(true, false);
        // hidden tells onResume whether to start the lock again or only reschedule hideRunnable.
        hidden = false;
        lockLayout.resetScroll();
        lockLayout.getChildAt(0).clearAnimation();
        if (lockLayout.getChildCount() > 1) {
            lockLayout.getChildAt(1).clearAnimation();
        }
        resetPage();

        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In landscape the background is rotated by -90 degrees so it stays portrait-oriented.
        backgroundHolder.setRotation(isPortrait ? 0 : -90);

        handler.postDelayed(hideRunnable, 100);

        Intent intent = new Intent("com.talnotor.activity.launcher");
        intent.putExtra("act_extra", 1);
        sendBroadcast(intent);
        if (!lockSettings.isKeyGap()) {
            SoundPlayer.getInstance(this).playFirstSound();
        }

        StatusBarManager.getInstance((Context) this).addListener(this, null);
    }

    /**
     * Marks the lock hidden and cancels a pending hideRunnable. It then announces the change,
     * plays the unlock sound, detaches from status-bar events and opens the target of the badge
     * under the last touch point stored in LockLayout.
     */
    void finishUnlock() {
        Intent intent;
        hidden = true;
        handler.removeCallbacks(hideRunnable);
        if (keyButtons != null && keyButtons.getParent() != null) {
            popupView.removeView(keyButtons);
        }
        intent = new Intent("com.talnotor.launcher.activity.changed");
        intent.putExtra("act_extra", 1);
        sendBroadcast(intent);
        SoundPlayer.getInstance(this).playSecondSound();
        StatusBarManager.getInstance((Context) this).removeListener((StatusBarListener) this);

        View notice = notifyView.findBadgeAt(lockLayout.downX, lockLayout.downY);
        if (notice != null) {
            Intent launchIntent = null;
            int index = notifyView.indexOfChild(notice);
            // Badge 0 opens messaging and badge 1 opens the dialer. Any later badge maps to a
            // package whose notification is cleared and whose launcher activity is started.
            if (index == 0) {
                launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_DEFAULT);
                launchIntent.setType("vnd.android-dir/mms-sms");
            } else if (index == 1) {
                launchIntent = new Intent();
                launchIntent.setAction(Intent.ACTION_CALL_BUTTON);
            } else {
                String pkg = notifyView.getKeyForView(notice);
                if (pkg != null) {
                    StatusBarManager.getInstance((Context) this).clearNotification(pkg);
                    launchIntent = getPackageManager().getLaunchIntentForPackage(pkg);
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.setAction(Intent.ACTION_MAIN);
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    }
                }
            }
            if (launchIntent != null) {
                try {
                    // A failed launch is only printed, so the activity still finishes below.
                    startActivity(launchIntent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listed keys are consumed for both down and up events by returning true, so they
        // never reach normal handling while the lock is in front. All other keys pass through.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_ENDCALL:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_MENU:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Used when onStop finds a call in progress. It finishes the unlock, sends the task to the
     * back, hides the overlay without a launcher hand-off, broadcasts the screen-unlock action and
     * runs CellLaunchCallback 500 ms later.
     */
    void lockAndLeave() {
        finishUnlock();
        moveTaskToBack(true);
        setLockVisible(false, false);
        sendBroadcast(new Intent("com.talnotor.action.screen.unlock"));
        lockLayout.postDelayed(new CellLaunchCallback(this), 500);
    }

    // 近距离传感器部分
    private long lastSensorTime = 0L;

    private Runnable sensorRunnable = new DownloadListener(this);

    /**
     * Cancels a pending sensor action and unregisters, but only when the device has a proximity
     * sensor; otherwise registration never happened.
     */
    public void stopSensor() {
        lightLevel = -20f;
        if (proximitySensor != null) {
            handler.removeCallbacks(sensorRunnable);
            sensorManager.unregisterListener(this);
        }
    }

    private float lightLevel = -20f;

    @Override
    public void finish() {
        // Disables the exit animation on every finish, including the ones in finishUnlock and
        // onNewIntent.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Theme 6 is skipped because onResume locks it to portrait.
        if (layoutId != R.layout.act_wplock6) {
            boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            backgroundHolder.setRotation(isPortrait ? 0 : -90);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate. No content view is set, because
        // all visible UI goes into the overlay window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        }
        super.onCreate(savedInstanceState);
        lockSettings = new LockSettings(this);

        // instance and layoutId must be set before isPwdLayout is checked and before any listener
        // runs.
        instance = this;
        layoutId = chooseLayout();
        if (isPwdLayout()) {
            pages = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from(this);
            pwdView = inflater.inflate(R.layout.layout_lockscreen_pwd, null);
            mainView = inflater.inflate(R.layout.layout_lockscreen, null);
            pages.add(pwdView);
            pages.add(mainView);
        }

        rootView = (ViewGroup) LayoutInflater.from(this).inflate(layoutId, null);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The overlay is attached before the views are set up. The background and its holder are
        // created after it, because loadBackground needs the screen size and the holder.
        setLockVisible(true, false);

        backgroundHolder = new BackgroundHolder();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        minSize = Math.min(screenWidth, screenHeight);
        setupViews();
        loadBackground();
        // Starts hidden so that the first onResume calls startLock.
        hidden = true;

        lockLayout.applyBackgroundAndColor(backgroundHolder, lockSettings.getLockColor());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public boolean isPwdLayout() {
        return layoutId == R.layout.act_wplock6;
    }

    public boolean isPasswordEmpty() {
        return TextUtils.isEmpty(password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // receiverManager is always set by setupViews during onCreate, so it is not null here.
        receiverManager.removeListener((MonitorListener) this);
        if (backgroundHolder != null) {
            // Detaches the background from the layout before dropping the holder.
            lockLayout.applyBackgroundAndColor(null, 0);
            backgroundHolder = null;
        }
        if (popupView != null) {
            WindowManager windowManager = (WindowManager) getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(popupView);
            popupView = null;
        }
        // Drops every cached bitmap whose key contains the activity's cache prefix and an
        // underscore.
        BitmapCache.removeKeysContaining("WPLockAct"
                + "_");
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadBackground();
        password = lockSettings.getLockKey();
        // With an unchanged theme the existing views are reused: the first child's alpha is reset
        // to 255 and the password pad or keyboard is rebuilt. Otherwise this instance finishes and
        // a new one is started, so onCreate inflates the new layout.
        if (chooseLayout() == layoutId) {
            View view = lockLayout.getChildAt(0);
            if (view instanceof AlphaLayout) {
                ((AlphaLayout) view).setAlpha(255);
            }
            if (isPwdLayout()) {
                setupPwdPager();
            } else {
                setupInputView();
            }
            lockLayout.applyBackgroundAndColor(backgroundHolder,
                    lockSettings.getLockColor());
        } else {
            StatusBarManager.getInstance((Context) this).removeListener((StatusBarListener) this);
            finish();
            startActivity(new Intent(this, WPLockAct.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager theme is held in portrait.
        if (layoutId == R.layout.act_wplock6) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        onUnlocked();
        if (hidden) {
            startLock();
        } else {
            handler.postDelayed(hideRunnable, 100);
        }

        // The sensor listener is registered only when the screen is on and smart unlock is
        // enabled. The third argument is the sampling period in microseconds.
        boolean screenOn = powerManager.isScreenOn();
        if (proximitySensor != null && screenOn && lockSettings.isSmartUnlock()) {
            sensorManager.registerListener(this, proximitySensor, 400);
        }
        if (lockScreen != null) {
            lockScreen.refreshIcons();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Proximity sensors report distance in centimetres. A reading above 0.5 schedules
        // sensorRunnable after 300 ms, while a near reading such as 0 stops the sensor and cancels
        // that action.
        if (event.values[0] > 0.5f) {
            handler.postDelayed(sensorRunnable, 300);
        } else {
            stopSensor();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (proximitySensor != null) {
            sensorManager.unregisterListener(this);
        }
        // Evicts the cached background bitmap for the current background setting while the lock is
        // not visible.
        BitmapCache.removeKeysContaining("WPLockAct"
                + lockSettings.getLockBackground());
        if (lockScreen != null) {
            // When smart unlock is off, the pager also goes back to the main page, so the next
            // show starts there.
            lockScreen.unlockScreen();
            if (!lockSettings.isSmartUnlock()) {
                resetPage();
            }
        }
        boolean screenOn = powerManager.isScreenOn();
        // During a call the lock is dismissed outright. With the screen off and the lock still
        // showing, only the pending hideRunnable is cancelled.
        if (isInCall()) {
            lockAndLeave();
        } else if (!screenOn && !hidden) {
            handler.removeCallbacks(hideRunnable);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On focus loss, the collapse method is called through reflection on the status bar
        // service to close a pulled-down shade. Any failure is ignored.
        Object service = getSystemService("statusbar");
        if (!hasFocus && service != null) {
            try {
                Method collapse = service.getClass().getMethod("collapse");
                if (collapse != null) {
                    collapse.invoke(service);
                }
            } catch (Exception exception) {
            }
        }
    }
}
