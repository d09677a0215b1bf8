/*
 * On message 0, shows the owner's next text and, while owner.handler is set, schedules another
 * message 0 after 500 ms, so the text keeps cycling.
 */
package com.welrovan.windowsphone8.view;

import android.os.Handler;
import android.os.Message;

class LoadingTextHandler extends Handler {

	final LoadingText owner;

	LoadingTextHandler(LoadingText owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.textView.setText(owner.texts[owner.getNextPosition()]);
			if (owner.handler != null) {
				owner.handler.sendEmptyMessageDelayed(0, 500);
			}
		}
	}
}
