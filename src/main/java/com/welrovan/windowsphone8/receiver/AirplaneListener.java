package com.welrovan.windowsphone8.receiver;

public interface AirplaneListener {
    /** restricted is true on a device with a phone radio, which takes a while to reconnect. */
    void onAirplaneModeChanged(boolean active, boolean restricted);
}
