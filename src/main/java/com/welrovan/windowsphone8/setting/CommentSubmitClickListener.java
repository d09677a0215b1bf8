/*
 * Checks a theme comment before handing it to ThemeCommentAct.submitComment: the user must be
 * logged in, must have a rating of at least one, and must have entered text.
 */
package com.welrovan.windowsphone8.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.mgyun.login.account.LoginHelper;
import com.mgyun.login.ui.LoginAllFragment;

class CommentSubmitClickListener implements OnClickListener {
	final ThemeCommentAct commentAct;

	CommentSubmitClickListener(ThemeCommentAct commentAct){
		this.commentAct=commentAct;
	}


	@Override
	public void onClick(View view) {
		String content = commentAct.commentEdit.getText().toString();
		
		// Login is checked first, so a logged-out user is sent to login without seeing the rating
		// or content prompts; each failed check returns early.
		if (!LoginHelper.isLoggedIn(commentAct.getBaseContext())) {
			LoginAllFragment.startLogin(commentAct.getBaseContext());
			return;
		}
		
		if (commentAct.rating < 1) {
			ToastUtils.show(commentAct, commentAct.getString(R.string.please_theme_score));
			return;
		}
		
		// TextUtils.isEmpty is true only for null or zero-length text, so whitespace-only content
		// passes.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(commentAct, commentAct.getString(R.string.please_input_content));
			return;
		}
		
		commentAct.submitComment(content);
	}
}
