/*
 * Starts the login screen only when no user is logged in. Otherwise the tap does nothing.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;

import com.mgyun.login.ui.LoginAllFragment;
import com.mgyun.login.account.LoginHelper;

class ShareLoginClickListener implements View.OnClickListener
{
	final MyShareAct activity;

	ShareLoginClickListener(MyShareAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!LoginHelper.isLoggedIn(this.activity))
		{
			LoginAllFragment.startLogin(this.activity);
		}
	}

}
