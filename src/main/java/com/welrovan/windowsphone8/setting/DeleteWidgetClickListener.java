/*
 * Handles clicks in the popup shown for a custom widget item. The pop_item1 entry opens a themed
 * warning dialog. Its OK button runs DeleteWidgetListener and its cancel button runs
 * DeleteCancelListener, and both receive this listener.
 */
package com.welrovan.windowsphone8.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.view.ThemedInputDialog;

class DeleteWidgetClickListener implements OnClickListener {
	final AddDiyWidgetAct widgetAct;
	final DiyWidgetItem holder;
	final PopupWindow popup;

	DeleteWidgetClickListener(AddDiyWidgetAct widgetAct,
			DiyWidgetItem holder, PopupWindow popup) {
		this.widgetAct = widgetAct;
		this.holder = holder;
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.pop_item1:
			ThemedInputDialog builder = new ThemedInputDialog(widgetAct);
			builder.setTitleText(widgetAct.getString(R.string.warning))
					.setMessage(widgetAct.getString(R.string.whether_to_del_widget))
					.setPositiveButton(widgetAct.getString(R.string.ok),new DeleteWidgetListener(DeleteWidgetClickListener.this)).setNegativeButton(widgetAct.getString(R.string.cancel),new DeleteCancelListener(DeleteWidgetClickListener.this)).show();
			break;
		}
		// The popup is dismissed after any click, including ids other than pop_item1, so only the
		// confirmation dialog stays on screen.
		popup.dismiss();
	}
}
