/*
 * Stores lock-screen preferences in the shared prefs inherited from BaseSettings and serializes
 * them for backup. Each setter commits its own edit synchronously. writeTo emits theme, status
 * bar, background and color, then the lock and unlock sounds. Each sound is followed by its file's
 * bytes when it is not a built-in name starting with "sound_". applyBackup reads the same sequence
 * and readFrom delegates to it, returning an uncommitted editor so the caller decides when to
 * commit.
 */
package com.talnotor.screenlock.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.settings.BaseSettings;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LockSettings extends BaseSettings {

	public LockSettings(Context context) {
		super(context);
	}

	/**
	 * Theme index 4 is returned when nothing is stored.
	 */
	public int getLockTheme() {
		return prefs.getInt("LockTheme", 4);
	}

	public void setLockTheme(int theme) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("LockTheme", theme);
		editor.commit();
	}

	
	/**
	 *
	 * @return 0-disable;1-enable
	 */
	public int getLockStatusBar() {
		return prefs.getInt("LockStatusBar", 1);
	}

	public void setLockStatusBar(int statusbar) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("LockStatusBar", statusbar);
		editor.commit();
	}

	/**
	 *
	 * @return lock background, "none" by default
	 */
	public String getLockBackground() {
		return prefs.getString("ThemeLockBg", "none");
	}

	public void setLockBackground(String bg) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ThemeLockBg", bg);
		editor.commit();
	}

	/**
	 *
	 * @return  color value
	 */
	public int getLockColor() {
		return prefs.getInt("ThemeLockColor", Color.WHITE);	
	}

	public void setLockColor(int color) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("ThemeLockColor", color);
		editor.commit();	
	}

	/**
	 *
	 * @return none or audio name
	 */
	public String getLockSound() {
		return prefs.getString("LockSound", "none");
	}

	public void setLockSound(String sound) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LockSound", sound);
		editor.commit();
	}

	/**
	 *
	 * @return none or audio name
	 */
	public String getUnLockSound() {
		return prefs.getString("UnLockSound", "none");
	}

	public void setUnLockSound(String sound) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("UnLockSound", sound);
		editor.commit();
	}

	public void setWallpaper(String wallpaper){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("wallpaper", wallpaper);
		editor.commit();	
	}
	public String getWallpaper(){
		return prefs.getString("wallpaper", "none");
	}
	public void setRememberEmail(String email){
		SharedPreferences.Editor editor = prefs.edit();
		// Stored under the key "remenberemail" as spelled; changing the key would lose values
		// already saved.
		editor.putString("remenberemail", email);
		editor.commit();	
	}
	public String getRememberEmail(){
		return prefs.getString("remenberemail", "");
	}
	public void setLockKey(String key){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lockkey", key);
		editor.commit();	
	}
	public String getLockKey(){
		return prefs.getString("lockkey", "");
	}
	public void setLockEmail(String email){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lockemail", email);
		editor.commit();	
	}
	public String getLockEmail(){
		return prefs.getString("lockemail", "");
	}
	public void setKeyGap(boolean gap){
		SharedPreferences.Editor editor = prefs.edit();
		// Key "lockeygap" as spelled; renaming it would reset saved values to false.
		editor.putBoolean("lockeygap", gap);
		editor.commit();
	}
	public boolean isKeyGap(){
		return prefs.getBoolean("lockeygap", false);
	}
	public void setShowRestart(boolean isshow){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("ShowLockscreenRestart", isshow);
		editor.commit();		
	}
	public boolean isShowRestart(){
		return prefs.getBoolean("ShowLockscreenRestart", false);
	}
	public void setSmartUnlock(boolean smartunlock){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("smartunlock", smartunlock);
		editor.commit();		
	}
	public boolean isSmartUnlock(){
		return prefs.getBoolean("smartunlock", false);
	}
	/**
	 * Reads fields in the exact order writeTo writes them, so a change to one must be mirrored in
	 * the other. Background image bytes are present only for backup versions 2 to 6 with a
	 * background other than "none", and sound data only from version 5 on. writeTo never writes
	 * background bytes, so its output matches versions 7 and above.
	 */
	public SharedPreferences.Editor applyBackup(DataInput input, int backupversion) throws IOException {	
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("LockTheme", input.readInt());
		editor.putInt("LockStatusBar", input.readInt());
		String bgtheme = input.readUTF();
		editor.putString("ThemeLockBg", bgtheme);
		if(backupversion>1 && backupversion<7 && !"none".equals(bgtheme)){
			int bgLen = input.readInt();
			if (bgLen > 0) {
				byte[] bb = new byte[bgLen];
				input.readFully(bb);
				try {
					// The restored background is always saved as "lockbg" in the app files
					// directory, while ThemeLockBg keeps the name read from the backup.
					File file =new File(AnallApp.getInstance().getFilesDir(),"lockbg");  
					FileOutputStream outStream = new FileOutputStream(file);
					outStream.write(bb);
					outStream.flush();
					outStream.close();
				} catch (FileNotFoundException fe) {
					fe.printStackTrace();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}

		editor.putInt("ThemeLockColor", input.readInt());

		if (backupversion >= 5) {
			String sound = input.readUTF();
			editor.putString("LockSound", sound);
			// Built-in sounds (names starting with "sound_") carry no bytes. Any other name,
			// including "" or "none", is followed by a length, and 0 means no file was stored.
			if (sound != null && !sound.startsWith("sound_")) {
				int soundLen = input.readInt();
				if (soundLen > 0) {
					byte[] bb = new byte[soundLen];
					input.readFully(bb);
					try {
						// Only the last path component is kept, so the file lands directly in the
						// files directory and the pref is repointed to its absolute path. If
						// writing fails, the pref keeps the backup's original path.
						File file = new File(AnallApp.getInstance().getFilesDir(), new File(sound).getName());
						FileOutputStream outStream = new FileOutputStream(file);
						outStream.write(bb);
						outStream.flush();
						outStream.close();
						editor.putString("LockSound", file.getAbsolutePath());
					} catch (FileNotFoundException fe) {
						fe.printStackTrace();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
			}			
			sound = input.readUTF();
			editor.putString("UnLockSound", sound);
			if (sound != null && !sound.startsWith("sound_")) {
				int soundLen = input.readInt();
				if (soundLen > 0) {
					byte[] bb = new byte[soundLen];
					input.readFully(bb);
					try {
						File file = new File(AnallApp.getInstance().getFilesDir(), new File(sound).getName());
						FileOutputStream outStream = new FileOutputStream(file);
						outStream.write(bb);
						outStream.flush();
						outStream.close();
						editor.putString("UnLockSound", file.getAbsolutePath());
					} catch (FileNotFoundException fe) {
						fe.printStackTrace();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
			}
		}
		// Not committed here; the caller must commit or apply the returned editor.
		return editor;
	}

	@Override
	public void writeTo(DataOutput out) throws IOException {
		out.writeInt(getLockTheme());
		out.writeInt(getLockStatusBar());
		out.writeUTF(getLockBackground());
		out.writeInt(getLockColor());
		String sound = getLockSound();
		// writeUTF rejects null, so null is written as "". That name then fails to open as a file
		// and yields a zero length.
		if (sound == null) {
			sound = "";
		}
		out.writeUTF(sound);
		if (!sound.startsWith("sound_")) {
			int fSize = 0;
			try {
				FileInputStream inStream = new FileInputStream(sound);
				// available() is taken as the file size. The loop reads until that many bytes have
				// arrived or the stream ends, so short reads are summed into bufferTotal.
				fSize = inStream.available();
				byte[] bb = new byte[fSize];
				int back = 0;
				int bufferTotal = 0;
				while (bufferTotal < fSize && (back = inStream.read(bb,
						bufferTotal, fSize - bufferTotal)) != -1) {
					bufferTotal += back;
				}
				if (bufferTotal > fSize) {
					bufferTotal = fSize;
				}
				fSize = bufferTotal;
				if (bufferTotal > 0) {
					out.writeInt(bufferTotal);
					out.write(bb, 0, bufferTotal);
				}
				inStream.close();
			} catch (Exception e) {
				fSize = 0;
			}
			// A missing or empty file, or any exception while opening or reading, writes a single
			// 0 so the reader knows no bytes follow.
			if (fSize == 0) {
				out.writeInt(0);
			}
		}
		sound = getUnLockSound();
		if (sound == null) {
			sound = "";
		}
		out.writeUTF(sound);
		if (sound != null && !sound.startsWith("sound_")) {
			int fSize = 0;
			try {
				FileInputStream inStream = new FileInputStream(sound);				
				fSize = inStream.available();
				byte[] bb = new byte[fSize];
				int back = 0;
				int bufferTotal = 0;
				while (bufferTotal < fSize && (back = inStream.read(bb,
						bufferTotal, fSize - bufferTotal)) != -1) {
					bufferTotal += back;
				}
				if (bufferTotal > fSize) {
					bufferTotal = fSize;
				}
				fSize = bufferTotal;
				if (bufferTotal > 0) {
					out.writeInt(bufferTotal);
					out.write(bb, 0, bufferTotal);
				}
				inStream.close();
			} catch (Exception e) {
				fSize = 0;
			}
			if (fSize == 0) {
				out.writeInt(0);
			}
		}
	}
	
	@Override
	public Object readFrom(DataInput input, int ver) throws IOException {
		// Returns the uncommitted editor built by applyBackup.
		return applyBackup(input, ver);
	}
}
