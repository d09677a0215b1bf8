/*
 * Serializable record of one app entry: row id, label, icon path, intent URI, category, type,
 * flags, summary and order. equals compares every field, and hashCode uses only type and category,
 * which equal records always share.
 */
package com.welrovan.windowsphone8.setting.model;

import android.text.TextUtils;

import java.io.Serializable;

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

    /** Records with the same values are equal; DeskItemWriter keeps one theme-apply record each. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof AppData)) {
            return false;
        }
        AppData d = (AppData) o;
        // TextUtils.equals treats two null strings as equal, so unset fields match each other.
        return rowId == d.rowId && type == d.type && flags == d.flags && order == d.order
                && TextUtils.equals(label, d.label) && TextUtils.equals(iconPath, d.iconPath)
                && TextUtils.equals(intentUri, d.intentUri) && TextUtils.equals(category, d.category)
                && TextUtils.equals(summary, d.summary);
    }

    @Override
    public int hashCode() {
        // Example: type 2 with a null category hashes to 2 * 31 + 0 = 62.
        return type * 31 + (category == null ? 0 : category.hashCode());
    }
}
