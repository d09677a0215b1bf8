/*
 * Stand-in for the maker's z.hol download helper (outside code no registry serves).
 */
package z.hol.net.download;

public class DownloadUtils {

    /**
     * Whole percent of done in total, 0 while the total is unknown.
     */
    public static int getPercent(long done, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100, done * 100 / total);
    }
}
