/*
 * Closes LightScreenAct when it receives a message with what 101. Every other message is ignored.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Handler;
import android.os.Message;

class LightScreenHandler extends Handler {
	final LightScreenAct activity;

	LightScreenHandler(LightScreenAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			activity.finish();
		}
	}
}
