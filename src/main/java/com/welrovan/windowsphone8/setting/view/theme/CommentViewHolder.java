/*
 * Holds the five widgets of one comment row. Each @ViewId annotation names the view id for its
 * field, and bind hands the row view and this holder to ViewInjector.inject.
 */
package com.welrovan.windowsphone8.setting.view.theme;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrovan.windowsphone8.R;

import z.hol.inject.ViewInjector;
import z.hol.view.annotation.ViewId;

class CommentViewHolder {

	@ViewId(id = R.id.tv_brand)
	TextView brandText;
	@ViewId(id = R.id.tv_content)
	TextView contentText;
	@ViewId(id = R.id.tv_data)
	TextView dateText;
	@ViewId(id = R.id.tv_nick)
	TextView nickText;
	@ViewId(id = R.id.rating)
	RatingBar ratingBar;
	final CommentAdapter owner;

	CommentViewHolder(CommentAdapter commentadapter1) {
		super();
		owner = commentadapter1;
	}

	public void bind(View view) {
		ViewInjector.inject(view, this);
	}
}
