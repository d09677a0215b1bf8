/*
 * Keeps the launcher's app entries both as an ordered list and by the component's short string,
 * and records which entries were added, removed or updated since the lists were last cleared. The
 * package-level add, update and remove calls query the launcher activities of that one package and
 * reconcile the entries against them. Labels and icons in the shared AppInfoCache are kept in step
 * with those changes. Entries passed to rememberEntry let a re-added component keep its id, hidden
 * flag and launch count.
 */
package com.talnotor.appcache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.app.common.util.Logger;
import com.welrovan.windowsphone8.AnallApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppList
{
	/**
	 * Keyed by ComponentName.toShortString(). addEntry uses it to reject duplicates, so it must
	 * stay in step with entries on every add and remove.
	 */
	public final HashMap<String, AppInfo> entriesByKey = new HashMap<String, AppInfo>( 42 );
	public final HashMap<String, AppInfo> savedEntries = new HashMap<String, AppInfo>( 42 );
	public ArrayList<AppInfo> entries = new ArrayList<AppInfo>( 42 );
	public ArrayList<AppInfo> addedEntries = new ArrayList<AppInfo>( 42 );
	public ArrayList<AppInfo> removedEntries = new ArrayList<AppInfo>();
	public ArrayList<AppInfo> updatedEntries = new ArrayList<AppInfo>();

	private AppInfoCache cache;


	public AppList( AppInfoCache cache )
	{
		this.cache = cache;
	}


	private static boolean containsActivity( List<ResolveInfo> matches, ComponentName cn )
	{
		String className = cn.getClassName();
		for (ResolveInfo ri : matches)
		{
			if (ri.activityInfo.name.equals( className ))
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * Resolves every MAIN/LAUNCHER activity on the device and keeps only those in pkg. The result
	 * is never null; it is empty when nothing matches or the query returns null.
	 */
	private static List<ResolveInfo> queryLauncherActivities( Context context, String pkg )
	{
		PackageManager pm = context.getPackageManager();
		Intent i = new Intent( Intent.ACTION_MAIN, null );
		i.addCategory( Intent.CATEGORY_LAUNCHER );
		List<ResolveInfo> a = pm.queryIntentActivities( i, 0 );
		List<ResolveInfo> ar = new ArrayList<ResolveInfo>();
		if (a != null)
		{
			int n = a.size();
			for (int j = 0; j < n; j++)
			{
				ResolveInfo ri = a.get( j );
				if (pkg.equals( ri.activityInfo.packageName ))
				{
					ar.add( ri );
				}
			}
		}
		return ar;
	}


	public AppInfo getEntryByKey( String key )
	{
		return this.entriesByKey.get( key );
	}


	/**
	 * Linear scan comparing the component held in each entry's intent. Returns null when nothing
	 * matches.
	 */
	public AppInfo findApp( String packageName, String className )
	{
		for (AppInfo entry : this.entries)
		{
			ComponentName cn = entry.intent.getComponent();
			if (packageName.equals( cn.getPackageName() ) &&
				className.equals( cn.getClassName() ))
			{
				return entry;
			}
		}
		return null;
	}


	public void clearSaved()
	{
		this.savedEntries.clear();
	}


	/**
	 * The id, hidden flag and launch count saved here are copied into an entry that addEntry later adds under the same
	 * short-string key. A null group is ignored.
	 */
	public void rememberEntry( ComponentName group, AppInfo appInfo )
	{
		if (group != null)
		{
			this.savedEntries.put( group.toShortString(), appInfo );
		}
	}


	public void addPackageEntries( Context context, String packageName )
	{
		List<ResolveInfo> ar = queryLauncherActivities( context, packageName );
		if (ar.size() > 0)
		{
			for (ResolveInfo ri : ar)
			{
				addEntry( new AppInfo( ri, this.cache ) );
			}
		}
	}


	/**
	 * Returns false, changing nothing, for this app's own package or a key already present.
	 * Otherwise the entry goes into entriesByKey, entries and addedEntries, and takes its state
	 * from any saved entry with the same key.
	 */
	public boolean addEntry( AppInfo appInfo )
	{
		String compPack = appInfo.componentName.toShortString();
		Logger.debug( appInfo.packageName );
		if (!appInfo.packageName.equals( AnallApp.getInstance().getPackageName() )
			&& (!this.entriesByKey.containsKey( compPack )))
		{
			this.entriesByKey.put( compPack, appInfo );
			this.entries.add( appInfo );
			this.addedEntries.add( appInfo );
			AppInfo oldAppInfo = this.savedEntries.get( compPack );
			if (oldAppInfo != null)
			{
				appInfo.id = oldAppInfo.id;
				appInfo.hidden = oldAppInfo.hidden;
				appInfo.launchCount = oldAppInfo.launchCount;
			}
			return true;
		}
		return false;
	}


	/**
	 * savedEntries is left alone; clearSaved empties it.
	 */
	public void clearAll()
	{
		this.entriesByKey.clear();
		this.entries.clear();
		this.addedEntries.clear();
		this.removedEntries.clear();
		this.updatedEntries.clear();
	}


	public void updatePackageEntries( Context context, String packageName )
	{
		// If the package has no launcher activities left, nothing is changed here.
		List<ResolveInfo> ar = queryLauncherActivities( context, packageName );
		if (ar.size() > 0)
		{
			// Walks backwards so that removing index n does not shift entries still to be visited.
			for (int n = this.entries.size() - 1; n >= 0; n--)
			{
				AppInfo entry = this.entries.get( n );
				ComponentName cn = entry.intent.getComponent();
				if (packageName.equals( cn.getPackageName() ))
				{
					if (!containsActivity( ar, cn ))
					{
						this.entriesByKey.remove( cn.toShortString() );
						this.removedEntries.add( entry );
						this.cache.remove( cn );
						this.entries.remove( n );
					}
				}
			}
			// Second pass: each current launcher activity either gets a new entry or is refreshed
			// in place and recorded as updated.
			int msize = ar.size();
			for (int n = 0; n < msize; n++)
			{
				ResolveInfo ri = ar.get( n );
				AppInfo entry = findApp( ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name );
				if (entry == null)
				{
					addEntry( new AppInfo( ri, this.cache ) );
				} else
				{
					// Dropping the cached item first makes refreshEntry load a fresh label and
					// icon instead of returning the old ones.
					this.cache.remove( entry.componentName );
					this.cache.refreshEntry( entry, ri );
					this.updatedEntries.add( entry );
				}
			}
		}
	}


	public void removePackageEntries( String packageName )
	{
		List<AppInfo> entries = this.entries;
		for (int n = entries.size() - 1; n >= 0; n--)
		{
			AppInfo entry = entries.get( n );
			ComponentName cn = entry.intent.getComponent();
			if (packageName.equals( cn.getPackageName() ))
			{
				this.entriesByKey.remove( cn.toShortString() );
				this.removedEntries.add( entry );
				entries.remove( n );
			}
		}
		// Unlike updatePackageEntries, this drops the whole cache, not just the removed
		// components.
		this.cache.clear();
	}
}
