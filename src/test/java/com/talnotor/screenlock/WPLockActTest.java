/*
 * Drives the lock screen end to end under Robolectric: the launcher and LockScreenService are
 * started, screen, phone-state and SMS broadcasts are sent to the application, and the paused main
 * looper is advanced so the receivers' posted and delayed work runs. WPLockAct is then built,
 * either from the intent the service queued or directly after LockSettings are written, and its
 * views are driven by synthetic touches and clicks. The helpers share the application's queue of
 * started intents, which nextStarted consumes. Settings must be written before the activity or
 * service that reads them is created.
 */
package com.talnotor.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.HomeLiveTilesTest.CountProvider;
import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.receiver.SystemEventsReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/** The lock screen through its service, activity and views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = {WallpaperShadow.class, TextMetricsShadow.class})
public class WPLockActTest {

    // One application object backs every helper, so the started-intent and broadcast records read
    // here are the ones the code under test produced.
    private final Application app = RuntimeEnvironment.getApplication();

    // Static fields outlive a single test, so each test starts with SystemEventsReceiver's static
    // instance set to null, whatever an earlier test left there.
    @Before
    public void forgetInstances() throws Exception {
        Field field = SystemEventsReceiver.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    // Advances the main looper's clock by ms and runs every task that falls due, so postDelayed
    // timers in the lock code fire without real waiting.
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Pops intents off the shadow queue until one names cls, skipping intents for other classes
    // and intents with no component, and returns null once the queue is empty. Popped intents are
    // gone, so a second call never sees the same start again.
    private Intent nextStarted(Class<?> cls, boolean service) {
        while (true) {
            Intent intent = service ? shadowOf(app).getNextStartedService()
                    : shadowOf(app).getNextStartedActivity();
            // && binds tighter than ||, so a null intent ends the loop at once and getComponent is
            // only read on a non-null intent.
            if (intent == null || intent.getComponent() != null
                    && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
    }

    // Sends a straight vertical swipe at x = 100: one down, then ten moves in equal steps 10 ms
    // apart, then an up at 110 ms. For fromY 790 and toY 10, each step moves 78 px, giving 712,
    // 634 and so on down to 10.
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void screenOffBringsUpTheLockAndSlidingUnlocks() {
        // The launcher is expected to start LockScreenService at setup once this lock theme is
        // stored, which the next assertion checks.
        new LauncherSettings(app).setThemeLock(1);
        Robolectric.buildActivity(AnallLauncher.class).setup();
        Intent service = nextStarted(LockScreenService.class, true);
        assertNotNull(service);
        // Creating the service and delivering one start command, with flags 0 and start id 1, puts
        // it in place before the screen-off broadcast below.
        Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(50);
        Intent lock = nextStarted(WPLockAct.class, false);
        assertNotNull(lock);

        WPLockAct act = Robolectric.buildActivity(WPLockAct.class, lock).setup().get();
        // Setup runs create, start and resume; the 200 ms idle lets posted layout and start-up
        // work finish so the layout has its size.
        idle(200);
        LockLayout layout = act.lockLayout;
        assertTrue(layout.isShown());
        int height = layout.getHeight();
        assertTrue(height > 0);
        // Drags upward from 10 px above the bottom to 10 px from the top, almost the whole height;
        // the height must be positive or the swipe would have no length.
        drag(layout, height - 10, 10);
        // 2000 ms covers the unlock animation and the finish that follows it.
        idle(2000);
        assertTrue(act.isFinishing());
        assertEquals(View.GONE, act.popupView.getVisibility());
        // Every broadcast sent during the test is scanned; |= keeps the flag true once the unlock
        // action has been seen.
        boolean unlocked = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            unlocked |= "com.talnotor.action.screen.unlock".equals(sent.getAction());
        }
        assertTrue(unlocked);
    }

    @Test
    public void withTheKeyGapAScreenBackOnInTimeOrACallKeepsTheLockAway() {
        // With the key gap on, a screen-on 2000 ms after screen-off, or a ringing call right after
        // it, leaves no lock started even 5000 ms later, while a plain screen-off starts one
        // within 3100 ms.
        new LockSettings(app).setKeyGap(true);
        Robolectric.buildService(LockScreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(2000);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(5000);
        assertNull(nextStarted(WPLockAct.class, false));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(5000);
        assertNull(nextStarted(WPLockAct.class, false));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // 3100 ms with no screen-on or call in between must be long enough for the delayed lock to
        // start.
        idle(3100);
        assertNotNull(nextStarted(WPLockAct.class, false));
    }

    // Writes the theme, code and recovery address before building the activity without an intent,
    // because WPLockAct reads them as it is created. The 200 ms of idling lets its start-up posts
    // run.
    private WPLockAct lock(int theme, String password) {
        LockSettings settings = new LockSettings(app);
        settings.setLockTheme(theme);
        settings.setLockKey(password);
        settings.setLockEmail("me@example.org");
        WPLockAct act = Robolectric.buildActivity(WPLockAct.class).setup().get();
        idle(200);
        return act;
    }

    // Each digit character's numeric value is used as a view id inside the keypad, so '2' clicks
    // the view with id 2. The keypad's digit buttons therefore need ids 0 to 9.
    private static void type(View keys, String digits) {
        for (char c : digits.toCharArray()) {
            keys.findViewById(c - '0').performClick();
        }
    }

    @Test
    public void aPasswordIsAskedForAndTheForgotPanelShowsTheAddress() {
        WPLockAct act = lock(4, "2580");
        View pad = act.inputView.getView();
        View keys = pad.findViewById(R.id.keyboard);
        TextView field = (TextView) pad.findViewById(R.id.key_input);
        type(keys, "1111");
        assertEquals(app.getString(R.string.lock_input_error), field.getText().toString());
        assertEquals(View.GONE, pad.findViewById(R.id.key_btn_layout).getVisibility());
        // Five more wrong codes, six in all, are entered before the password entry is opened.
        for (int i = 0; i < 5; i++) {
            type(keys, "1111");
        }
        pad.findViewById(R.id.key_pwd).performClick();
        // btn1 opens the forgot panel, whose message must carry the stored address.
        act.keyButtons.findViewById(R.id.btn1).performClick();
        TextView message = (TextView) act.popupView.findViewById(R.id.pop_msg);
        assertTrue(message.isShown());
        assertTrue(message.getText().toString().contains("me@example.org"));
        act.keyButtons.findViewById(R.id.pop_btn).performClick();
        // Closing the popup and pressing btn4 must detach the key buttons from their parent
        // without finishing the activity.
        act.keyButtons.findViewById(R.id.btn4).performClick();
        assertNull(act.keyButtons.getParent());
        assertFalse(act.isFinishing());

        type(keys, "2580");
        idle(400);
        assertTrue(act.isFinishing());
    }

    // Returns the badge's text1 when the child is visible and an empty string when it is not, so a
    // hidden badge compares equal to "".
    private static String badge(NotifyView view, int index) {
        View badge = view.getChildAt(index);
        return badge.getVisibility() == View.VISIBLE
                ? ((TextView) badge.findViewById(android.R.id.text1)).getText().toString() : "";
    }

    @Test
    public void eachThemeShowsClockDateWallpaperAndCounts() throws Exception {
        // A 40 by 60 all-red PNG saved as lockbg in the files directory is what the lock must show
        // as its background; the red-pixel check below confirms it was loaded.
        Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "lockbg"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // CountProvider's static counts are served under the sms and call_log authorities, so the
        // badges read 4 and 1 here, and 3 and 2 after the change below.
        CountProvider.sms = 4;
        CountProvider.calls = 1;
        Robolectric.setupContentProvider(CountProvider.class, "sms");
        Robolectric.setupContentProvider(CountProvider.class, "call_log");
        Robolectric.buildService(LockScreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(50);
        // The first activity is built from the service's screen-off start, so the counts are
        // checked on the path a real lock takes.
        ActivityController<WPLockAct> first = Robolectric.buildActivity(WPLockAct.class,
                nextStarted(WPLockAct.class, false)).setup();
        assertEquals("4", badge(first.get().notifyView, 0));
        assertEquals("1", badge(first.get().notifyView, 1));
        first.pause().stop().destroy();
        CountProvider.sms = 3;
        CountProvider.calls = 2;
        Calendar now = Calendar.getInstance();
        for (int theme = 1; theme <= 6; theme++) {
            ActivityController<WPLockAct> controller = Robolectric.buildActivity(WPLockAct.class);
            // buildActivity only constructs the activity, so the theme stored here is still read
            // when setup runs onCreate.
            new LockSettings(app).setLockTheme(theme);
            WPLockAct act = controller.setup().get();
            idle(200);
            View main = theme == 6 ? act.mainView : act.lockLayout;
            String time = ((TextView) main.findViewById(R.id.act_lock_screen_time)).getText().toString();
            assertTrue(time, time.matches("\\d\\d:\\d\\d"));
            // Theme 5 pads month and day to two digits and the other themes do not: 7 March gives
            // "03/07" for theme 5 and "3/7" otherwise. Calendar.MONTH counts from 0, hence the +1.
            String format = theme == 5 ? "%02d/%02d" : "%d/%d";
            assertEquals(String.format(format, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)),
                    ((TextView) main.findViewById(R.id.act_lock_screen_date)).getText().toString());
            assertTrue(act.lockLayout.getChildAt(0).getBackground() instanceof BackgroundHolder);
            // Samples the background 5 px from the top at its middle column; that pixel must be
            // the red of the saved file.
            assertEquals(Color.RED, act.background.getPixel(act.background.getWidth() / 2, 5));

            // An SMS and a ringing-then-idle call must make the badges re-read the provider and
            // show the new counts 3 and 2.
            app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
            idle(10);
            assertEquals("3", badge(act.notifyView, 0));
            assertEquals("2", badge(act.notifyView, 1));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theQuickPanelTogglesAndLaunches() {
        // The quick panel's calculator button needs an exported activity that answers MAIN with
        // DEFAULT, so one is registered under the calculator component name.
        ComponentName calculator = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
        ActivityInfo info = new ActivityInfo();
        info.packageName = calculator.getPackageName();
        info.name = calculator.getClassName();
        info.exported = true;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(calculator, filter);
        WPLockAct act = lock(6, "");
        View main = act.mainView;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        main.findViewById(R.id.iv_wifi).performClick();
        // Each toggle is checked against the state read before the click, so the test holds
        // whether the shadow starts with Wi-Fi on or off.
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        TextView tips = (TextView) main.findViewById(R.id.tv_tips);
        // The tip uses the wlan template with the action just taken: close when Wi-Fi was on
        // before the click, open when it was off.
        assertEquals(app.getString(R.string.wlan, app.getString(wifiOn ? R.string.msg_close : R.string.msg_open)),
                tips.getText().toString());
        main.findViewById(R.id.iv_silent_mode).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE,
                ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        main.findViewById(R.id.iv_orientation).performClick();
        // 1 means auto-rotation was switched on; 0 is the fallback used when the setting is
        // absent.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        boolean btOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        main.findViewById(R.id.iv_bluetooth).performClick();
        assertEquals(!btOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
        main.findViewById(R.id.iv_play).performClick();
        assertEquals(app.getString(R.string.features_developing), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.iv_calculator).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(calculator, started.getComponent());
        assertEquals(View.GONE, act.popupView.getVisibility());
    }

    // Casts to LinearLayout.LayoutParams, so the view must sit in a LinearLayout; returns the left
    // margin in pixels.
    private static int leftMargin(View main, int id) {
        return ((LinearLayout.LayoutParams) main.findViewById(id).getLayoutParams()).leftMargin;
    }

    @Test
    public void eachQuickPanelRowStartsAtItsLeftEdge() {
        View main = lock(6, "").mainView;
        // The flashlight and silent-mode buttons open their rows with no margin, while the timer,
        // further along its row, has a positive one.
        assertEquals(0, leftMargin(main, R.id.iv_flashlight));
        assertEquals(0, leftMargin(main, R.id.iv_silent_mode));
        assertTrue(leftMargin(main, R.id.iv_timer) > 0);
    }
}
