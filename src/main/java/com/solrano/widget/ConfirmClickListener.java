/*
 * Handles the positive button of the load dialog by returning the name of the item at the stored
 * list position to whoever started the activity.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.widget.layout.TimeItem;

class ConfirmClickListener implements OnClickListener
{
	final WidgetItemClickListener listener;
	final int position;

	ConfirmClickListener(WidgetItemClickListener wicl, int pos)
	{
		listener = wicl;
		position = pos;
	}

	@Override
	public void onClick(View v)
	{
		// The intent that started the activity is reused as the result, so the caller gets its own
		// extras back plus "widget.name" with RESULT_OK, and then the activity finishes.
		Intent intent = listener.activity.getIntent();
		intent.putExtra("widget.name", ((TimeItem) listener.activity.items.get(position)).getName());
		listener.activity.setResult(Activity.RESULT_OK, intent);
		listener.activity.finish();
	}

}
