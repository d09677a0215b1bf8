/*
 * Holds the screenshot, name, price and download-times views of one theme row. bind fills them
 * from the row view through ViewInjector, and they stay null until it runs.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

class ThemeItemViewHolder {
    @InjectView(id = R.id.screen)
    ImageView screenshot;
    @InjectView(id = R.id.name)
    TextView name;
    @InjectView(id = R.id.price)
    TextView price;
    @InjectView(id = R.id.download_time)
    TextView downloadTime;

    final ThemeListAdapter owner;

    ThemeItemViewHolder(ThemeListAdapter owner) {
        this.owner = owner;
    }

    public void bind(View v) {
        ViewInjector.inject(v, this);
    }
}
