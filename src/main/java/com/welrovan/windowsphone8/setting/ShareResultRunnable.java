/*
 * Acts on the theme load result on the UI thread. Code -10, or code 2 with empty text, shows a
 * read-failure toast. Code 2 with text stores the text as themeKey and the value as themeValue,
 * then calls uploadTheme. DeskItemWriter.showResultMessage reports any other code.
 */
package com.welrovan.windowsphone8.setting;

import android.text.TextUtils;

import com.app.common.util.ToastUtils;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DeskItemWriter;

class ShareResultRunnable implements Runnable {
	final ShareResultListener resultListener;
	final int resultCode;
	final String resultText;
	final int resultValue;

	ShareResultRunnable(ShareResultListener resultListener, int resultCode, String resultText, int resultValue) {
		this.resultListener=resultListener;
		this.resultCode=resultCode;
		this.resultText=resultText;
		this.resultValue=resultValue;

	}


	@Override
	public void run() {
		if (resultCode == -10) {
			ToastUtils.show(resultListener.shareClick.shareAct, resultListener.shareClick.shareAct.getString(R.string.read_theme_fail));
		} else if (resultCode == 2) {
			if (TextUtils.isEmpty(resultText)) {
				ToastUtils.show(resultListener.shareClick.shareAct, resultListener.shareClick.shareAct.getString(R.string.read_theme_fail));
			} else {
				resultListener.shareClick.shareAct.themeKey = resultText;
				resultListener.shareClick.shareAct.themeValue = resultValue;
				resultListener.shareClick.shareAct.uploadTheme();
			}
		} else {
			DeskItemWriter.showResultMessage(resultListener.shareClick.shareAct, resultCode);
		}
	}
}
