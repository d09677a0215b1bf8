/*
 * Attaches a chosen intent and its title to a widget item. pickHotspot calls item.bind with
 * request id 257 and this item as the result listener. onActivityResult then stores the returned
 * intent and title on the item and switches the view from the choose button to the named hotspot
 * row. createMenuView must run before any result arrives, since the result handling writes to the
 * views it binds.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.IdRes;
import com.solrano.widget.LayoutIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.layout.WidgetItem;
import com.solrano.widget.menu.MenuItem;

public class HotspotMenuItem extends MenuItem implements ActivityResultListener {
	private ImageView deleteButton;
	private LinearLayout hotspotLayout;
	private Button chooseButton;
	TextView nameView;

	public HotspotMenuItem(Context context, WidgetItem widget) {
		super(context);
		item = widget;
	}

	final void pickHotspot() {
		item.bind(257, this);
	}
	
	@Override
	public void setup() {
		id = 4101;
		title = context.getResources().getString(StringResources.item_hotspot);
		configured = true;
	}
	
	@Override
	public void onActivityResult(int binderId, int resultCode, Intent data) {
			// Acts only on request 257 with result code -1, which is Activity.RESULT_OK, and
			// non-null data. Any other result leaves the item and the views unchanged.
			if (binderId == 257 && resultCode == -1 && data != null) {
				// The picked intent comes back in the extra info.intent and its title in
				// info.title. If the intent is missing, nothing is stored.
				Intent intent = data.getParcelableExtra("info.intent");
				if (intent != null) {
					String title = data.getStringExtra("info.title");
					item.setIntentName(title);
					item.setIntent(intent);
					nameView.setText(title);
					setHotspotVisible(false);
				}
			}
	}
	
	/**
	 * When true, only the choose button shows; when false, only the hotspot row shows, so the two
	 * are never visible together.
	 */
	public void setHotspotVisible(boolean chooseVisible) {
		if (chooseVisible) {
			chooseButton.setVisibility(View.VISIBLE);
			hotspotLayout.setVisibility(View.GONE);
		} else {
			chooseButton.setVisibility(View.GONE);
			hotspotLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public View createMenuView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.menu_hotspot, null);
		chooseButton = (Button) contentView.findViewById(IdRes.choose_hotspot);
		deleteButton = (ImageView) contentView.findViewById(IdRes.delete_hotspot);
		nameView = (TextView) contentView.findViewById(IdRes.hotspot_name);
		hotspotLayout = (LinearLayout) contentView.findViewById(IdRes.ll_hotspot);
		// item.isEnabled() is passed as chooseVisible, so an enabled item opens on the choose
		// button and any other item opens on the stored hotspot row.
		setHotspotVisible(item.isEnabled());
		nameView.setText(item.getIntentName());
		chooseButton.setOnClickListener(new ChooseHotspotListener(this));
		deleteButton.setOnClickListener(new DeleteHotspotListener(this));
		return contentView;
	}
}
