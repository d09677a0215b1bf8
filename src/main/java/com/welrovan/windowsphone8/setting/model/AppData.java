package com.welrovan.windowsphone8.setting.model;

import java.io.Serializable;

/**
 * Serializable record with public fields that are assigned without any checks.
 */
public class AppData implements Serializable {

    /** rowid */
    public int rowId;

    /** 标题 */
    public String label;

    /** 图标 */
    public String iconPath;

    /** intentUri */
    public String intentUri;

    /** 分类 */
    public String category;

    /** 类型 */
    public int type;

    /** 标志 */
    public int flags;

    /** 摘要 */
    public String summary;

    /** 位置 */
    public int order;
}
