/*
 * Applies one airplane-mode flag, fixed at construction, to each cell in the launcher's
 * functionTwoCells collection when run.
 */
package com.welrovan.windowsphone8;

import com.welrovan.windowsphone8.view.SimpleCellView;

import java.util.Iterator;

class AirplaneModeRunnable implements Runnable {
    final AnallLauncher launcher;
    final boolean airplaneMode;

    AirplaneModeRunnable(AnallLauncher launcher, boolean airplaneMode) {
        this.launcher = launcher;
        this.airplaneMode = airplaneMode;
    }

    @Override
    public void run() {
        // The isEmpty check only skips creating an iterator; an empty collection would loop zero
        // times anyway.
        if (!launcher.functionTwoCells.isEmpty()) {
            for (Iterator<SimpleCellView> i = launcher.functionTwoCells.iterator(); i.hasNext(); ) {
                SimpleCellView cell = i.next();
                cell.setAirPlaneMode(airplaneMode);
            }
        }
    }
}
