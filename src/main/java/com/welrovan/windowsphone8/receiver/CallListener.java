package com.welrovan.windowsphone8.receiver;

public interface CallListener extends MonitorListener {
    /** A call went back to idle; state is the TelephonyManager call state. */
    void onCallEnded(int state, String number);
}
