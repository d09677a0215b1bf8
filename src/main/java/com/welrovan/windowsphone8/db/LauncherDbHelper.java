/*
 * Owns the launcher's SQLite database through a lazily created singleton helper. On first creation
 * it builds the cell and app tables, then seeds cells from an XML layout, turning each element's
 * attributes, icon and launch intent into one cell row and storing some cells' intent URIs in
 * preferences. Launch intents for listed system packages may be swapped for the first launchable
 * candidate from a string-array resource.
 */
package com.welrovan.windowsphone8.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;

import com.app.common.util.PrefsUtils;
import com.welrovan.res.Styleable;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.cache.BitmapUtils;
import com.welrovan.windowsphone8.cell.ItemCell;

import java.io.IOException;
import java.net.URISyntaxException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LauncherDbHelper extends SQLiteOpenHelper {

	private Context context;

	// the instance
	private static LauncherDbHelper instance;

	/**
	 * Private; the shared instance is created in getDatabase().
	 */
	private LauncherDbHelper(Context context) {
		// Fixed file name and schema version 2; SQLiteOpenHelper calls onUpgrade when the stored
		// version is lower.
		this(context, "anallLauncher.db", null, 2);
	}

	protected LauncherDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/*
	 * Parses the default cell layout from R.xml.cell_default, inserts each
	 * cell into the cell table and returns the number of cells inserted.
	 */
	private int insertDefaultCells(SQLiteDatabase db) {
		// One base launcher intent serves every cell; cells with package and class but no action
		// have their component set on this shared intent.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ContentValues values = new ContentValues();
		int i = 0;
		final PackageManager packageManager = context
				.getPackageManager();
		final XmlResourceParser parser = context.getResources().getXml(
				R.xml.cell_default);
		AttributeSet attrs = Xml.asAttributeSet(parser);

		int type;
		try {
			while ((type = parser.next()) != XmlPullParser.START_TAG
					&& type != XmlPullParser.END_DOCUMENT) {
				;
			}

			// A root other than Cells, or no start tag at all, throws; the catch below logs it and
			// 0 is returned.
			if (type == XmlPullParser.START_TAG) {
				if (!parser.getName().equals("Cells")) {
					throw new XmlPullParserException(
							"Unexpected start tag: found "
									+ parser.getName() + ", expected "
									+ "Cells");
				}
			} else {
				throw new XmlPullParserException(
						"No start tag found!!");
			}

			// Runs until the root's end tag, so every start tag nested at any depth under Cells
			// becomes a row.
			final int depth = parser.getDepth();
			while (((type = parser.next()) != XmlPullParser.END_TAG || parser
					.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT) {

				if (type == XmlPullParser.START_TAG) {
					// values is reused, so clearing stops a previous cell's icon or iconRes column
					// from leaking into this row.
					values.clear();
					final TypedArray cellTypedArray = context
							.obtainStyledAttributes(attrs,
									Styleable.Cell);
					
					// Indexes are positions in Styleable.Cell; each getInt default is stored when
					// the attribute is absent.
					int cellType = cellTypedArray.getInt(7, 229377);
					values.put("cellType", cellType);
					values.put("title",
							cellTypedArray.getString(13));
					values.put("cellX",
							cellTypedArray.getInt(3, 0));
					values.put("cellY",
							cellTypedArray.getInt(4, 0));
					values.put("spanX",
							cellTypedArray.getInt(5, 1));
					values.put("spanY",
							cellTypedArray.getInt(6, 1));
					
					values.put("textColor", cellTypedArray.getInt(8, 0xffffffff));
					values.put("backColor", cellTypedArray.getInt(9, 0xffffffff));
					values.put("gravity", cellTypedArray.getInt(10, Gravity.NO_GRAVITY));
					values.put("widgetId", cellTypedArray.getInt(11, -1));
					values.put("alpha", 0xffff);
					
					String icon = cellTypedArray.getString(12);
					Bitmap bitmap = BitmapUtils.loadBitmap(context, icon);
					// A loadable icon is stored as PNG bytes with iconType 0, then recycled;
					// otherwise the raw icon string goes to iconRes with iconType 1.
					if(bitmap!=null) {
						byte[] bp = ItemCell.toPngBytes(bitmap);
						values.put("iconType", 0);
						values.put("icon", bp);
						bitmap.recycle();
					} else {
						values.put("iconType", 1);
						values.put("iconRes", icon);
					}

					// May be null, and that null is then stored as the intent and, for the types
					// below, passed to preferences.
					String intentUri = buildIntentUri(
							cellTypedArray, intent, packageManager);

					values.put("intent", intentUri);
					cellTypedArray.recycle();

					db.insert("cell", null, values);
					// Counts insert calls whatever db.insert returns.
					i = i + 1;

					// The low 12 bits pick the preference key: 0x1011 & 0xfff is 0x11, which is
					// 17, so the URI is saved as cell_clock; unlisted values save nothing.
					switch (cellType & 0xfff) {
					case 6: // contact
						PrefsUtils.putString(context, "cell_contact",
								intentUri);
						break;
					case 7: // lock
						PrefsUtils.putString(context, "cell_lock", intentUri);
						break;
					case 17: // clock
						PrefsUtils.putString(context, "cell_clock", intentUri);
						break;
					case 5: // gallery
						PrefsUtils.putString(context, "cell_gallery", intentUri);
						break;
					case 4: // setting time
						PrefsUtils.putString(context, "cell_time", intentUri);
						break;
					}
				}
			}
		} catch (final XmlPullParserException exce) {
			// Errors are only logged; rows inserted before the error stay and the count so far is
			// returned.
			Log.w("DBHelper",
					"Got Exception parser default cells");
		} catch (final IOException exc) {
			Log.w("DBHelper",
					"Got Exception parser default cells");
		} finally {
			parser.close();
		}
		return i;
	}

	private String buildIntentUri(TypedArray cellTypedArray,
			Intent intent, final PackageManager packageManager) {
		final String appPackageName = cellTypedArray
				.getString(0);
		final String appClassName = cellTypedArray
				.getString(1);
		final String action = cellTypedArray.getString(2);
		String intentUri = null;

		// Only a cell with an action or with both package and class gets a URI; a package alone
		// yields null.
		if ((appPackageName != null && appClassName != null) || action != null) {
			if (action != null) {
				// The fresh intent carries only NEW_TASK, dropping the base intent's MAIN action
				// and LAUNCHER category.
				intent = new Intent(action);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			if (appPackageName != null && appClassName != null) {
				intent.setComponent(new ComponentName(appPackageName,
						appClassName));
			}
			// For listed packages the intent may be swapped for a launchable candidate before
			// conversion to a URI.
			Intent launchIntent = resolveLaunchIntent(intent, packageManager,
					appPackageName, appClassName);
			intentUri = launchIntent.toUri(0);
		}
		return intentUri;
	}

	// Returns the first launchable default intent for the app, else the given intent
	private Intent resolveLaunchIntent(Intent intent,
			PackageManager packagemanager, String packageName, String className) {
		final String intents[] = getDefaultAppIntents(packageName, className,
				context.getResources());
		if (intents == null || intents.length == 0)
			return intent;
		for (String s : intents) { // 意图
			if (TextUtils.isEmpty(s))
				continue;
			Intent newIntent;
			try {
				// Explicit-component candidates become MAIN/LAUNCHER intents; unparsable ones are
				// skipped.
				newIntent = Intent.parseUri(s, 0);
				if (newIntent.getComponent() != null) {
					newIntent.setAction(Intent.ACTION_MAIN);
					newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				}
			} catch (URISyntaxException urisyntaxexception) {
				continue;
			}

			// The first candidate resolving to an exported, enabled activity wins, already pinned
			// to that class by isLaunchable; otherwise the unchecked original is returned.
			if (isLaunchable(packagemanager, newIntent)) {
				intent = newIntent;
				break;
			}
		}
		return intent;
	}

	public static boolean isLaunchable(PackageManager packageManager,
			Intent intent) {
		boolean isLaunchable = false;

		if (intent == null) {
			return isLaunchable;
		}

		ResolveInfo resvInfo = packageManager.resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		if (resvInfo != null && resvInfo.activityInfo != null) {
			isLaunchable = resvInfo.activityInfo.exported
					&& resvInfo.activityInfo.enabled;

			// Side effect: a launchable intent is made explicit by setting the resolved package
			// and class on the caller's object.
			if (isLaunchable) {
				intent.setClassName(resvInfo.activityInfo.packageName,
						resvInfo.activityInfo.name);
			}
		}

		return isLaunchable;
	}

	static public String[] getDefaultAppIntents(String packageName,
			String className, Resources resources) {
		String intents[] = null;
		if (TextUtils.isEmpty(packageName))
			return intents;
		// Order matters: com.android.contacts matches twice with different classes, and any other
		// contacts class gets null.
		if ("com.android.mms".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_message);
		} else if ("com.android.contacts".equals(packageName)
				&& ".activities.TwelveKeyDialer".equals(className)) {
			intents = resources.getStringArray(R.array.cell_app_dial);
		} else if ("com.android.browser".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_brower);
		} else if ("com.android.email".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_mail);
		} else if ("com.android.gallery".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_gallery);
		} else if ("com.android.camera".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_camera);
		} else if ("com.android.contacts".equals(packageName)
				&& "com.android.contacts.DialtactsContactsEntryActivity"
						.equals(className)) {
			intents = resources.getStringArray(R.array.cell_app_contact);
		} else if ("com.google.android.apps.maps".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_map);
		} else if ("com.android.music".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_music);
		} else if ("com.android.vending".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_market);
		} else if ("com.android.deskclock".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_alarm);
		} else if ("com.android.calculator2".equals(packageName)) {
			intents = resources.getStringArray(R.array.cell_app_calculator);
		} else if ("com.android.settings".equals(packageName)
				&& "com.android.settings.DateTimeSettings".equals(className)) {
			// When Build.PRODUCT contains "tita" this pair gets null, so the cell keeps its own
			// intent.
			if (Build.PRODUCT == null || Build.PRODUCT.indexOf("tita") == -1) {
				intents = resources.getStringArray(R.array.cell_app_time);
			}
		} else if ("com.android.settings".equals(packageName)
				&& "com.android.settings.Settings".equals(className)) {
			intents = resources.getStringArray(R.array.cell_app_settings);
		}
		return intents;
	}

	// get the database
	static synchronized SQLiteDatabase getDatabase() {
		// Synchronized lazy singleton, so concurrent first calls create one helper, using the
		// AnallApp instance as context.
		if (instance == null) {
			instance = new LauncherDbHelper(AnallApp.getInstance());
		}
		SQLiteDatabase db = null;
		try {
			// The first open runs onCreate or onUpgrade; failure is logged and callers receive
			// null.
			db = instance.getWritableDatabase();
		} catch (SQLiteException ex) {
			Log.e("DBHelper", "Could not open launcher database", ex);
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables must exist before insertDefaultCells writes rows; its returned count is ignored.
		CellDatabase.createTable(db);
		AppTable.createTable(db);
		insertDefaultCells(db);
	}

	// Upgrading from version 1 adds the new icon column
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// At version 2 only a stored version 1 reaches here; other values fall to default and
		// change nothing.
		switch (oldVersion) {
		case 1:
			CellDatabase.addIcon2Column(db);
			break;
		default:
		}
	}
}
