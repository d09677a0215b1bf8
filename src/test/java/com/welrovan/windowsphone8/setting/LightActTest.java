/*
 * Checks the flashlight screens. With a battery level of 57 out of 100 broadcast, LightAct turns
 * the torch on once its surface callbacks fire, shows the level, and turns the torch off and
 * resets its background when closed. LightScreenAct, started with lightLong_int 1, sets full
 * window brightness and is still open at 29 seconds but finishing by 31.
 */
package com.welrovan.windowsphone8.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.FlashlightController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The flashlight screens: the torch follows the camera surface and the close button, the white screen closes itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnallApp.class)
public class LightActTest {

    @Test
    public void torchLightsWhenTheSurfaceIsReadyAndCloseTurnsItOff() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100);
        // A sticky broadcast is delivered to any receiver registered later, so the screen reads
        // the level as soon as it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        LightAct light = Robolectric.buildActivity(LightAct.class).setup().get();
        SurfaceView surface = (SurfaceView) light.findViewById(R.id.light_sv);
        // The surface callbacks are called by hand on the fake holder, standing in for the surface
        // being created.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // Runs work posted to the main looper before the torch state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FlashlightController.isTorchOff());
        assertTrue(((TextView) light.findViewById(R.id.power)).getText().toString().endsWith("57%"));

        light.findViewById(R.id.close_button).performClick();
        assertTrue(FlashlightController.isTorchOff());
        assertEquals(R.drawable.flashlight_01,
                shadowOf(light.findViewById(R.id.main_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void whiteScreenIsFullyBrightAndClosesAfterTheChosenTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightScreenAct.class).putExtra("lightLong_int", 1);
        LightScreenAct screen = Robolectric.buildActivity(LightScreenAct.class, intent).setup().get();
        // A delta of 0 demands exactly full brightness.
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0f);
        // The looper clock is advanced, so the screen's timer runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }
}
