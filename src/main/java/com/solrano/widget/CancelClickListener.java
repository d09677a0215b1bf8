/*
 * Holds the item click listener that built the dialog; its click handler takes no action.
 */
package com.solrano.widget;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener
{
	final WidgetItemClickListener listener;

	CancelClickListener(WidgetItemClickListener wicl)
	{
		listener = wicl;
	}

	@Override
	public void onClick(View v)
	{
	}
}
