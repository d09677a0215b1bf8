/*
 * Becomes the process-wide default handler for uncaught exceptions once install() runs, keeping
 * whichever handler was set before. On a crash it starts a CrashRestartThread, which posts a
 * message to restartHandler on the main looper; that message ends the process 2.5 seconds later.
 * The earlier handler is still called afterwards.
 */
package com.welrovan.windowsphone8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler previousHandler;

    Handler restartHandler = new CrashRestartHandler(this, Looper.getMainLooper());

    public CrashHandler(Context context) {

    }

    public void install() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        printWriter.flush();
        printWriter.close();

        new CrashRestartThread(this).start();

        // Skipping any CrashHandler stops a repeated install(), which would store this same object
        // as previousHandler, from calling back into itself endlessly.
        if (previousHandler != null && !(previousHandler instanceof CrashHandler)) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
