/*
 * Accumulates one folder's image count during a scan and keeps one sample image path for its
 * thumbnail.
 */
package com.welrovan.windowsphone8.image;

import java.io.File;

public class ImageFolder {

    /** 文件夹名称 */
    public String name;
    /** 文件夹中一张图片的路径 */
    public String path;
    /** 图片所在文件夹路径 */
    public String parentPath;
    /** 该文件夹中的图片数 */
    public int count;

    public ImageFolder(String path, String name) {
        this.name = name;
        this.path = path;
        // For example, "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM"; a path with no parent gives
        // null.
        this.parentPath = new File(path).getParent();
        // Starts at one because the folder is created from its first image.
        count = 1;
    }

    public void increment() {
        count++;
    }
}
