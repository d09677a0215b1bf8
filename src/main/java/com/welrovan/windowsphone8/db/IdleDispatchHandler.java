/*
 * Drains an IdleTaskQueue one task per call, from a message or an idle callback: takes the head
 * under the tasks lock, runs it unlocked, then relocks so the queue schedules the next.
 */
package com.welrovan.windowsphone8.db;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

class IdleDispatchHandler extends Handler implements MessageQueue.IdleHandler {
    final IdleTaskQueue queue;

    IdleDispatchHandler(IdleTaskQueue q) {
        queue = q;
    }

    @Override
    public void handleMessage(Message message) {
        final Runnable r;
        synchronized (queue.tasks) {
            if (queue.tasks.size() == 0)
                return;

            r = queue.tasks.removeFirst();
        }

        r.run();

        synchronized (queue.tasks) {
            queue.processNext();
        }
    }

    @Override
    public boolean queueIdle() {
        handleMessage(null);
        // Returning false unregisters this idle handler; processNext re-adds it when the next head
        // needs it.
        return false;
    }
}
