package com.solrano.widget.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solrano.widget.menu.MenuItem;

import java.util.List;

/**
 * The "more" panel: a list of items that slides in above the menu bar, in the bar's parent.
 */
public class SlidingMenu implements AdapterView.OnItemClickListener {
	private final ListView panel;
	private final MenuListAdapter adapter;
	private ItemSelectListener listener;
	private CloseCallback closeCallback;

	public SlidingMenu(Context context, View menuBar) {
		adapter = new MenuListAdapter(context);
		panel = new ListView(context);
		panel.setBackgroundColor(0xff313131);
		panel.setAdapter(adapter);
		panel.setOnItemClickListener(this);
		panel.setVisibility(View.GONE);
		// The panel sits just above the bar, in the bar's parent.
		ViewGroup parent = (ViewGroup) menuBar.getParent();
		if (parent != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			params.bottomMargin = Math.max(0, menuBar.getLayoutParams().height);
			parent.addView(panel, params);
		}
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public void setCloseCallback(CloseCallback callback) {
		this.closeCallback = callback;
	}

	public void setItems(List<MenuItem> items) {
		adapter.items = items;
		adapter.notifyDataSetChanged();
	}

	public void refreshItems() {
		adapter.notifyDataSetChanged();
	}

	public void toggle() {
		setPanelClosed(isVisible());
	}

	public boolean isVisible() {
		return panel.getVisibility() == View.VISIBLE;
	}

	/**
	 * true closes the panel (closeOptions passes it when the panel is showing), false opens it.
	 */
	public void setPanelClosed(boolean close) {
		if (close) {
			panel.setVisibility(View.GONE);
			if (closeCallback != null)
				closeCallback.onClose();
		} else {
			panel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setPanelClosed(true);
		if (listener != null)
			listener.onItemSelected(adapter.items.get(position));
	}
}
