/*
 * Lets the user switch the launcher's special tiles on and off and add a contact as a photo tile.
 * notifyLauncherActivity loads LauncherSettings before initViews, which needs it for colours, and
 * adds the single page. Each of the ten SeekButtons starts from one bit of the "special" intent
 * extra held in flags. SpecialToggleListener receives every toggle and SpecialCellClickListener
 * the extra option rows. updateBarService starts the contact picker with request code 1,
 * handlePickResult builds the tile from its result, and onPause hands the original extra and the
 * current flags to the app.
 */
package com.welrovan.windowsphone8.setting;

import android.content.ContentUris;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapCache;
import com.welrovan.windowsphone8.settings.LauncherSettings;
import com.welrovan.windowsphone8.setting.view.OnSeekChangeListener;
import com.welrovan.windowsphone8.setting.view.SeekButton;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 特殊磁贴设置
 */
public class AddSpecialAct extends ViewPageAct {

	/**
	 * 界面中的各个特殊磁贴的自定义控件 SeekButton的对象
	 */
	private SeekButton timeSeek = null;// 时间
	private SeekButton lockSeek = null;// 解屏
	private SeekButton gallerySeek = null;// 相册
	private SeekButton contactSeek = null;;// 联系人
	private SeekButton menuSeek = null;// 菜单
	private SeekButton lightSeek = null;// 灯
	private SeekButton topAppSeek = null;// 最常用
	private SeekButton searchSeek = null;// 搜索
	private SeekButton themeSeek = null;// 主题
	private SeekButton clockSeek = null;// 时钟

	private Button addButton = null;

	public final int kind = 1;
	private LauncherSettings config;
	/**
	 * Bit set read from the "special" extra in initViews; bits 0x1, 0x2, 0x4, 0x8, 0x10, 0x20,
	 * 0x40, 0x80, 0x100 and 0x400 each set one switch's starting state, and onPause reports the
	 * value.
	 */
	int flags;

	/**
	 * One listener instance shared by all ten switches.
	 */
	private OnSeekChangeListener touchListener = new SpecialToggleListener(this);

	/**
	 * Shared by the four option rows wired near the end of initViews.
	 */
	private View.OnClickListener clickListener = new SpecialCellClickListener(this);

