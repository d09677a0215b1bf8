package com.talnotor.appcache;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.cache.BitmapUtils;

/**
 * One launchable activity of the app list. id is the row in the app table (-99 marks a letter
 * header row), hidden is 1 for an app the user hid, letter is the index character ('\0' = unset).
 */
public class AppInfo
{
	public long id;
	public Intent intent;
	public ComponentName componentName;
	public String packageName;
	public CharSequence title;
	public Bitmap icon;
	public String iconName;
	public char letter;
	public int hidden;
	public int isSystem;
	public int launchCount;
	public long installTime;


	public AppInfo()
	{
	}


	/**
	 * Fills the component and a MAIN/LAUNCHER intent from the activity, then the label and icon
	 * from the cache.
	 */
	public AppInfo( ResolveInfo ri, AppInfoCache cache )
	{
		this.packageName = ri.activityInfo.applicationInfo.packageName;
		this.componentName = new ComponentName( this.packageName, ri.activityInfo.name );
		this.intent = new Intent( Intent.ACTION_MAIN );
		this.intent.addCategory( Intent.CATEGORY_LAUNCHER );
		this.intent.setComponent( this.componentName );
		this.intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
		cache.refreshEntry( this, ri );
		this.letter = BitmapUtils.getIndexChar( AnallApp.getInstance(), this.title );
	}
}
