/*
 * Task callback that forwards the theme detail request from msg.obj, with its success flag, to
 * detailAct.onThemeLoaded; status updates are ignored.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.ThemeDetailRequest;

class ThemeLoadHandler implements TaskCallback
{
	final ThemeDetailAct detailAct;

	ThemeLoadHandler(ThemeDetailAct detailAct)
	{
		this.detailAct=detailAct;
	}
	
	@Override
	public void onStatus(int msgId, boolean success) {
	}
	
	@Override
	public void onResult(int msgId, boolean success, Message msg) {
		detailAct.onThemeLoaded((ThemeDetailRequest)msg.obj, success);
	}
}
