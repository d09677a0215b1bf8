/*
 * Stand-in for the maker's z.hol download item type (outside code no registry serves); the items
 * are z.hol.net.download.task.DownloadTask objects.
 */
package z.hol.net.download.model;

public interface DownloadItem {
    long getId();
}
