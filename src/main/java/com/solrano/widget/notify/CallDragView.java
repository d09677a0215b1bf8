package com.solrano.widget.notify;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.solrano.widget.DragLayer;
import com.solrano.widget.StringResources;
import com.solrano.widget.datetime.DateTimeMonitor;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.WidgetElement;

/**
 * The number of missed calls not yet seen (0x901), counted again at each time tick. Without the
 * permission to read it, the count is 0.
 */
public class CallDragView extends DragView {
	public CallDragView(Context context, DragLayer layer, WidgetElement element, int index) {
		super(context, layer, element, index);
	}

	protected int count(Uri uri, String selection, String[] args) {
		Cursor c = null;
		try {
			c = getContext().getContentResolver().query(uri, new String[] { "_id" }, selection, args, null);
			return c == null ? 0 : c.getCount();
		} catch (RuntimeException e) {
			return 0;
		} finally {
			if (c != null)
				c.close();
		}
	}

	@Override
	protected String getText() {
		return getContext().getString(StringResources.missed_call) + " "
				+ count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
						new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		DateTimeMonitor.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		DateTimeMonitor.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}
}
