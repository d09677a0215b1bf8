package com.welrovan.windowsphone8.receiver;

public interface SmsListener extends MonitorListener {
    /** A message arrived; count is the number of unread messages. */
    void onSmsReceived(int count, String number);
}
