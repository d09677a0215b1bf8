/*
 * Stand-in for the maker's z.hol app download item type (outside code no registry serves); the
 * items are z.hol.net.download.task.DownloadTask objects.
 */
package z.hol.download.core.impl;

import z.hol.net.download.model.DownloadItem;

public interface AppDownloadItem extends DownloadItem {
}
