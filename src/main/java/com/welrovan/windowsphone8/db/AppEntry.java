/*
 * Holds one app entry, built either from a ResolveInfo and position or, as a default entry, from a
 * label and class name.
 */
package com.welrovan.windowsphone8.db;

import android.content.pm.ResolveInfo;

public class AppEntry {
	public ResolveInfo resolveInfo;
	public int position;
	public String label;
	public String className;
	public AppEntry(ResolveInfo info, int pos, String className){
		this.resolveInfo = info;
		this.position = pos;
		this.className = className;
	}
	public AppEntry(String label, String className){
		this.label = label;
		this.className = className;
	}
	public boolean isDefault(){
		return resolveInfo == null;
	}
	
	/**
	 * Default entries use the prefix "default", so class "a.B" gives the key "defaulta.B".
	 */
	public String buildKey() {
		return (isDefault() ? "default" : resolveInfo.resolvePackageName) + className;
	}
	
	
}
