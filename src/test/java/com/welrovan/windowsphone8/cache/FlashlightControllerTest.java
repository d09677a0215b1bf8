/*
 * Checks the two ways FlashlightController changes the torch. Each setTorch(false) call flips the
 * state, while setValue sets it to the value given, so calling setValue(true) twice leaves it on.
 * isTorchOff is static, and the test expects the torch to start off.
 */
package com.welrovan.windowsphone8.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The light tile toggles the torch; the light screen switches it on and off. */
@RunWith(RobolectricTestRunner.class)
public class FlashlightControllerTest {

    @Test
    public void tapsToggleAndValuesSetTheTorch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlashlightController light = new FlashlightController(new Handler(Looper.getMainLooper()),
                new SurfaceView(activity));
        assertTrue(FlashlightController.isTorchOff());
        light.setTorch(false);
        assertFalse(FlashlightController.isTorchOff());
        light.setTorch(false);
        assertTrue(FlashlightController.isTorchOff());

        light.setValue(true);
        light.setValue(true);
        assertFalse(FlashlightController.isTorchOff());
        light.setValue(false);
        assertTrue(FlashlightController.isTorchOff());
    }
}
