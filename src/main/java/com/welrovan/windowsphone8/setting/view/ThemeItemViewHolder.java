/*
 * Keeps the text and image views of one theme row, which ThemeOnlineAdapter rebinds and the image
 * load listeners later animate.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 保存ThemeItem中用来展示数据的View的实例化对象的容器
 */
class ThemeItemViewHolder {
    TextView title;

    TextView subtitle;

    TextView applyText;

    ImageView image;

    ImageView secondImage;

    final ThemeOnlineAdapter adapter;

    ThemeItemViewHolder(ThemeOnlineAdapter adapter) {
        this.adapter = adapter;
    }
}
