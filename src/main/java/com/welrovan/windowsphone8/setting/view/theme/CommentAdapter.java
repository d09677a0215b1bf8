/*
 * Binds Comment items to rows of the theme comment list. Each row shows the nickname, the rating,
 * the brand prefixed with the from string, the content, and the publish time reformatted as a
 * date. Row views are inflated once and then reused, with a CommentViewHolder kept in the view
 * tag. The owning ThemeCommentView supplies the activity used for string lookups.
 */
package com.welrovan.windowsphone8.setting.view.theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.model.Comment;
import com.mgyun.general.base.ui.adapter.AbsListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class CommentAdapter extends AbsListAdapter<Comment> {

	final ThemeCommentView owner;

	public CommentAdapter(ThemeCommentView themecommentview, Context context,
			List<Comment> list) {
		super(context, list);
		owner = themecommentview;
	}

	/**
	 * Every row reports id 0, so rows cannot be told apart by id.
	 */
	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		// A recycled view already carries its holder in the tag; only a new view is inflated and
		// bound.
		if (view == null) {
			view = inflater.inflate(R.layout.item_theme_comment2, null);
			CommentViewHolder commentviewholder1 = new CommentViewHolder(this);
			commentviewholder1.bind(view);
			view.setTag(commentviewholder1);
		}
		CommentViewHolder commentviewholder = (CommentViewHolder) view.getTag();
		Comment comment = (Comment) items.get(i);
		commentviewholder.nickText.setText(comment.getName());
		commentviewholder.ratingBar.setRating(comment.getRate());
		commentviewholder.brandText.setText((new StringBuilder()).append(
				owner.getActivity()
						.getString(R.string.from)).append(comment.getBrand())
				.toString());
		commentviewholder.contentText.setText(comment.getContent());
		// pubtime is expected in the form yyyy-MM-dd'T'HH:mm:ss.SSS and is shown as yyyy/MM/dd.
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS");
		SimpleDateFormat simpledateformat1 = new SimpleDateFormat("yyyy/MM/dd");
		Date date;
		// A pubtime that cannot be parsed leaves date null, so the date row shows only its label.
		try {
			date = simpledateformat.parse(comment.getPubtime());
		} catch (ParseException parseexception) {
			parseexception.printStackTrace();
			date = null;
		}
		commentviewholder.dateText
				.setText((new StringBuilder())
						.append(owner.getActivity().getString(
								R.string.theme_comment_data)).append(
								date == null ? "" : simpledateformat1.format(date)).toString());
		return view;
	}
}
