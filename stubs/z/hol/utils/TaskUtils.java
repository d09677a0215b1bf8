/*
 * Stand-in for the maker's z.hol task helper (outside code no registry serves).
 */
package z.hol.utils;

import android.os.AsyncTask;

public class TaskUtils {

    /**
     * Runs the task on the shared thread pool, so it does not wait behind other AsyncTasks.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void execute(AsyncTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
    }
}
