/*
 * List adapter over Config entries. It builds centred single-line text views and stores each
 * link's URL in its view's tag. The adapter is also each view's click listener and starts a
 * browser intent from that tag.
 */
package com.welrovan.windowsphone8.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.windowsphone8.setting.model.Config;

import java.util.List;

/**
 * One page of search navigation links: each shows its name, and a tap opens its URL (the value)
 * in the browser.
 */
public class UrlAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final List<Config> links;
    private final int textColor;

    public UrlAdapter(Context context, List<Config> links, int textColor) {
        this.context = context;
        this.links = links;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return links == null ? 0 : links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setTextSize(16);
            view.setTextColor(textColor);
            // Style and listener are set only when a view is first made; recycled views keep them
            // and get just a new text and tag.
            view.setOnClickListener(this);
        }
        Config link = links.get(position);
        view.setText(link.getName());
        // Because the tag is rewritten on each bind, a recycled view opens the link it now shows.
        view.setTag(link.getValue());
        return view;
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        // An empty or missing value makes the tap do nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the start work when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No browser: the tap does nothing.
            }
        }
    }
}
