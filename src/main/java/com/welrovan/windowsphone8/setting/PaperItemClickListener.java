/*
 * Opens the wallpaper detail screen when a row is tapped, passing the whole item list, the paper
 * type and the tapped position.
 */
package com.welrovan.windowsphone8.setting;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class PaperItemClickListener implements View.OnClickListener
{
	final LockScreenPaperAdapter adapter;
	final int position;

	PaperItemClickListener(LockScreenPaperAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.adapter.activity.context, LockScreenPaperDetailAct.class);
		// The list is cast to Serializable. If the activity's list is not serializable at runtime,
		// the tap throws ClassCastException.
		intent.putExtra("extral_value", (Serializable) this.adapter.activity.items);
		intent.putExtra("papertype", this.adapter.activity.paperType);
		intent.putExtra("extral_value1", this.position);
		this.adapter.activity.startActivity(intent);
	}

}
