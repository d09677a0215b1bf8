/*
 * Logs through Android Log under one fixed tag, through a single lazily created instance. Each
 * message is prefixed with the calling thread, source file, line and method, taken from the
 * current stack trace.
 */
package com.welrovan.windowsphone8.cache;

import android.util.Log;

import java.util.Hashtable;

public class AppLogger {

	private static AppLogger instance;
	private static Hashtable<String, AppLogger> loggers = new Hashtable<String, AppLogger>();
	private String prefix;

	private AppLogger(String tag) {
		this.prefix = tag;
	}

	public static AppLogger getInstance() {
		if (instance == null) {
			instance = new AppLogger("@alex@ ");
		}
		return instance;
	}

	/**
	 * Walks the stack from the top and skips native frames, Thread frames and this class's own
	 * frames. The first frame left is the code that called debug or warn. Returns null if no frame
	 * qualifies.
	 */
	private String getCallerInfo() {
		String info = null;
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		if (ste != null) {
			for (StackTraceElement s : ste) {
				if (!s.isNativeMethod()
						&& !s.getClassName().equals(Thread.class.getName())
						&& !s.getClassName().equals(getClass().getName())) {
					info = this.prefix + "[ "
							+ Thread.currentThread().getName() + ": "
							+ s.getFileName() + ":" + s.getLineNumber() + " "
							+ s.getMethodName() + " ]";
					break;
				}
			}
		}
		return info;
	}

	public void debug(Object msg) {
		String caller = getCallerInfo();
		// With a caller the text is the prefix, the caller info and the message. Without one only
		// msg.toString() is logged.
		if (caller != null) {
			Log.d("[Launcher8Pro]", caller + " - " + msg);
		} else {
			Log.d("[Launcher8Pro]", msg.toString());
		}
	}

	public void warn(Object msg) {
		String caller = getCallerInfo();
		if (caller != null) {
			Log.w("[Launcher8Pro]", caller + " - " + msg);
		} else {
			Log.w("[Launcher8Pro]", msg.toString());
		}
	}

}
