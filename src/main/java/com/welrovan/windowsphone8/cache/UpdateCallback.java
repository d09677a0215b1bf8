/*
 * Hooks for following an update check. In UpdateCheckTask, interceptUpdate returning true stops
 * the checker's own dialog and download flow for an available update.
 */
package com.welrovan.windowsphone8.cache;

import com.welrovan.windowsphone8.model.UpdateResult;

public interface UpdateCallback {

	public boolean interceptUpdate(UpdateResult  updateInfo);
	
	public void onCheckStart();
	
	public void onCheckFinish();

	public void onNoUpdate();
	
	public void onShowProgress();
	
	public void onError();
}
