package com.solrano.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrano.widget.views.MessageDialog;

class WidgetItemClickListener implements OnItemClickListener
{
	final WidgetActivity activity;

	WidgetItemClickListener(WidgetActivity act)
	{
		activity = act;
	}

	/**
	 * A tap only opens a confirmation dialog. The tapped position goes to the OK handler, which
	 * returns that widget's name; Cancel takes no action of its own.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitleText(activity.getString(StringResources.warning))//
		.setMessage(activity.getString(StringResources.load_widget_element))//
		.setButton1(activity.getString(StringResources.ok), new ConfirmClickListener(this, position))//
		.setButton2(activity.getString(StringResources.cancel), new CancelClickListener(this))//
		.show();
	}
}
