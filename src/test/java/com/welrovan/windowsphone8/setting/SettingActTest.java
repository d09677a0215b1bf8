/*
 * Drives the launcher's settings activities under Robolectric and checks that each choice is
 * written to the settings store and then shown on the home screen or on the hub row. Other test
 * classes in this package reuse the static helpers await, startLauncher and appTile, and the
 * before and after hooks, so the hooks read no instance state. Each test starts from an empty
 * database. Each test also ends only once the shared loader thread has gone quiet, which keeps one
 * test's background load from leaking into the next.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.AnallLauncher;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cell.AppCell;
import com.welrovan.windowsphone8.db.DownloadDao;
import com.welrovan.windowsphone8.db.LauncherDbHelper;
import com.welrovan.windowsphone8.settings.AppThemeSettings;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.view.CellView;
import com.welrovan.windowsphone8.view.SettingLinear;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The settings hub: a row opens its page, and the value picked there is stored and reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class, shadows = WallpaperShadow.class)
public class SettingActTest {

    /** Runs the main looper until the condition holds, waiting at most 30 s for a background thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass runs every message that is ready on the main looper and then sleeps, giving
        // work posted from a background thread time to arrive.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more here, so a timeout becomes a failed assertion instead
        // of a silent return.
        assertTrue(done.getAsBoolean());
    }

    static AnallLauncher startLauncher() throws InterruptedException {
        // setup takes the launcher through create, start and resume, but the tiles come from a
        // background load, so the screen may still be empty at this point.
        final AnallLauncher launcher = Robolectric.buildActivity(AnallLauncher.class).setup().get();
        await(() -> launcher.screenLayout.getChildCount() > 0);
        // drainLoader reads no instance state, so a throwaway instance is enough to call it from
        // this static helper.
        new SettingActTest().drainLoader();
        return launcher;
    }

    /**
     * The launcher's database helper and the download table keeper on it are static singletons
     * that outlive the test; dropping them makes this test open its own database in its own data
     * folder, with the default tiles, and the next user of the download table create it there.
     */
    @Before
    public void freshDatabase() throws Exception {
        for (Class<?> holder : new Class<?>[] {LauncherDbHelper.class, DownloadDao.class}) {
            // getDeclaredField throws if a class has no field named instance, so renaming that
            // field fails every test at setup.
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null receiver works here because the field is static.
            instance.set(null, null);
        }
    }

    /** The first app tile of the home screen. */
    static CellView appTile(AnallLauncher launcher) {
        for (int i = 0; i < launcher.screenLayout.getChildCount(); i++) {
            // Every child of screenLayout is cast to CellView, so a child of any other kind would
            // throw here.
            CellView cell = (CellView) launcher.screenLayout.getChildAt(i);
            if (cell.getCellInfo() instanceof AppCell) {
                return cell;
            }
        }
        // Returns null when no tile holds an AppCell, and callers use the result directly.
        return null;
    }

    /**
     * Lets the launcher's loader thread (a static thread that outlives the test) finish its task,
     * running the main-looper steps that it waits for, so the next test's load is not stuck behind it.
     */
    @After
    public void drainLoader() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("launcher-loader".equals(t.getName())) {
                for (int i = 0; i < 500 && t.isAlive(); i++) {
                    // The cast assumes the thread named launcher-loader is a HandlerThread.
                    // getLooper is read again on each pass because it may still be null just after
                    // the thread starts.
                    Looper looper = ((HandlerThread) t).getLooper();
                    // The loader counts as finished only when its queue is empty, it is parked
                    // waiting, and no frame of its stack belongs to LoaderTask. A thread blocked
                    // inside the task also shows WAITING, which is why the stack is checked.
                    if (looper != null && looper.getQueue().isIdle() && t.getState() == Thread.State.WAITING
                            && !Arrays.toString(t.getStackTrace()).contains("LoaderTask")) {
                        break;
                    }
                    // Otherwise the main looper is run, so any step the loader waits on can
                    // complete; 500 passes of 10 ms bound the wait.
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
            }
        }
    }

    /**
     * Tapping the tile-colour row starts the colour picker for a result. The picker's result is
     * then delivered back by hand, because Robolectric does not pass results between activities.
     */
    @Test
    public void tileColourRowPicksAColourThatTheTilesTake() throws Exception {
        AnallLauncher launcher = startLauncher();
        SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
        setting.findViewById(R.id.tile_bg_color).performClick();
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ColorPickerAct.class.getName(), started.intent.getComponent().getClassName());
        ColorPickerAct picker = Robolectric.buildActivity(ColorPickerAct.class, started.intent).setup().get();
        int red = picker.getResources().getColor(R.color.color_139);
        // The picker's swatch views use the colour value itself as their view id.
        picker.findViewById(red).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(setting).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(red, new LauncherSettings(setting).getThemeColor());
        ColorDrawable tile = (ColorDrawable) appTile(launcher).getBackground();
        // Only the low 24 bits are compared, so the tile's alpha may differ from the stored
        // colour; for example 0x80RRGGBB still matches 0xFFRRGGBB.
        assertEquals(red & 0xffffff, tile.getColor() & 0xffffff);
    }

    /**
     * The hub is opened with extral_page set to 2. The letter index row starts its page with a
     * plain startActivity, not for a result.
     */
    @Test
    public void appListIndexRowStoresTheLetterIndexSwitch() throws Exception {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), SettingAct.class).putExtra("extral_page", 2);
        ActivityController<SettingAct> hub = Robolectric.buildActivity(SettingAct.class, tab).setup();
        SettingLinear row = (SettingLinear) hub.get().findViewById(R.id.letter_retrieval);
        row.performClick();
        Intent started = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(AppIndexAct.class.getName(), started.getComponent().getClassName());
        AppIndexAct index = Robolectric.buildActivity(AppIndexAct.class, started).setup().get();
        // The switch reacts to a touch-up event sent straight to onTouchEvent, not to
        // performClick.
        index.findViewById(R.id.set_item_btn).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new AppThemeSettings(index).getThemeAppHeader());
        // Pausing and resuming the hub makes it read the stored setting again, so the row's second
        // child shows the new value.
        hub.pause().resume();
        assertEquals(hub.get().getString(R.string.close_over), ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void tileGapPageStoresTheChosenGap() {
        ActivityController<SettingAct> hub = Robolectric.buildActivity(SettingAct.class).setup();
        SettingLinear row = (SettingLinear) hub.get().findViewById(R.id.tile_padding);
        // Child 0 of a settings row is its label, and child 1 is its value text.
        assertEquals(hub.get().textColor, ((TextView) row.getChildAt(0)).getCurrentTextColor());
        row.performClick();
        Intent started = shadowOf(hub.get()).getNextStartedActivity();
        SettingDeskItemsAct page = Robolectric.buildActivity(SettingDeskItemsAct.class, started).setup().get();
        // The page finishes itself once an option is clicked.
        page.findViewById(208).performClick();

        assertTrue(page.isFinishing());
        assertEquals(16, new LauncherSettings(page).getCellGap());
        hub.pause().resume();
        assertEquals("16px", ((TextView) row.getChildAt(1)).getText().toString());
    }
}
