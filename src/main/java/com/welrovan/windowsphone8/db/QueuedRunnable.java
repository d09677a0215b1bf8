package com.welrovan.windowsphone8.db;

// Runs its task when the queue is idle instead of right away
class QueuedRunnable implements Runnable {
    /**
     * IdleTaskQueue checks this class's type to choose idle dispatch.
     */
    Runnable task;
    final IdleTaskQueue queue;

    QueuedRunnable(IdleTaskQueue q, Runnable r) {
        this.queue = q;
        this.task = r;
    }

    @Override
    public void run() {
        task.run();
    }
}
