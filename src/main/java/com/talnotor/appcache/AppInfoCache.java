/*
 * Caches each launcher component's label and icon bitmap, keyed by ComponentName, so refreshEntry
 * can fill an AppInfo's title and icon without reloading them from the PackageManager every time.
 * Entries are built on first lookup; remove and clear drop them so the next refresh loads them
 * again. The public methods lock the map, and loadLabelIcon relies on its caller already holding
 * that lock.
 */
package com.talnotor.appcache;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welrovan.windowsphone8.AnallApp;

import java.util.HashMap;

public class AppInfoCache
{
	private final HashMap<ComponentName, LabelIcon> labelIcons;
	private final AnallApp app;
	private final PackageManager packageManager;


	public AppInfoCache( AnallApp app )
	{
		this.labelIcons = new HashMap<ComponentName, LabelIcon>( 50 );
		this.app = app;
		this.packageManager = this.app.getPackageManager();
	}


	/**
	 * The new entry is put into the map before its label and icon are set, so it must only run
	 * under the map's lock. A null label falls back to the activity class name.
	 */
	private LabelIcon loadLabelIcon( ComponentName cn, ResolveInfo ri )
	{
		LabelIcon labelIcon = this.labelIcons.get( cn );
		if (labelIcon == null)
		{
			labelIcon = new LabelIcon();
			this.labelIcons.put( cn, labelIcon );
			labelIcon.label = ri.loadLabel( this.packageManager ).toString();
			if (labelIcon.label == null)
			{
				labelIcon.label = ri.activityInfo.name;
			}

			labelIcon.icon = IconFactory.createIcon( ri.activityInfo.loadIcon( this.packageManager ), this.app );
		}
		return labelIcon;
	}


	public void clear()
	{
		synchronized (this.labelIcons)
		{
			this.labelIcons.clear();
		}
	}


	public void remove( ComponentName cn )
	{
		synchronized (this.labelIcons)
		{
			this.labelIcons.remove( cn );
		}
	}


	public void refreshEntry( AppInfo appInfo, ResolveInfo resolveInfo )
	{
		synchronized (this.labelIcons)
		{
			LabelIcon labelIcon = loadLabelIcon( appInfo.componentName, resolveInfo );
			appInfo.title = labelIcon.label;
			appInfo.icon = labelIcon.icon;
		}
	}
}
