/*
 * Checks the overlay status bar end to end. A launcher or settings screen stores a
 * LauncherSettings value, which queues BarService start intents carrying a named extra; the test
 * takes the last such intent and runs the service with it. Battery, Wi-Fi, ringer and
 * activity-change broadcasts are then sent, the looper is advanced, and the bar's icons, levels
 * and visibility are read back. One test follows a notification from an accessibility event
 * through NotificationService and StatusBarManager to the bar, the toast overlay and the lock's
 * badges.
 */
package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotor.screenlock.NotifyView;
import com.talnotor.screenlock.TextMetricsShadow;
import com.talnotor.screenlock.WPLockAct;
import com.talnotor.screenlock.settings.LockSettings;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.HiddenAppPwdAct;
import com.welrovan.windowsphone8.setting.WallpaperShadow;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The overlay status bar through the launcher's settings, BarService and the system broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = {WallpaperShadow.class, TextMetricsShadow.class})
public class BarServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetStatics() throws Exception {
        // activeCount is zeroed, and the static StatusBarManager instance and
        // NotificationService's connected flag are reset, so no test sees what an earlier one
        // left.
        NoSearchAct.activeCount = 0;
        for (Class<?> owner : new Class<?>[] {StatusBarManager.class, NotificationService.class}) {
            Field field = owner.getDeclaredField(owner == StatusBarManager.class ? "instance" : "connected");
            field.setAccessible(true);
            field.set(null, owner == StatusBarManager.class ? null : false);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Drains the whole started-service queue and keeps the last BarService intent that carries the
    // extra, or returns null if none does. Earlier matching intents are discarded with the rest,
    // and every queued intent is read through its component, so each must have one.
    private Intent lastBarStart(String extra) {
        Intent last = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (BarService.class.getName().equals(intent.getComponent().getClassName()) && intent.hasExtra(extra)) {
                last = intent;
            }
        }
        return last;
    }

    // The launcher is set up before the theme is stored, so the setting change queues a start
    // carrying ThemeStatusBar. The service is then created and given one command, and 300 ms lets
    // the bar appear.
    private BarService startBar() {
        Robolectric.buildActivity(AnallLauncher.class).setup();
        new LauncherSettings(app).setThemeStatusBar(1);
        Intent start = lastBarStart("ThemeStatusBar");
        assertNotNull(start);
        BarService service = Robolectric.buildService(BarService.class, start).create().startCommand(0, 1).get();
        idle(300);
        return service;
    }

    // The icons report their state through drawable levels, which the assertions compare.
    private static int level(View icon) {
        return ((ImageView) icon).getDrawable().getLevel();
    }

    @Test
    public void theBarShowsAndFollowsBatteryWifiRingerAndClock() {
        BarService service = startBar();
        NotificationView bar = service.notificationView;
        assertEquals(View.VISIBLE, bar.getVisibility());

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle(10);
        assertEquals(42, level(bar.powerIcon));
        // This intent has no scale but does have a charging status, and the icon goes to level
        // 200, so charging sets its own level in place of the percentage.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 43)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idle(10);
        assertEquals(200, level(bar.powerIcon));

        View wifi = bar.findViewById(R.id.notification_wifi);
        // An enabled Wi-Fi state with an RSSI of -50 shows the icon at level 4; the disabled state
        // below hides it.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED)
                .putExtra(WifiManager.EXTRA_NEW_RSSI, -50));
        idle(10);
        assertEquals(View.VISIBLE, wifi.getVisibility());
        assertEquals(4, level(wifi));
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle(10);
        assertEquals(View.GONE, wifi.getVisibility());

