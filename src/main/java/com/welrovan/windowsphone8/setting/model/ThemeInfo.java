package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

/**
 * One online theme as the detail request reads it. Each value has one field, written by
 * ThemeDetailRequest and read by the detail screens.
 */
public class ThemeInfo implements Serializable {

    /** themeid */
    public int themeId;
    /** themename */
    public String title;
    /** nick */
    public String designer;
    /** filesize */
    public int fileSize;
    /** vsname */
    public String versionName;
    /** package */
    public String packageName;
    /** downfrom: 1 download, 2 market, 3 both */
    public int sourceType;
    /** date */
    public String shareDate;
    /** downurl */
    public String downloadUrl;
    /** partimg */
    public String previewUrl1;
    /** actpartimg */
    public String actPartImage;
    /** fullimg */
    public String fullImage;
    /** actfullimg */
    public String screenUrl;
    /** wallimg */
    public String wallpaperThumbUrl;
    /** actwallimg */
    public String wallpaperUrl;
    /** lockimg */
    public String previewUrl2;
    /** actlockimg */
    public String lockScreenUrl;
    /** downcount */
    public int downloadCount;
    /** usecount */
    public int useCount;
    /** rlycount */
    public int commentCount;
    /** star */
    public int score;
    /** apkurl */
    public String apkUrl;
}
