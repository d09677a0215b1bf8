package com.solrano.widget.notify;

import android.content.Context;
import android.net.Uri;

import com.solrano.widget.DragLayer;
import com.solrano.widget.StringResources;
import com.solrano.widget.element.WidgetElement;

/**
 * The number of unread text messages (0x902).
 */
public class SmsDragView extends CallDragView {
	public SmsDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	@Override
	protected String getText() {
		return getContext().getString(StringResources.unread_sms) + " " + count(Uri.parse("content://sms/inbox"), "read=?", new String[] { "0" });
	}
}
