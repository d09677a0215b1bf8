/*
 * Lists custom widgets in a two-column grid so the user can add one to the launcher, and also lets
 * the user pick a contact and add it as a photo tile. onCreate builds the layout, attaches
 * DiyWidgetAdapter, remembers the incoming special flags and asks WidgetFileManager to scan. The
 * scan reports back through onWidgetsLoaded, which inserts the items on the UI thread and
 * refreshes the grid. Popups, deletion, adding and contact refresh are delegated to helper
 * listener and thread classes that receive this activity. The contact picker uses request code 1,
 * and handleContactResult turns its result into a bitmap tile.
 */
package com.welrovan.windowsphone8.setting;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.DensityUtils;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.NoSearchAct;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.view.SolidColorDrawable;
import com.solrano.widget.WidgetFileManager;
import com.solrano.widget.WidgetListCallback;
import com.solrano.widget.layout.TimeItem;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AddDiyWidgetAct extends NoSearchAct implements WidgetListCallback {

	private final int kind = 1;
	/**
	 * Starts as the "special" intent extra; onPause reports it to the app alongside the original
	 * extra value.
	 */
	int specialFlag;
	LinearLayout root;
	/**
	 * Backing list for the grid; onWidgetsLoaded inserts scanned items at index 1, so whatever
	 * sits at index 0 stays first.
	 */
	List<DiyWidgetItem> widgets;
	int backgroundColor, textColor;
	private GridView grid;
	DiyWidgetAdapter adapter;
	/**
	 * Set in buildContentView from the shorter screen side, the padding and the grid spacing.
	 */
	int itemWidth;
	private int gridSpacing;

	/**
	 * Opens the full-size display_photo of the contact row with this id; returns null when the
	 * asset cannot be opened, because the IOException is swallowed.
	 */
	private InputStream openContactPhoto(final long rawContactId) {
		long contactId = rawContactId;
		Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(
				Contacts.CONTENT_URI, contactId), "display_photo");

		FileInputStream fis = null;
		try {
			AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(uri, "r");
			fis = fd.createInputStream();
		} catch (IOException e) {
			// 没有大图时返回 null
		}
		return fis;
	}

	/**
	 * A null stream is a no-op, and close errors are ignored so callers need no try block.
	 */
	private static void closeQuietly(InputStream is) {
		if (is == null) return;
		try {
			is.close();
		} catch (IOException e) {
			// ignore
		}
	}

    private void buildContentView() {
        // A nonzero wallpaper setting gives white text on dark grey; otherwise black text on light
        // grey.
        if (settings.getThemeWallPaper() != 0) {
            textColor = Color.WHITE;
            backgroundColor = 0xFF3D3D3D;
        } else {
            textColor = Color.BLACK;
            backgroundColor = 0xFFEEEEEE;
        }
    	DisplayMetrics dm = getResources().getDisplayMetrics();
		// Using the shorter side keeps the item width the same in portrait and landscape.
		int w = Math.min(dm.widthPixels, dm.heightPixels);
		int padding = (int) DensityUtils.dpToPx(this, 10);
		gridSpacing = (int) DensityUtils.dpToPx(this, 15);
		// Example at density 3 on a 1080 px side: padding 30 px, spacing 45 px, so (1080 − 30 −
		// 135) / 2 = 457 px per item.
		itemWidth = (w - padding - 3 * gridSpacing) / 2;
    	root = new LinearLayout(this);
    	root.setOrientation(LinearLayout.VERTICAL);
    	root.setPadding(padding, 0, 0, 10);
    	TextView textView = new TextView(this);
    	textView.setTextColor(textColor);
    	textView.setTextSize(30);
    	textView.setText(R.string.add_others);
    	textView.setSingleLine(true);
    	textView.setPadding(0, 0, 0, 10);
    	root.addView(textView, DensityUtils.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	// createGridView reads gridSpacing, so it must run after the spacing is computed above.
    	grid = createGridView();
    	root.addView(grid, DensityUtils.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	setContentView(root);
    }

	/**
	 * Shows a one-entry popup whose click goes to DeleteWidgetClickListener with the item and the
	 * popup itself. Its colours invert the page: a nonzero wallpaper setting gives black text on
	 * white, otherwise white text on black.
	 */
	final void showDeletePopup(View view, DiyWidgetItem item) {
		final int bg, color;
		if (settings.getThemeWallPaper() != 0) {
			color = 0xFF000000;
			bg = 0xFFFFFFFF;
		} else {
			color = 0xFFFFFFFF;
			bg = 0xFF000000;
		}
		View contentView = LayoutInflater.from(this).inflate(R.layout.list_item_popup, null);
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new SolidColorDrawable(bg));

		DeleteWidgetClickListener listener = new DeleteWidgetClickListener(this, item, popupWindow);
		int padding = Math.round(DensityUtils.dpToPx(this, 20));

		TextView textView = (TextView)contentView.findViewById(R.id.pop_item1);
		textView.setVisibility(View.VISIBLE);
		textView.setPadding(padding, 0, 0, 0);
		textView.setOnClickListener(listener);
		textView.setTextColor(color);
		textView.setText(R.string.delete);

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int h = getResources().getDisplayMetrics().heightPixels;
		// Example on a 1920 px tall screen: a view whose top is at y = 1200 lies in the lower
		// half, so the popup is anchored to the bottom with offset 1920 − 1200 = 720 and ends at
		// the view's top; a view at y = 300 gets the popup just below it.
		if (location[1] > h / 2) {
			popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, h - location[1]);
		} else {
			popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, location[1] + view.getHeight());
		}
	}

	/**
	 * Popup for a special tile view. Entries one and two always show the open and close labels.
	 * The view id (32, 4, 128 or 8) picks the third entry's label and shows it; for any other id
	 * the third entry keeps its visibility from the layout. DiyPopupClickListener gets the id and
	 * the popup to act on the choice.
	 */
	void showPopupMenu(View view) {
		int id = view.getId();
		View contentView = LayoutInflater.from(this).inflate(R.layout.list_item_popup, null);
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		final int bg, color;
		if (settings.getThemeWallPaper() != 0) {
			color = 0xFF000000;
			bg = 0xFFFFFFFF;
		} else {
			color = 0xFFFFFFFF;
			bg = 0xFF000000;
		}
		popupWindow.setBackgroundDrawable(new SolidColorDrawable(bg));

		DiyPopupClickListener listener = new DiyPopupClickListener(this, id, popupWindow);
		int padding = Math.round(DensityUtils.dpToPx(this, 20));

		TextView textView = (TextView)contentView.findViewById(R.id.pop_item1);
		textView.setVisibility(View.VISIBLE);
		textView.setPadding(padding, 0, 0, 0);
		textView.setOnClickListener(listener);
		textView.setTextColor(color);
		textView.setText(R.string.msg_open);
		textView = (TextView) contentView.findViewById(R.id.pop_item2);
		textView.setVisibility(View.VISIBLE);
		textView.setPadding(padding, 0, 0, 0);
		textView.setOnClickListener(listener);
		textView.setTextColor(color);
		textView.setText(R.string.msg_close);
		textView = (TextView)contentView.findViewById(R.id.pop_item3);
		textView.setPadding(padding, 0, 0, 0);
		textView.setOnClickListener(listener);
		textView.setTextColor(color);
		switch (id) {
		case 32:
			textView.setText(R.string.specail_ml);
			textView.setVisibility(View.VISIBLE);
			break;
		case 4:
			textView.setText(R.string.specail_mn);
			textView.setVisibility(View.VISIBLE);
			break;
		case 128:
			textView.setText(R.string.search_set);
			textView.setVisibility(View.VISIBLE);
			break;
		case 8:
			textView.setText(R.string.refresh_contacts);
			textView.setVisibility(View.VISIBLE);
			break;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int h = getResources().getDisplayMetrics().heightPixels;
		// Same half-screen placement as the delete popup: below the view when it is in the upper
		// half, above it otherwise.
		if (location[1] > h / 2) {
			popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, h - location[1]);
		} else {
			popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, location[1] + view.getHeight());
		}
	}

    /**
     * Does nothing without a running launcher. The display name is the item title plus ".widget",
     * the stored file gets a generated name with the same suffix, and AddWidgetThread does the
     * work in the background with the progress dialog handed to it.
     */
    void addWidget(DiyWidgetItem item) {
    	if (AnallApp.getInstance().launcher != null) {
    		String name = item.title + ".widget";
    		String path = BitmapUtils.createFileName() + ".widget";
    		ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.add_others), getString(R.string.please_wait));
    		new AddWidgetThread(this, name, path, dialog, item).start();
    	}
    }

    private GridView createGridView() {
		GridView gridView = new GridView(this);
		gridView.setNumColumns(2);
		gridView.setHorizontalSpacing(gridSpacing);
		gridView.setVerticalSpacing(gridSpacing);
		// Columns stretch to fill the width; spacing comes from gridSpacing.
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setFadingEdgeLength(0);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		return gridView;
	}

	@Override
	public void onWidgetsLoaded(final List<TimeItem> list) {
		// A null list is ignored. Each item is inserted at index 1, so a scanned list [A, B] ends
		// up as the first entry, then B, then A, ahead of the older entries.
		if (list != null) {
			// Posting to root adds the items and runs the refresh on the UI thread.
			root.post(new Runnable() {
				@Override
				public void run() {
					for (TimeItem item : list) {
						widgets.add(1, new DiyWidgetItem(AddDiyWidgetAct.this, 0, item.getName(), item.getBitmap(), 80, 80));
					}
					new DiyWidgetRefresher(AddDiyWidgetAct.this).run();
				}
			});
		}
	}

	/**
	 * Shows a toast, then starts DiyContactRefreshThread with a DiyRefreshHandler bound to this
	 * activity.
	 */
	final void refreshWidgets() {
		Toast.makeText(this, getString(R.string.refreshing), Toast.LENGTH_SHORT).show();
		DiyRefreshHandler mHandler = new DiyRefreshHandler(this);
		new DiyContactRefreshThread(this, mHandler).start();
	}

	/**
	 * Request code 1 is matched in onActivityResult; if no app handles the pick intent, the
	 * exception is printed and nothing else happens.
	 */
	final void pickContact() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/contact");
		try {
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single listener instances for item clicks and long clicks, built once per activity.
	 */
	View.OnClickListener itemClickListener = new AddWidgetClickListener(this);

	View.OnLongClickListener itemLongClickListener = new WidgetLongClickListener(this);
    
	/**
	 * Needs data with a URI and a running launcher. The contact id is the URI's last path segment
	 * and must parse as a long. The tile opens the picked URI with ACTION_VIEW, and the activity
	 * finishes only when the cursor has a row.
	 */
	private void handleContactResult(Intent data) {
		if (data != null && AnallApp.getInstance().launcher != null) {
			Bitmap bitmap;
			Uri uri = data.getData();
			if (uri == null) return;
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		    if (cursor != null) {
		        String contactId = uri != null ? uri.getLastPathSegment() : null;
		        try {
		            if (cursor.moveToFirst()) {
		                Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI,
		                        Long.parseLong(contactId));
		                InputStream photoIs = Contacts
		                        .openContactPhotoInputStream(getContentResolver(), contactUri);
		                Long photoId = cursor.getLong(cursor.getColumnIndex(Contacts._ID));
		                closeQuietly(photoIs);
		                // API 14 起读取联系人大图
		                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
		                	photoIs = Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
		                } else {
		                	photoIs = openContactPhoto(photoId);
		                }
                		// decodeStream returns null for a null stream or undecodable data, and a
                		// null bitmap is still passed to addBitmapCell.
                		bitmap = BitmapFactory.decodeStream(photoIs);
                		closeQuietly(photoIs);
                		// Example: on a screen 1080 px wide the limit is 270; a 720×720 photo
                		// exceeds it and is scaled to a quarter, 180×180.
                		if (bitmap != null && bitmap.getWidth() > AnallApp.getInstance().getScreenInfo().getWidth() / 4) {
                			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, true);
                		}
                		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                		String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
	                	AnallApp.getInstance().launcher.addBitmapCell(name, intent.toUri(0), bitmap);

	                	finish();
		            }
		        } finally {
		            if (cursor != null) {
		                cursor.close();
		            }
		        }
		    }
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is acted on; other codes just go to the base class.
        switch (requestCode) {
        case 1:
			if (resultCode == RESULT_OK) {
				handleContactResult(data);
			}
			break;
		default:
			break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // buildContentView creates grid, so it has to run before the adapter is set.
        buildContentView();
        adapter = new DiyWidgetAdapter(this);
        grid.setAdapter(adapter);
        specialFlag = getIntent().getIntExtra("special", 0);
        // Scan results come back through onWidgetsLoaded.
        WidgetFileManager.scanWidgets(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops cached bitmaps whose keys contain this class name.
        BitmapCache.removeKeysContaining("AddDiyWidgetAct");
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// Passes both the flags the activity was started with and the current specialFlag.
    	AnallApp.getInstance().setPendingFlags(getIntent().getIntExtra("special", 0), specialFlag);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// The adapter is null before onCreate finishes; afterwards the grid is rebound on each
    	// return.
    	if (adapter != null) adapter.notifyDataSetChanged();
    }
}
