package com.welrovan.windowsphone8.cache;

import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

/**
 * The torch of the light tile and the light screen, on FlashLight. Once the preview surface
 * exists the handler gets message 0, so its owner can switch the torch on or bind it again.
 */
public class FlashlightController extends FlashLight {
    private static boolean torchOn;
    private Handler handler;

    public FlashlightController() {
    }

    public FlashlightController(Handler handler, SurfaceView surfaceView) {
        super(surfaceView);
        this.handler = handler;
    }

    /** The layout is the light screen's own; it changes its background itself. */
    public FlashlightController(Handler handler, SurfaceView surfaceView, RelativeLayout layout) {
        this(handler, surfaceView);
    }

    public static boolean isTorchOff() {
        return !torchOn;
    }

    /** true switches the torch off; false switches it on when it is off, else off. */
    public void setTorch(boolean off) {
        setFlash(off);
        torchOn = !isOff();
    }

    /** Switches the torch on or off. */
    public void setValue(boolean on) {
        if (!on || isOff()) {
            setTorch(!on);
        }
    }

    /** Opens the torch again on the surface that now exists, when it is on (and keep is set). */
    public void refresh(boolean keep) {
        if (keep && !isOff()) {
            setTorch(true);
            setTorch(false);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
