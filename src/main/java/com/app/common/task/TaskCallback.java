package com.app.common.task;

import android.os.Message;

/**
 * Hears a BackgroundTask start (its id, and whether it shows progress) and finish (its id,
 * whether it succeeded, and the message whose obj holds its result).
 */
public interface TaskCallback {
    void onStatus(int taskId, boolean showProgress);

    void onResult(int taskId, boolean success, Message msg);
}