	/**
	 * Inflates the page, reads flags and wires every switch and label; config must already be set
	 * because the theme colour and wallpaper are read here.
	 */
	private View initViews() {
		View view = LayoutInflater.from(this).inflate(R.layout.act_cell_special_wp8, null);
		flags = getIntent().getIntExtra("special", 0);

		addButton = (Button)view.findViewById(R.id.btn_contact_addButton);
		// The add button is styled and wired only when the layout contains it.
		if (addButton != null) {
			addButton.setText(getString(R.string.special_add));
			addButton.setTextSize(16);
			addButton.setTextColor(getTextColorList());
			addButton.setBackgroundResource(getButtonBackground());
			addButton.setOnClickListener(new AddSpecialClickListener(this));
		}
		
		timeSeek = (SeekButton)view.findViewById(R.id.btn_time_seekbutton);
		timeSeek.setOnTouchOverListener(touchListener);
		// Example: flags = 0x12 turns timeSeek (0x2) and menuSeek (0x10) on and leaves every other
		// switch off.
		if ((flags & 2) != 0) {
			timeSeek.setState(true);
		} else {
			timeSeek.setState(false);
		}

		menuSeek = (SeekButton)view.findViewById(R.id.btn_menu_seekbutton);
		menuSeek.setOnTouchOverListener(touchListener);
		if ((flags & 0x10) != 0) {
			menuSeek.setState(true);
		} else {
			menuSeek.setState(false);
		}

		lockSeek = (SeekButton)view.findViewById(R.id.btn_lock_seekbutton);
		lockSeek.setOnTouchOverListener(touchListener);
		if ((flags & 1) != 0) {
			lockSeek.setState(true);
		} else {
			lockSeek.setState(false);
		}

		gallerySeek = (SeekButton)view.findViewById(R.id.btn_gallery_seekbutton);
		gallerySeek.setOnTouchOverListener(touchListener);
		if ((flags & 4) != 0) {
			gallerySeek.setState(true);
		} else {
			gallerySeek.setState(false);
		}

		contactSeek = (SeekButton)view.findViewById(R.id.btn_contact_seekbutton);
		contactSeek.setOnTouchOverListener(touchListener);
		if ((flags & 8) != 0) {
			contactSeek.setState(true);
		} else {
			contactSeek.setState(false);
		}

		lightSeek = (SeekButton)view.findViewById(R.id.btn_light_seekbutton);
		lightSeek.setOnTouchOverListener(touchListener);
		if ((flags & 0x20) != 0) {
			lightSeek.setState(true);
		} else {
			lightSeek.setState(false);
		}
		
		topAppSeek = (SeekButton)view.findViewById(R.id.btn_topapp_seekbutton);
		topAppSeek.setOnTouchOverListener(touchListener);
		if ((flags & 0x40) != 0) {
			topAppSeek.setState(true);
		} else {
			topAppSeek.setState(false);
		}
		
		searchSeek = (SeekButton)view.findViewById(R.id.btn_search_seekbutton);
		searchSeek.setOnTouchOverListener(touchListener);
		if ((flags & 0x80) != 0) {
			searchSeek.setState(true);
		} else {
			searchSeek.setState(false);
		}
		
		themeSeek = (SeekButton)view.findViewById(R.id.btn_theme_seekbutton);
		themeSeek.setOnTouchOverListener(touchListener);
		if ((flags & 0x100) != 0) {
			themeSeek.setState(true);
		} else {
			themeSeek.setState(false);
		}
		
		clockSeek = (SeekButton)view.findViewById(R.id.btn_clock_seekbutton);
		clockSeek.setOnTouchOverListener(touchListener);
		if ((flags & 0x400) != 0) {
			clockSeek.setState(true);
		} else {
			clockSeek.setState(false);
		}

		// The contact refresh, gallery, light and search rows all go to the same clickListener.
		View textView = view.findViewById(R.id.btn_contact_refresh);
		textView.setOnClickListener(clickListener);
		textView = view.findViewById(R.id.btn_gallery_mn);
		textView.setOnClickListener(clickListener);
		textView = view.findViewById(R.id.btn_light_ml);
		textView.setOnClickListener(clickListener);
		textView = view.findViewById(R.id.btn_search_ss);
		textView.setOnClickListener(clickListener);
	
		int fitColor = config.getThemeColor();
		// A nonzero wallpaper setting gives a black background and theme value 20 on every switch;
		// otherwise white and 10.
		if(config.getThemeWallPaper() != 0){
			view.findViewById(R.id.linear_bg).setBackgroundColor(Color.BLACK);
			timeSeek.setThemeColor(20);
			lockSeek.setThemeColor(20);
			gallerySeek.setThemeColor(20);
			contactSeek.setThemeColor(20);
			menuSeek.setThemeColor(20);
			lightSeek.setThemeColor(20);
			topAppSeek.setThemeColor(20);
			searchSeek.setThemeColor(20);
			themeSeek.setThemeColor(20);
			clockSeek.setThemeColor(20);
		}else{
			view.findViewById(R.id.linear_bg).setBackgroundColor(Color.WHITE);
			timeSeek.setThemeColor(10);
			lockSeek.setThemeColor(10);
			gallerySeek.setThemeColor(10);
			contactSeek.setThemeColor(10);
			menuSeek.setThemeColor(10);
			lightSeek.setThemeColor(10);
			topAppSeek.setThemeColor(10);
			searchSeek.setThemeColor(10);
			themeSeek.setThemeColor(10);
			clockSeek.setThemeColor(10);
		}
		// Every switch gets the same fit colour taken from config.getThemeColor().
		timeSeek.setFitColor(fitColor);
		lockSeek.setFitColor(fitColor);
		gallerySeek.setFitColor(fitColor);
		contactSeek.setFitColor(fitColor);
		menuSeek.setFitColor(fitColor);
		lightSeek.setFitColor(fitColor);
		topAppSeek.setFitColor(fitColor);
		searchSeek.setFitColor(fitColor);
		themeSeek.setFitColor(fitColor);
		clockSeek.setFitColor(fitColor);
		
		// All labels take their colours from the base class's getTextColorList().
		TextView textViews=(TextView)view.findViewById(R.id.btn_time_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_lock_text);		
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_gallery_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_contact_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.refresh_contacts_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.special_mn_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_menu_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_light_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.light_ml_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_topapp_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_search_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.search_ss_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_theme_text);
		textViews.setTextColor(getTextColorList());
		textViews=(TextView)view.findViewById(R.id.btn_clock_text);
		textViews.setTextColor(getTextColorList());
		return view;
	}
	
	/**
	 * 打开联系人大图的输入流，失败时返回 null
	 */
	public InputStream loadContactPhoto(final long rawContactId) {
		long contactId = rawContactId;
		Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(
				Contacts.CONTENT_URI, contactId),
				"display_photo");

		FileInputStream fis = null;
		try {
			AssetFileDescriptor fd = getContentResolver()
					.openAssetFileDescriptor(uri, "r");
			fis = fd.createInputStream();
		} catch (IOException e) {
			// 没有大图时返回 null
		}
		return fis;
	}

	/**
	 * A null stream is a no-op and close errors are ignored.
	 */
	private static void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	@Override
	protected void notifyLauncherActivity() {
		// config has to exist before initViews runs, because initViews reads colours from it.
		config = new LauncherSettings(this);
		addPage(getString(R.string.add_others), initViews());
	}

	/**
	 * Needs data with a URI and a running launcher; the contact id is the URI's last path segment
	 * and must parse as a long. The name comes from the DISPLAY_NAME column and the photo id from
	 * _ID of the first row, and the activity finishes only when that row exists.
	 */
	public void handlePickResult(Intent data) {
		if (data == null || AnallApp.getInstance().launcher == null)
			return;
		Bitmap bitmap;
		String contactId = null;
		Uri uri = data.getData();
		if (uri == null)
			return;
		contactId = uri != null ? uri.getLastPathSegment() : null;
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					String name = cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME));
					Long photoId = cursor.getLong(cursor
							.getColumnIndex(Contacts._ID));
					Uri contactUri = ContentUris.withAppendedId(
							Contacts.CONTENT_URI, Long.parseLong(contactId));
    	            // This stream is closed and replaced on both branches below.
    	            InputStream photoIs = Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
    	            closeStream(photoIs);

        	        // API 14 起读取联系人大图
        	        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
        	        	photoIs = loadContactPhoto(photoId);
        	        } else {
        	        	photoIs = Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
        	        }
					bitmap = BitmapFactory.decodeStream(photoIs);
					closeStream(photoIs);
					WindowManager wm = this.getWindowManager(); 
					int width = wm.getDefaultDisplay().getWidth();
					// Example: on a display 1080 px wide the limit is 270; an 800×600 photo
					// exceeds it and is scaled to a quarter, 200×150.
					if (bitmap != null && bitmap.getWidth() > width / 4) {
						bitmap = Bitmap.createScaledBitmap(bitmap, bitmap  
	                            .getWidth() / 4, bitmap.getHeight() / 4, true);  
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// A missing photo leaves bitmap null, and the tile is still added with an
					// intent that views the picked contact URI.
					AnallApp.getInstance().launcher.addBitmapCell(name, intent.toUri(0), bitmap);

					finish();
				}
			} finally {
				// The cursor is closed even when parsing the id or reading a column throws.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Starts the contact picker with request code 1; if no app handles it, the exception is
	 * printed and nothing else happens.
	 */
	public void updateBarService() {
		Intent intent = new Intent("android.intent.action.PICK");
		intent.setType("vnd.android.cursor.dir/contact");
		try {
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK reaches handlePickResult.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				handlePickResult(data);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops cached bitmaps whose keys contain this class name.
		BitmapCache.removeKeysContaining("AddSpecialAct");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes both the flags the activity was started with and the current flags.
		AnallApp.getInstance().setPendingFlags(getIntent().getIntExtra("special", 0), flags);
	}
}
