/*
 * Clock tick that formats the current time and keeps the HH:mm field. It passes that through
 * BitmapUtils.formatTime with the system 12/24 setting and sends the text as a what=25 message. It
 * then reposts itself five seconds later until unregisterAll removes it.
 */
package com.talnotor.statusbar;

import android.os.Message;
import android.provider.Settings;

import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.util.Date;

class TimeUpdateRunnable implements Runnable {
	final StatusBarMonitor monitor;

	TimeUpdateRunnable(StatusBarMonitor statusMonitor){
		monitor = statusMonitor;
	}

	public void run() {
		String[] strs = monitor.dateFormat.format(new Date()).split("#");
		String[] timeStr = BitmapUtils.formatTime(strs[3], Settings.System.getString(monitor.context.getContentResolver(), Settings.System.TIME_12_24));
		// Joins the two parts with a space, or uses the first alone when the second is empty.
		strs[3] = timeStr[1].equals("") ? timeStr[0] : (timeStr[0] + " " + timeStr[1]);
		Message msg = Message.obtain();
		msg.what = 25;
		msg.obj = strs[3];
		monitor.notifyChanged(msg);
		monitor.handler.postDelayed(monitor.timeTask, 5000);
	}
}
