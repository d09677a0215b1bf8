package com.welrovan.windowsphone8.receiver;

/**
 * A listener of SystemEventsReceiver; removeListener takes any of them.
 */
public interface MonitorListener {
}
