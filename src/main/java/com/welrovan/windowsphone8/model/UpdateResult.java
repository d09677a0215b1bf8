/*
 * Turns an update-check JSON reply into a result whose single state field encodes no update (0),
 * update (1) or forced update (2). parse reads the data object and lets a newer server version
 * code switch the update flag on. It then sets need-update before force, so a forced flag wins
 * over a plain one.
 */
package com.welrovan.windowsphone8.model;

import android.content.Context;

import com.welrovan.windowsphone8.service.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import z.hol.util.app.PackageUtils;

public class UpdateResult {
	public int state;
	public int versionCode;
	public String versionName;
	public String url;
	public String desc;
	public String extra;
	
	/**
	 * Throws JSONException when the text does not parse or when data has no url key. A missing or
	 * JSON-null data gives state 0 with null strings and versionCode 0. Example: with installed
	 * version 5 and server versionCode 7, needUpdate becomes true even when the server sent false.
	 */
	public static UpdateResult parse(Context context, String result) throws JSONException{
        JSONObject json = new JSONObject(result);
        if (!json.has("data") || json.isNull("data")) {
            UpdateResult empty = new UpdateResult();
            empty.setNeedUpdate(false);
            return empty;
        }
        
        JSONObject data = json.optJSONObject("data");
        boolean needUpdate = data.optBoolean(AppConfig.KEY_NEED_UPDATE, false);
        boolean force = data.optBoolean(AppConfig.KEY_FORCE, false);
        int versionCode = data.optInt(AppConfig.KEY_VERSION_CODE, -1);
        String versionName = data.optString(AppConfig.KEY_VERSION_NAME, null);
        String desc = data.optString(AppConfig.KEY_DESC);
        String url = data.getString(AppConfig.KEY_URL);
    
        // A value of -1 means the server sent no version code, so the installed version is
        // compared only when one was given.
        if (versionCode != -1 && PackageUtils.getVersionCode(context) < versionCode) {
            needUpdate = true;
        }
        
        String extra = data.optString(AppConfig.KEY_EXTRA);
        
        UpdateResult result2 = new UpdateResult();
        result2.setNeedUpdate(needUpdate);
        // This call must come after setNeedUpdate: setForce only ever writes 2, and a later
        // setNeedUpdate would overwrite it with 0 or 1.
        result2.setForce(force);
        result2.versionName = versionName;
        result2.desc = desc;
        result2.url = url;
        result2.extra = extra;
        result2.versionCode = versionCode;
        
        return result2;
    }
	
	/**
	 * Returns true for both 1 and 2, so a forced update also counts as an update.
	 */
	public boolean isUpdate() {
	    return state > 0;
	}
	
	public boolean setNeedUpdate(boolean isUpdate) {
        state = isUpdate ? 1 : 0;
        return isUpdate;
    }

    public boolean isForce() {
        return state == 2;
     }
     
    /**
     * Passing false leaves state unchanged, so this method cannot clear a forced state.
     */
    public boolean setForce(boolean isForce) {
        if(isForce) {
            state = 2;
        }
        return isForce;
    }

    @Override
    public String toString() {
        return "UpdateResult [state=" + state + ", versionName=" + versionName
                + ", versionCode=" + versionCode + ", url=" + url + "]";
    }
}
