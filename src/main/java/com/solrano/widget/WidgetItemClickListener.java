/*
 * When a list item is clicked, a themed confirmation dialog appears. Its positive button gets a
 * ConfirmClickListener bound to the clicked position, which returns that item's name to the
 * caller. Its negative button gets a CancelClickListener.
 */
package com.solrano.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welrovan.windowsphone8.view.ThemedInputDialog;

class WidgetItemClickListener implements OnItemClickListener
{
	final WidgetActivity activity;

	WidgetItemClickListener(WidgetActivity act)
	{
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ThemedInputDialog dialog = new ThemedInputDialog(activity);
		dialog.setTitleText(activity.getString(StringResources.warning))//
		.setMessage(activity.getString(StringResources.load_widget_element))//
		.setPositiveButton(activity.getString(StringResources.ok), new ConfirmClickListener(this, position))//
		.setNegativeButton(activity.getString(StringResources.cancel), new CancelClickListener(this))//
		.show();
	}
}
