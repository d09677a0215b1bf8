/*
 * Holds the label view of one category row so ThemeCategoryAdapter can rebind it without lookups.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.TextView;

/**
 * 保存ClassEntry中用来展示数据的View的实例化对象的容器
 */
class ThemeCategoryViewHolder {
    TextView label;

    final ThemeCategoryAdapter owner;

    ThemeCategoryViewHolder(ThemeCategoryAdapter owner) {
        this.owner = owner;
    }
}
