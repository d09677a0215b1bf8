package com.talnotor.screenlock;

import static org.junit.Assert.assertEquals;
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
import com.welrovan.windowsphone8.setting.view.NoWallpaperShadow;
import com.welrovan.windowsphone8.settings.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The lock screen through its service, activity and views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = NoWallpaperShadow.class)
public class WPLockActTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent nextStarted(Class<?> cls, boolean service) {
        while (true) {
            Intent intent = service ? shadowOf(app).getNextStartedService()
                    : shadowOf(app).getNextStartedActivity();
            if (intent == null || intent.getComponent() != null
                    && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
    }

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
        new LauncherSettings(app).setThemeLock(1);
        Robolectric.buildActivity(AnallLauncher.class).setup();
        Intent service = nextStarted(LockScreenService.class, true);
        assertNotNull(service);
        Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(50);
        Intent lock = nextStarted(WPLockAct.class, false);
        assertNotNull(lock);

        WPLockAct act = Robolectric.buildActivity(WPLockAct.class, lock).setup().get();
        idle(200);
        LockLayout layout = act.lockLayout;
        assertTrue(layout.isShown());
        int height = layout.getHeight();
        assertTrue(height > 0);
        drag(layout, height - 10, 10);
        idle(2000);
        assertTrue(act.isFinishing());
        assertEquals(View.GONE, act.popupView.getVisibility());
        boolean unlocked = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            unlocked |= "com.talnotor.action.screen.unlock".equals(sent.getAction());
        }
        assertTrue(unlocked);
    }
}
