/*
 * Closes the comment screen by finishing the ThemeCommentAct it was constructed with, whatever was
 * entered.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

class CommentCloseClickListener implements OnClickListener {
	final ThemeCommentAct commentAct;

	CommentCloseClickListener(ThemeCommentAct commentAct){
		this.commentAct=commentAct;
	}

	@Override
	public void onClick(View v) {
		commentAct.finish();
	}
}
