/*
 * Stand-in for the maker's com.mgyun list adapter base (outside code no registry serves): a
 * BaseAdapter over a list, with the context and an inflater for the subclass's rows.
 */
package com.mgyun.general.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsListAdapter<T> extends BaseAdapter {

    public Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    /**
     * The adapter shows the given list itself, so changes to it show after notifyDataSetChanged.
     */
    public AbsListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    /**
     * Shows these items in place of the current ones.
     */
    public void setData(List<T> list) {
        items = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    /**
     * Adds these items after the current ones.
     */
    public void appendData(List<T> list) {
        if (items == null) {
            items = new ArrayList<T>();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }
}
