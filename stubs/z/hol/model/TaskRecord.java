/*
 * Stand-in for the maker's z.hol task record (outside code no registry serves): when a download
 * task was added.
 */
package z.hol.model;

import java.io.Serializable;

public class TaskRecord implements Serializable {

    private final long time;

    public TaskRecord(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
