/*
 * Caches the child views of one comment row so the comment adapter can refill a recycled row
 * without looking its views up again.
 */
package com.welrovan.windowsphone8.setting.view;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    final ThemeCommentAdapter adapter;
    TextView nickView;
    TextView contentView;
    TextView dateView;
    ImageView star1View;
    ImageView star2View;
    ImageView star3View;
    ImageView star4View;
    ImageView star5View;

    CommentViewHolder(ThemeCommentAdapter adapter2) {
        this.adapter = adapter2;
    }
}
