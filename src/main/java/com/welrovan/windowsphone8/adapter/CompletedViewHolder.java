/*
 * Holds the child views of one completed-task row. ViewInjector fills the @InjectView fields from
 * the row view by id, after which initViews attaches the adapter's shared click listeners and
 * styles the buttons. The fields stay null until initViews has run.
 */
package com.welrovan.windowsphone8.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

class CompletedViewHolder {
    final CompletedTaskAdapter adapter;
    @InjectView(id = R.id.img_icon)
    ImageView icon;

    @InjectView(id = R.id.text_name)
    TextView name;

    @InjectView(id = R.id.ratingbar)
    RatingBar ratingBar;

    @InjectView(id = R.id.text_size)
    TextView size;

    @InjectView(id = R.id.layout_progress)
    View progressLayout;

    @InjectView(id = R.id.text_download_date)
    TextView downloadDate;

    @InjectView(id = R.id.btn_status)
    TextView statusButton;

    @InjectView(id = R.id.btn_delete)
    TextView deleteButton;

    CompletedViewHolder(CompletedTaskAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public void initViews(View convertView) {
        ViewInjector.inject(convertView, this);
        icon.setOnClickListener(adapter.detailClickListener);
        statusButton.setOnClickListener(adapter.downloadClickListener);
        deleteButton.setOnClickListener(adapter.deleteClickListener);
        
        
        // Both buttons get the same background and white/black colour list from the adapter,
        // applied once per inflated row rather than on each bind.
        statusButton.setBackgroundResource(adapter.getButtonBackground());
        statusButton.setTextColor(adapter.getButtonTextColor());
    	deleteButton.setBackgroundResource(adapter.getButtonBackground());
    	deleteButton.setTextColor(adapter.getButtonTextColor());
    }
}
