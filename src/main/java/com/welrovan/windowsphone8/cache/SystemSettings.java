/*
 * Static wrappers over Settings.System and AudioManager for screen brightness, auto-rotation and a
 * vibrate/normal ringer toggle. Callers work in brightness percentages, which are stored
 * system-wide on a 0 to 255 scale.
 */
package com.welrovan.windowsphone8.cache;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class SystemSettings {

    /**
     * Any exception, such as the mode setting being absent, is swallowed and leaves the mode
     * unchanged.
     */
    private static void disableAutoBrightness(Activity context) {
        try {
            int auto = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (auto == 1) {
                Settings.System.putInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            }
        } catch (Exception e) {
        }
    }

    public static void setBrightness(Activity ctx, int brightness) {
        // Automatic mode is switched off first. The window then gets the percentage as a 0 to 1
        // fraction, so 50 gives 0.5.
        disableAutoBrightness(ctx);

        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.screenBrightness = (Float.valueOf(brightness)) / 100;
        ctx.getWindow().setAttributes(lp);

        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

        ContentResolver cr = ctx.getContentResolver();

        // The system value is scaled to 0 to 255, incremented by one and capped: 50 gives 127 + 1
        // = 128, 0 gives 1, and 100 gives 256, capped to 255. Observers of the brightness URI are
        // then notified.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS,
                Math.min(255, (int) (((float) (Float.valueOf(brightness))) * 255 / 100) + 1));
        cr.notifyChange(uri, null);
    }

    public static void toggleAutoRotate(Context ctx) {

        boolean autoRotate = isAutoRotate(ctx);
        // Writes the opposite of the current state. A missing setting reads as 0, so the first
        // toggle turns rotation on.
        Settings.System.putInt(ctx.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                (autoRotate ? 0 : 1));
    }

    public static boolean isAutoRotate(Context ctx) {
        int autoRotate = Settings.System.getInt(ctx.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        return (autoRotate == 1);
    }

    public static int getBrightnessPercent(Context ctx) {

        ContentResolver cr = ctx.getContentResolver();
        int brightness = 0;

        try {
            brightness = Settings.System.getInt(cr, android.provider.Settings.System.SCREEN_BRIGHTNESS);

            // Inverse of the write in setBrightness: 128 gives 12800 / 255 = 50 after truncation.
            // A missing setting or any other exception returns 0.
            brightness = (int) (((float) brightness * 100) / 255);

        } catch (Exception e) {
        }
        return brightness;
    }

    public static void toggleSilentMode(Context ctl) {

        // Only vibrate counts as silent. Every other mode, including RINGER_MODE_SILENT, switches
        // to vibrate, and vibrate switches to normal, after which the ring stream's current volume
        // is re-applied with no flags.
        int code = !isSilentMode(ctl) ? AudioManager.RINGER_MODE_VIBRATE
                : AudioManager.RINGER_MODE_NORMAL;
        AudioManager manager = (AudioManager) ctl.getSystemService(Context.AUDIO_SERVICE);
        manager.setRingerMode(code);
        if (code == AudioManager.RINGER_MODE_NORMAL) {
            manager.setStreamVolume(AudioManager.STREAM_RING,
                    manager.getStreamVolume(AudioManager.STREAM_RING), 0);
        }
    }

    public static boolean isSilentMode(Context ctx) {

        AudioManager manager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);

        return manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }
}
