/*
 * Serial FIFO task queue on the creating thread's Looper: a QueuedRunnable head waits for the
 * message queue to go idle, any other head is sent as a message, and each finished task schedules
 * the next.
 */
package com.welrovan.windowsphone8.db;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

public class IdleTaskQueue {
    LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private MessageQueue messageQueue = Looper.myQueue();
    private IdleDispatchHandler handler = new IdleDispatchHandler(this);

    public IdleTaskQueue() {
    }

    void processNext() {
        if (tasks.size() > 0) {
            Runnable r = tasks.getFirst();
            if (r instanceof QueuedRunnable) {
                messageQueue.addIdleHandler(handler);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public void enqueue(final Runnable r) {
        synchronized (tasks) {
            tasks.add(r);
            // Only an add to an empty list starts dispatch.
            if (tasks.size() == 1)
                processNext();
        }
    }

    public void post(Runnable r) {
        enqueue(new QueuedRunnable(this, r));
    }

}
