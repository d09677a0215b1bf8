/*
 * Tells the activity's adapter that its data changed, and skips the call while the adapter field
 * is still null.
 */
package com.solrano.widget;

class RefreshAdapterRunnable implements Runnable
{
	final WidgetActivity activity;

	RefreshAdapterRunnable(WidgetActivity act)
	{
		activity = act;
	}

	@Override
	public void run()
	{
		if (activity.adapter != null)
		{
			activity.adapter.notifyDataSetChanged();
		}
	}
}
