/*
 * Caches the views of one download row and styles them from its owning DownloadTaskAdapter. bind
 * fills the annotated fields from the row view through ViewInjector. It then attaches the
 * adapter's click listeners and applies the adapter's button background and text colour to both
 * buttons.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

/**
 * 下载项视图
 */
class AppItemViewHolder {

    @InjectView(id = R.id.img_icon)
    ImageView icon;
    @InjectView(id = R.id.text_name)
    TextView name;
    @InjectView(id = R.id.ratingbar)
    RatingBar rating;
    @InjectView(id = R.id.text_size)
    TextView size;
    @InjectView(id = R.id.layout_progress)
    View progressLayout;
    @InjectView(id = R.id.progress)
    ProgressBar progress;
    @InjectView(id = R.id.text_status)
    TextView statusText;
    @InjectView(id = R.id.text_download_date)
    TextView downloadDate;
    @InjectView(id = R.id.btn_status)
    TextView statusButton;
    @InjectView(id = R.id.btn_delete)
    TextView deleteButton;

    final DownloadTaskAdapter adapter;

    AppItemViewHolder(DownloadTaskAdapter owner) {
        this.adapter = owner;
    }

    public void bind(View v) {
        // Injection must run first: the fields stay null until it has run, and the calls below
        // dereference them.
        ViewInjector.inject(v, this);
        // The same three listener instances, for detail, action and delete, are taken from the
        // adapter for every row bound.
        icon.setOnClickListener(this.adapter.detailClickListener);
        statusButton.setOnClickListener(this.adapter.actionClickListener);
        deleteButton.setOnClickListener(this.adapter.deleteClickListener);
        statusButton.setBackgroundResource(this.adapter.getButtonBackground());
        statusButton.setTextColor(this.adapter.getButtonTextColor());
        deleteButton.setBackgroundResource(this.adapter.getButtonBackground());
        deleteButton.setTextColor(this.adapter.getButtonTextColor());
    }
}
