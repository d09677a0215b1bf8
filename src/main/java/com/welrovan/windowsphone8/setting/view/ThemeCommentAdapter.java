/*
 * Feeds the detail panel's items into a list, one comment row per ShortcutData entry. Each row is
 * inflated once, with its children cached in a CommentViewHolder that is stored as the row's tag
 * and reused when the row is recycled. A row shows the item's title, intentUri and formatted
 * iconUri, plus a five-star rating taken from the item's position field. The adapter reads the
 * panel's list live, so the panel must call notifyDataSetChanged after changing it.
 */
package com.welrovan.windowsphone8.setting.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.setting.model.ShortcutData;

class ThemeCommentAdapter extends BaseAdapter {
    final ThemeDetailPanel page;

    public ThemeCommentAdapter(ThemeDetailPanel panel) {
        this.page = panel;
    }

    @Override
    public int getCount() {
        // Returns zero while the panel's items list is still null, so the list shows no rows
        // instead of failing.
        return this.page.items == null ? 0 : this.page.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.page.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View converView;
        CommentViewHolder holder;
        // A null convertView means there is no row to recycle, so a row is inflated, its children
        // are looked up once, and the holder is stored as its tag for later reuse.
        if (convertView == null) {
            converView = LayoutInflater.from(this.page.activity).inflate(R.layout.item_theme_comment, null);
            holder = new CommentViewHolder(this);
            holder.nickView = (TextView) converView.findViewById(R.id.tv_nick);
            holder.contentView = (TextView) converView.findViewById(R.id.tv_content);
            holder.dateView = (TextView) converView.findViewById(R.id.tv_date);
            holder.star1View = (ImageView) converView.findViewById(R.id.iv_star1);
            holder.star2View = (ImageView) converView.findViewById(R.id.iv_star2);
            holder.star3View = (ImageView) converView.findViewById(R.id.iv_star3);
            holder.star4View = (ImageView) converView.findViewById(R.id.iv_star4);
            holder.star5View = (ImageView) converView.findViewById(R.id.iv_star5);
            // Text colors come from the activity and are set only when the row is created, because
            // a recycled row keeps them.
            holder.nickView.setTextColor(this.page.activity.textColor);
            holder.contentView.setTextColor(this.page.activity.textColor);
            converView.setTag(holder);
        } else {
            converView = convertView;
            holder = (CommentViewHolder) convertView.getTag();
        }
        // Entries are ShortcutData: title is shown as the nickname, intentUri as the comment text,
        // and iconUri fills the comment_date format string.
        ShortcutData data = (ShortcutData) this.page.items.get(position);
        holder.nickView.setText(data.title);
        holder.contentView.setText(data.intentUri);
        holder.dateView.setText(String.format(this.page.activity.getString(R.string.comment_date), new Object[]{data.iconUri}));
        // All five stars are reset to h_star_02 first, because a recycled row would otherwise keep
        // the previous comment's h_star_01 stars.
        holder.star1View.setImageResource(R.drawable.h_star_02);
        holder.star2View.setImageResource(R.drawable.h_star_02);
        holder.star3View.setImageResource(R.drawable.h_star_02);
        holder.star4View.setImageResource(R.drawable.h_star_02);
        holder.star5View.setImageResource(R.drawable.h_star_02);
        // position acts as the rating: for 3, stars one to three get h_star_01 and stars four and
        // five stay h_star_02, values above 5 fill only five, and zero or less fill none.
        for (int i = 1; i <= data.position; i++) {
            if (i == 1) {
                holder.star1View.setImageResource(R.drawable.h_star_01);
            } else if (i == 2) {
                holder.star2View.setImageResource(R.drawable.h_star_01);
            } else if (i == 3) {
                holder.star3View.setImageResource(R.drawable.h_star_01);
            } else if (i == 4) {
                holder.star4View.setImageResource(R.drawable.h_star_01);
            } else if (i == 5) {
                holder.star5View.setImageResource(R.drawable.h_star_01);
            }
        }
        return converView;
    }
}
