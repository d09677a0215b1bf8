/*
 * Stand-in for the maker's z.hol store item description (outside code no registry serves).
 */
package z.hol.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {

    private final long id;
    private final String name;
    private final String smallCover;
    private final String rate;
    private final int price;
    private final long fileSize;
    private final String extra;

    public ItemInfo(long id, String name, String smallCover, String rate, int price, long fileSize, String extra) {
        this.id = id;
        this.name = name;
        this.smallCover = smallCover;
        this.rate = rate;
        this.price = price;
        this.fileSize = fileSize;
        this.extra = extra;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallCover() {
        return smallCover;
    }

    public String getRate() {
        return rate;
    }

    public int getPrice() {
        return price;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getExtra() {
        return extra;
    }
}
