/*
 * Builds the file paths of cached theme, wallpaper and lock screen lists and keeps per-type
 * downloaded lists. Path getters append fixed names to DirectoryManager's cache root. The
 * downloaded-list methods read the serialized list, change it and write the whole list back, so
 * every save or remove rewrites the file.
 */
package com.welrovan.windowsphone8.cache;

import android.text.TextUtils;

import com.welrovan.windowsphone8.setting.model.LaunchItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeFiles {

    public static String getUserThemeListPath(int type) {
        String path = DirectoryManager.getCacheFileOrRoot("") + "themelistuser"
                + type + ".dat";
        return path;
    }

    /**
     * Example: type 2 and page 3 give the cache root plus themelist2_3.dat.
     */
    public static String getThemeListPath(int type, int themePage) {
        String path = DirectoryManager.getCacheFileOrRoot("") + "themelist"
                + type + "_" + themePage + ".dat";
        return path;
    }

    public static String getThemeApplyPath() {
        String path = DirectoryManager.getCacheFileOrRoot("")
                + "themeapply.dat";
        return path;
    }

    public static String getThemeTypeListPath() {
        String path = DirectoryManager.getCacheFileOrRoot("")
                + "themetypelist.dat";
        return path;
    }

    // type 为1表示壁纸, 其他表示锁屏
    public static String getOnlineListPath(int type, int paperPage) {
        // Example: type 1 and page 0 give wallpaperonlinelist0.dat; any other type gives
        // lockscreenpaperonlinelist0.dat.
        return type == 1 ? DirectoryManager
                .getCacheFileOrRoot("") + "wallpaperonlinelist" + paperPage
                + ".dat"
                : DirectoryManager.getCacheFileOrRoot("")
                + "lockscreenpaperonlinelist" + paperPage + ".dat";
    }

    public static String getTypeListPath(int type) {
        return type == 1 ? DirectoryManager
                .getCacheFileOrRoot("") + "wallpapertypelist.dat"
                : DirectoryManager.getCacheFileOrRoot("")
                + "lockscreenpapertypelist.dat";
    }

    /**
     * Serializes the given path string itself into lock.dat under getDatFile("lockscreen");
     * loadLockScreen casts it back to String.
     */
    public static void saveLockScreen(String path) {
        com.app.common.util.SerializeUtils.writeObject(path,
                DirectoryManager.getDatFile("lockscreen") + "lock.dat");
    }

    public static String loadLockScreen() {
        String path = DirectoryManager.getDatFile("lockscreen") + "lock.dat";

        if (TextUtils.isEmpty(path))
            return "";

        return (String) com.app.common.util.SerializeUtils.readObject(path);
    }

    @SuppressWarnings("unchecked")
    public static List<LaunchItem> loadDownloaded(int type) {
        List<LaunchItem> list = (List<LaunchItem>) com.app.common.util.SerializeUtils.readObject(getDownloadPath(type) + "down.dat");

        // A null read yields a new empty list, so callers never receive null.
        if (list == null) {
            list = new ArrayList<LaunchItem>();
        }
        return list;
    }

    public static void removeDownloaded(LaunchItem theme, int type) {
        List<LaunchItem> list = loadDownloaded(type);
        // Matching uses LaunchItem.equals; only the first equal item is removed, and the list is
        // written back even when nothing changed.
        if (list.contains(theme)) {
            list.remove(theme);
        }

        com.app.common.util.SerializeUtils.writeObject(list, getDownloadPath(type) + "down.dat");
    }

    public static void saveDownloaded(LaunchItem theme, int type) {
        List<LaunchItem> list = loadDownloaded(type);
        // New items go to the front, so the list runs newest first; an item already present keeps
        // its place.
        if (!list.contains(theme)) {
            list.add(0, theme);
        }

        com.app.common.util.SerializeUtils.writeObject(list, getDownloadPath(type) + "down.dat");
    }

    static String getTypeName(int type) {
        // Only type 1 means wallpaper; every other value maps to lockscreen.
        return type == 1 ? "wallpaper" : "lockscreen";
    }

    public static String getDownloadPath(int type) {
        return DirectoryManager.getDownloadFileOrRoot(getTypeName(type));
    }
}
