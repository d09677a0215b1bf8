/*
 * Toggles a light by one of two means chosen from Build at construction. On Sony Ericsson devices
 * it writes a byte sequence to an LED brightness file. Elsewhere it opens the camera, sets a flash
 * mode and starts a preview on the supplied SurfaceView's holder. setFlash picks turnOn or turnOff
 * from its flag and the current state, and flashActive records the outcome for isOff.
 */
package com.welrovan.windowsphone8.cache;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

public class FlashLight implements SurfaceHolder.Callback {

    /* LED brightness file used as the torch on Sony Ericsson devices */
    private String brightnessPath = "/sys/class/leds/blue/brightness";
    private String ledPath = "";/* Set only on Sony Ericsson devices */
    private String flashMode = "";/* Camera flash mode used as the torch */
    private String manufacturer;
    private String model;
    /**
     * Payloads written to the LED file by turnOn and turnOff respectively.
     */
    private byte[] onBytes = {(byte) 49, (byte) 48, (byte) 48};
    private byte[] offBytes = {(byte) 48, (byte) 48, (byte) 48};
    private SurfaceHolder holder;
    private Camera camera;
    private boolean flashActive;

    public FlashLight() {
    }

    public FlashLight(SurfaceView surView) {
        // Check what is the Camera Manufacturer and Model
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;

        // The manufacturer matches case-insensitively, but the model must equal "MEIZU MX"
        // exactly; that model gets FLASH_MODE_ON, and every other non-Sony Ericsson device gets
        // torch mode.
        if ("Sony Ericsson".equalsIgnoreCase(manufacturer)) {
            ledPath = brightnessPath;
        } else if (model.equals("MEIZU MX")) {
            flashMode = Parameters.FLASH_MODE_ON;
        } else {
            flashMode = Parameters.FLASH_MODE_TORCH;
        }

        holder = surView.getHolder();
        // The callbacks below do nothing; the holder is kept only to serve as the camera's preview
        // display in turnOn.
        holder.addCallback(this);

    }

    private void turnOn() {
        try {
            flashActive = true;
            if (ledPath != "") {
                File led = new File(ledPath);
                FileOutputStream fos = new FileOutputStream(led);
                fos.write(onBytes);
                fos.close();
            } else {

                camera = Camera.open();
                Parameters param = camera.getParameters();
                param.setFlashMode(flashMode);
                camera.setParameters(param);
                camera.setPreviewDisplay(holder);
                camera.startPreview();

            }
        } catch (Exception ex) {
            // Any failure, such as Camera.open throwing, clears the flag and releases the camera,
            // so the next setFlash call attempts turnOn again.
            flashActive = false;
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    private void turnOff() {
        if (ledPath != "") {
            try {
                File led = new File(ledPath);
                FileOutputStream fos = new FileOutputStream(led);
                fos.write(offBytes);
                fos.close();
            } catch (Exception ex) {
            }
        } else if (camera != null) {
            try {
                // The inner catch lets stopPreview and release still run when switching the flash
                // mode off fails; flashActive is cleared on every path.
                try {
                    Parameters param = camera.getParameters();
                    param.setFlashMode("off");

                    camera.setParameters(param);
                } catch (Exception ex) {
                }
                camera.stopPreview();
                camera.release();
                camera = null;

            } catch (Exception ex) {
            }
        }

        flashActive = false;
    }

    public void setFlash(Boolean off) {

        // setFlash(true) always turns off. setFlash(false) turns off when a camera is held or the
        // flag is set, and turns on otherwise, so repeated false calls toggle. The Boolean is
        // unboxed, so null throws NullPointerException.
        if (off || camera != null || flashActive) {
            turnOff();
        } else {
            turnOn();
        }
    }

    public boolean isOff() {
        return !flashActive;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
