/*
 * Maps clicks on the five star views of the comment screen to ratings 1 to 5 on commentAct. Clicks
 * on any other view id reach the default branch and leave the rating unchanged.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrovan.windowsphone8.R;

class StarClickListener implements OnClickListener {
	final ThemeCommentAct commentAct;

	StarClickListener(ThemeCommentAct commentAct){
		this.commentAct=commentAct;
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_star1:
		    commentAct.setRating(1);
			break;
		case R.id.iv_star2:
		    commentAct.setRating(2);
			break;
		case R.id.iv_star3:
		    commentAct.setRating(3);
			break;
		case R.id.iv_star4:
		    commentAct.setRating(4);
			break;
		case R.id.iv_star5:
		    commentAct.setRating(5);
			break;

		default:
			break;
		}

	}
}
