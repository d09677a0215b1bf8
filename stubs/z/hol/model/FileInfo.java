/*
 * Stand-in for the maker's z.hol file description (outside code no registry serves): the store item
 * a download task fetches, where it is saved and when the task was added.
 */
package z.hol.model;

public class FileInfo extends ItemInfo {

    private final String filePath;
    private final long time;

    public FileInfo(long id, String name, String iconUrl, String rating, String filePath, long time) {
        super(id, name, iconUrl, rating, 0, 0, null);
        this.filePath = filePath;
        this.time = time;
    }

    public String getIconUrl() {
        return getSmallCover();
    }

    public String getRating() {
        return getRate();
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTime() {
        return time;
    }
}
