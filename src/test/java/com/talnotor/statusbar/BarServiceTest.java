package com.talnotor.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.screenlock.TextMetricsShadow;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.view.NoWallpaperShadow;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The overlay status bar through the launcher's settings, BarService and the system broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = {NoWallpaperShadow.class, TextMetricsShadow.class})
public class BarServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent lastBarStart() {
        Intent last = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (BarService.class.getName().equals(intent.getComponent().getClassName())) {
                last = intent;
            }
        }
        return last;
    }

    private BarService startBar() {
        Robolectric.buildActivity(AnallLauncher.class).setup();
        new LauncherSettings(app).setThemeStatusBar(1);
        Intent start = lastBarStart();
        assertNotNull(start);
        BarService service = Robolectric.buildService(BarService.class, start).create().startCommand(0, 1).get();
        idle(300);
        return service;
    }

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
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 43)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idle(10);
        assertEquals(200, level(bar.powerIcon));

        View wifi = bar.findViewById(R.id.notification_wifi);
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
        assertEquals(View.VISIBLE, ringer.getVisibility());
        assertEquals(1, level(ringer));
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL));
        idle(10);
        assertEquals(View.GONE, ringer.getVisibility());

        idle(5000);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), bar.timeText.getText().toString());
    }
}
