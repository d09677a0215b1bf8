/*
 * Opens the wallpaper detail screen when a row's screenshot is tapped. It sends the same extras as
 * PaperItemClickListener: the full list, the paper type and the position.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class PaperScreenshotClickListener implements View.OnClickListener
{
	final LockScreenPaperAdapter adapter;
	final int position;

	PaperScreenshotClickListener(LockScreenPaperAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.adapter.activity.context, LockScreenPaperDetailAct.class);
		intent.putExtra("extral_value", (Serializable) this.adapter.activity.items);
		intent.putExtra("papertype", this.adapter.activity.paperType);
		intent.putExtra("extral_value1", this.position);
		this.adapter.activity.startActivity(intent);
	}

}
