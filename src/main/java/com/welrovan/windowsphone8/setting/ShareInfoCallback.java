/*
 * Fills the share screen from a finished user info request. Counts and the login user's name are
 * copied into the activity's text views.
 */
package com.welrovan.windowsphone8.setting;

import android.os.Message;

import com.app.common.task.TaskCallback;
import com.welrovan.windowsphone8.remote.UserInfoRequest;
import com.welrovan.windowsphone8.setting.model.LayoutSettings;

class ShareInfoCallback implements TaskCallback
{
	final MyShareAct activity;

	ShareInfoCallback(MyShareAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStatus(int requestId, boolean success)
	{
	}

	@Override
	public void onResult(int requestId, boolean success, Message message)
	{
		// message.obj must hold a UserInfoRequest or be null. A null request, an error or missing
		// info leaves the screen and needsRefresh unchanged.
		UserInfoRequest request = (UserInfoRequest) message.obj;
		if (request != null && !request.hasError())
		{
			LayoutSettings infoData = request.getInfo();
			if (infoData != null)
			{
				// needsRefresh is cleared only after a successful load.
				this.activity.needsRefresh = false;
				// iconWidth 3, iconHeight 1 and pageCount 2 give userName "3,1,2".
				// ShareCategoryClickListener sends this string as its "counts" extra.
				this.activity.userName = infoData.getIconWidth() + "," + infoData.getIconHeight() + "," + infoData.getPageCount();
				// The nickname is followed by the user id in brackets.
				this.activity.nickView.setText(this.activity.loginUser.getNickName() + "(" + this.activity.loginUser.getUserId() + ")");
				this.activity.downloadTimesView.setText("" + infoData.getColumns());
				this.activity.useTimesView.setText("" + infoData.getRows());
				this.activity.passView.setText("" + infoData.getIconWidth());
				this.activity.checkView.setText("" + infoData.getIconHeight());
				this.activity.notPassView.setText("" + infoData.getPageCount());
			}
		}
	}

}