        View ringer = bar.findViewById(R.id.notification_vibrator);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_VIBRATE));
        idle(10);
        // Vibrate mode shows the ringer icon at level 1; normal mode hides it.
        assertEquals(View.VISIBLE, ringer.getVisibility());
        assertEquals(1, level(ringer));
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL));
        idle(10);
        assertEquals(View.GONE, ringer.getVisibility());

        // Five seconds give the clock's timer time to refresh the time text to the current HH:mm.
        idle(5000);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), bar.timeText.getText().toString());
    }

    // Reads a private field through reflection; getDeclaredField looks only at the object's own
    // class, not at its superclasses.
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aNotificationReachesTheBarTheToastAndTheLockAndClearingRemovesIt() throws Exception {
        String pkg = app.getPackageName();
        // Flags 14 (4|2|8) are stored for the test's own package before the bar, the lock and the
        // service read them.
        StatusBarManager.getInstance(app).setState(pkg, 4 | 2 | 8);
        BarService bar = startBar();
        new LockSettings(app).setLockTheme(6);
        Robolectric.buildActivity(WPLockAct.class).setup();
        // The lock activity with theme 6 is reached through its static instance to get the badge
        // row.
        NotifyView badges = (NotifyView) WPLockAct.instance.mainView.findViewById(R.id.layout_notice);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Building the service only runs onCreate, so the connect callback is called directly.
        service.onServiceConnected();

        Notification notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "Lunch at one";
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setParcelableData(notification);
        service.onAccessibilityEvent(event);
        idle(10);

        // The bar adds a view tagged with the package name; the toast overlay shows the ticker in
        // text2 and the app label in text1.
        assertNotNull(bar.notificationView.findViewWithTag(pkg));
        View toast = (View) field(service, "overlayView");
        assertEquals("Lunch at one", ((TextView) toast.findViewById(android.R.id.text2)).getText().toString());
        assertEquals(app.getString(R.string.app_name), ((TextView) toast.findViewById(android.R.id.text1)).getText().toString());
        // After the first two badges, a third appears for the package and counts one notification;
        // clearing removes it again.
        assertEquals(3, badges.getChildCount());
        assertEquals("1", ((TextView) badges.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());

        StatusBarManager.getInstance(app).clearNotification(pkg);
        assertEquals(2, badges.getChildCount());
        // as the lock sends when it is left: the bar takes flings again
        app.sendBroadcast(new Intent("com.talnotor.launcher.activity.changed").putExtra("act_extra", 1));
        idle(10);
        // A downward fling from y 0 to 80 over 40 ms on the bar must clear the package's view.
        long t = SystemClock.uptimeMillis();
        bar.notificationView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        bar.notificationView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 40, 0));
        bar.notificationView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 80, 0));
        assertNull(bar.notificationView.findViewWithTag(pkg));
        // Ten seconds let the toast overlay's timeout remove it, which leaves the field null.
        idle(10000);
        assertNull(field(service, "overlayView"));
    }

    // Rows and options are looked up by string resource ids used as view ids. Clicking the current
    // option opens the choice, and clicking the wanted one stores it.
    private static void choose(Activity screen, int row, int current, int option) {
        View list = screen.findViewById(row);
        list.findViewById(current).performClick();
        list.findViewById(option).performClick();
    }

    // A lone ACTION_UP sent straight to onTouchEvent flips the toggle; 100 and 200 are the plain
    // numeric ids the screen gives its toggles.
    private static void toggle(Activity screen, int id) {
        screen.findViewById(id).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aLauncherScreenComingToTheFrontStartsTheBarAndTellsIt() {
        new LauncherSettings(app).setThemeStatusBar(1);
        Robolectric.buildActivity(StatusBarSettingsAct.class).setup();
        // Setting up the settings screen with the bar theme stored must queue a BarService start
        // first and broadcast the launcher action.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BarService.class.getName(), start.getComponent().getClassName());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.talnotor.activity.launcher".equals(intent.getAction())));
    }

    @Test
    public void theSettingsScreenStoresEachOptionAndTheBarFollows() {
        Robolectric.buildActivity(AnallLauncher.class).setup();
        idle(3000); // the launcher's start-up broadcasts are over
        StatusBarSettingsAct screen = Robolectric.buildActivity(StatusBarSettingsAct.class).setup().get();
        LauncherSettings settings = new LauncherSettings(app);
        choose(screen, R.string.set_status_bar, R.string.system_status_bar, R.string.wp8_status_bar);
        assertEquals(1, settings.getThemeStatusBar());
        ServiceController<BarService> controller = Robolectric.buildService(BarService.class,
                lastBarStart("ThemeStatusBar")).create().startCommand(0, 1);
        idle(300);
        NotificationView bar = controller.get().notificationView;
        assertEquals(View.VISIBLE, bar.getVisibility());
        // another app comes to the front (the launcher's last screen stopping sends this): hidden
        app.sendBroadcast(new Intent("com.talnotor.launcher.activity.changed"));
        idle(300);
        assertEquals(View.GONE, bar.getVisibility());

        // Toggle 100 stores the display-range option. withIntent delivers the start it queues to
        // the running service with start id 2, and the bar shows again even though the last
        // activity-changed broadcast had hidden it.
        toggle(screen, 100);
        assertTrue(settings.isStatusDisplayRange());
        controller.withIntent(lastBarStart("StatusDisplayRange")).startCommand(0, 2);
        idle(300);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Toggle 200 turns on the battery text; with level 42 and no scale, the bar prints "42%".
        toggle(screen, 200);
        assertTrue(settings.isStatusBattery());
        idle(10);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        idle(10);
        assertEquals("42%", ((TextView) bar.findViewById(R.id.notification_battey)).getText().toString());

        // Choosing always_show stores a hold time of -1, and the bar's notifier takes the same -1
        // as its refresh interval.
        choose(screen, R.string.status_bar_hold_time, R.string.ten_second, R.string.always_show);
        assertEquals(-1, settings.getStatusHoldTime());
        idle(10);
        assertEquals(-1, bar.notifier.refreshInterval);
    }

    @Test
    public void thePerAppScreenListsInstalledAppsAndStoresTheirFlags() throws Exception {
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, filter);

        StatusBarListen screen = Robolectric.buildActivity(StatusBarListen.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list);
        ItemViewHolder row = null;
        // Runs up to 200 rounds of a 10 ms real sleep and a 10 ms looper idle, stopping once the
        // chat row is found. The sleep lets work on other threads progress, and the idle runs what
        // that work posts to the main thread.
        for (int i = 0; i < 200 && row == null; i++) {
            Thread.sleep(10);
            idle(10);
            for (int j = 0; j < list.getChildCount(); j++) {
                ItemViewHolder holder = (ItemViewHolder) list.getChildAt(j).getTag();
                if (chat.getPackageName().equals(holder.item.packageName)) {
                    row = holder;
                }
            }
        }
        assertNotNull(row);
        // Clicking the lock and toast boxes and then pressing back must store the package's flags.
        row.lockBox.performClick();
        row.toastBox.performClick();
        screen.onBackPressed();

        // Clearing the statics makes getInstance rebuild the manager from stored data, so reading
        // 10 (8|2) here proves that back saved both clicks.
        forgetStatics();
        assertEquals(8 | 2, StatusBarManager.getInstance(app).getState(chat.getPackageName()));
    }

    @Test
    public void backingOutOfThePasswordScreenClosesThePerAppScreen() {
        // With a hidden-app password set, the per-app screen first asks HiddenAppPwdAct for a
        // result, and a cancelled result must finish the screen.
        new LauncherSettings(app).setHiddenAppPassword("2468");
        StatusBarListen screen = Robolectric.buildActivity(StatusBarListen.class).setup().get();
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(HiddenAppPwdAct.class.getName(), asked.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }
}
