/*
 * Holds the screen ImageView of one row, which bind fills through ViewInjector from the
 * @InjectView id. ScreenAdapter calls bind once for each newly inflated view.
 */
package com.welrovan.windowsphone8.setting.adapter;

import android.view.View;
import android.widget.ImageView;

import com.welrovan.windowsphone8.R;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

class ScreenViewHolder {
    final ScreenAdapter adapter;
    @InjectView(id = R.id.screen)
    ImageView screen;

    ScreenViewHolder(ScreenAdapter screenAdapter) {
        this.adapter = screenAdapter;
    }

    public void bind(View convertView) {
        ViewInjector.inject(convertView, this);
    }
}
