package com.solrano.widget.layout;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An image folder: its name, image count, folder path and the path of one image as its cover.
 */
public class PhotoItem
{
    public String name;
    public int count;
    public String path;
    public String coverPath;

    /**
     * Groups the images of the media store by folder, newest first.
     */
    public static List<PhotoItem> query(ContentResolver resolver)
    {
        Map<String, PhotoItem> folders = new LinkedHashMap<String, PhotoItem>();
        Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (c != null)
        {
            while (c.moveToNext())
            {
                String file = c.getString(0);
                if (file == null || new File(file).getParent() == null)
                {
                    continue;
                }
                String dir = new File(file).getParent();
                PhotoItem item = folders.get(dir);
                if (item == null)
                {
                    item = new PhotoItem();
                    item.path = dir;
                    item.name = new File(dir).getName();
                    item.coverPath = file;
                    folders.put(dir, item);
                }
                item.count++;
            }
            c.close();
        }
        return new ArrayList<PhotoItem>(folders.values());
    }
}
