/*
 * Holds all the data for one desktop element: grid position and span, colors, packed alpha and
 * gravity bytes, names and launch intent. The cell moves through four forms: an Intent plus the
 * app's pending-object slot, a Bundle, ContentValues for the database, and a binary
 * DataOutput/DataInput stream. Subclasses override each writer and reader, call the base version
 * first, then add their own fields. In the binary form writeTo emits cellType first, but
 * readFields starts at cellX, so the caller must consume the type before readFrom. When a stream
 * is read back, readFields can remap the stored component to a launchable preset alternative.
 */
package com.welrovan.windowsphone8.cell;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.common.util.Logger;
import com.welrovan.windowsphone8.AnallApp;
import com.welrovan.windowsphone8.R;
import com.welrovan.windowsphone8.db.DataSerializable;
import com.welrovan.windowsphone8.db.LauncherDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * 封装桌面元素的所有数据
 *
 */
public class ItemCell implements DataSerializable{
	/**
	 * Passed to CellFactory by fromIntent to choose the subclass, and written first by writeTo.
	 */
	public int cellType;
	/**
	 * Carried by the Bundle and by copyFrom only; writeTo and writeToValues never write it.
	 */
	public long cellId = -1;
	public long container = -1;

	public int cellX = -1;
	public int cellY = -1;
	public int spanX = 1; //列数
	public int spanY = 1; //行数

	public int backColor = -1;
	public int textColor = -1;
	/**
	 * The default 65535 is 0xffff, so getAlphaLow and getAlphaMid return 255 and getAlphaHigh
	 * returns 0.
	 */
	public int cellAlpha = 65535; //packed bytes, low byte: alpha value

    /**
     * Packs four 4-bit fields at bits 0, 8, 16 and 24; see the getGravity and setGravity pairs
     * below.
     */
    public int gravity;
    public String appName; //maybe null
    public String title; //maybe null
	public Intent intent;

	ItemCell(){}

	public ItemCell(int type){
		cellType = type;
	}

	/**
	 * If the extra is missing, the type defaults to 99. The result is null when CellFactory
	 * returns null for that type.
	 */
	public static ItemCell fromIntent(Intent intent){
		int type = intent.getIntExtra("cell_cellType", 99);
		ItemCell cell = CellFactory.getInstance().createCell(type);
		if(cell != null) cell.readFromIntent(intent);
		return cell;
	}

	/**
	 * The pending object is taken, not peeked. Its fields are copied only when it is another
	 * ItemCell. copyFrom also overwrites the cellType just read from the extra.
	 */
	public void readFromIntent(Intent intent){
		cellType = intent.getIntExtra("cell_cellType", -1);
		Object obj = AnallApp.getInstance().takePendingObject();
		if(obj != null && obj instanceof ItemCell && obj != this){
			copyFrom((ItemCell)obj);
		}
	}

	/**
	 * Only the type goes into the intent. The cell itself travels by reference through the app's
	 * pending-object slot, so the receiver shares its intent object.
	 */
	public void writeToIntent(Intent intent){
		intent.putExtra("cell_cellType", cellType);
		AnallApp.getInstance().setPendingObject(this);
	}

	/**
	 * Absent keys keep the current values. appName and title are replaced only when their key
	 * exists, even if the stored value is null. A bad or empty intent string leaves the old intent
	 * in place.
	 */
	public void readFromBundle(Bundle bundle){
		cellType = bundle.getInt("cell_cellType", cellType);
		cellId = bundle.getLong("cell_id", cellId);
		cellX = bundle.getInt("cell_cellX", cellX);
		cellY = bundle.getInt("cell_cellY", cellY);
		spanX = bundle.getInt("cell_spanX", spanX);
		spanY = bundle.getInt("cell_spanY", spanY);
		backColor = bundle.getInt("cell_backColor", backColor);
		textColor = bundle.getInt("cell_textColor", textColor);
		cellAlpha = bundle.getInt("cell_alpha", cellAlpha);
		if(bundle.containsKey("cell_appName")){
			appName = bundle.getString("cell_appName");
		}
		if(bundle.containsKey("cell_title")){
			title = bundle.getString("cell_title");
		}
		gravity = bundle.getInt("cell_gravity", gravity);
		container = bundle.getLong("cell_container", container);
		if(bundle.containsKey("cell_intent")){
			setIntentUri(bundle.getString("cell_intent"));
		}
	}

	/**
	 * Null appName and title are stored as null values. The intent is written as a URI only when
	 * it is non-null.
	 */
	public void writeToBundle(Bundle bundle){
		bundle.putInt("cell_cellType", cellType);
		bundle.putLong("cell_id", cellId);
		bundle.putInt("cell_cellX", cellX);
		bundle.putInt("cell_cellY", cellY);
		bundle.putInt("cell_spanX", spanX);
		bundle.putInt("cell_spanY", spanY);
		bundle.putString("cell_appName", appName);
		bundle.putString("cell_title", title);
		bundle.putInt("cell_backColor", backColor);
		bundle.putInt("cell_textColor", textColor);
		bundle.putInt("cell_alpha", cellAlpha);
		bundle.putInt("cell_gravity", gravity);
		bundle.putLong("cell_container", container);
		if(intent != null){
			bundle.putString("cell_intent", intent.toUri(0));
		}
	}

	/**
	 * Example: spanX 2 and spanY 1 give (2 << 16) | 1 = 131073.
	 */
	public int getSpan(){
		return packSpan(spanX, spanY);
	}

	/**
	 * Reverses packSpan: 131073 >> 16 = 2, and 131073 & 0xffff = 1. This only round-trips while
	 * spanY fits in 16 bits.
	 */
	public void setSpanPacked(int span){
		spanX = span >> 16;
		spanY = span & 0xffff;
	}

	public void setSpan(int x, int y){
		spanX = x;
		spanY = y;
	}
	
	public static int packSpan(int x, int y){
		return x << 16 | y;
	}

	/**
	 * cellId is not written. The intent key is added only when an intent exists.
	 */
	public void writeToValues(ContentValues values) {
		values.put("cellType", cellType);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
		values.put("appName", appName);
		values.put("title", title);
		values.put("textColor", textColor);
		values.put("container", container);
		values.put("backColor", backColor);
		values.put("alpha", cellAlpha);
		values.put("gravity", gravity);
		if(intent != null) values.put("intent", intent.toUri(0));
	}
	
	/**
	 * Shallow copy: the Intent object is shared, not duplicated.
	 */
	public void copyFrom(ItemCell cell){
		cellId = cell.cellId;
		cellX = cell.cellX;
		cellY = cell.cellY;
		spanX = cell.spanX;
		spanY = cell.spanY;
		cellType = cell.cellType;
		container = cell.container;
		backColor = cell.backColor;
		textColor = cell.textColor;
		cellAlpha = cell.cellAlpha;
		gravity = cell.gravity;
		appName = cell.appName;
		title = cell.title;
		intent = cell.intent;
	}

	/**
	 * No-op hook; TripleValueCell overrides it to decode appName.
	 */
	public void parseExtra(){}

	/**
	 * Null bitmaps add no key. If PNG encoding fails, the key is stored with a null value.
	 */
	static void putBitmap(ContentValues values, Bitmap bitmap, String key){
		if(bitmap != null){
			values.put(key, toPngBytes(bitmap));
		}
	}

	/**
	 * The buffer is presized to 4 bytes per pixel, so a 96x96 bitmap reserves 36864 bytes. Returns
	 * null when the write fails or memory runs out.
	 */
	public static byte[] toPngBytes(Bitmap bitmap) {
		byte[] result = null;
		try {
			int size = bitmap.getWidth() * bitmap.getHeight() * 4;
			ByteArrayOutputStream out = new ByteArrayOutputStream(size);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			result = out.toByteArray();
		} catch (IOException e) {
			Log.w("Favorite", "Could not write icon");
		} catch (OutOfMemoryError e){
			Log.w("Favorite", "Could not write icon");
		}
		return result;
	}

	/**
	 * Returns true only when value occurs at an index greater than 0 in some element. A null or
	 * empty array gives false.
	 */
	private boolean anyContains(String[] array, String value){
		if(array == null || array.length == 0) return false;
		for(int i = 0; i < array.length; i++){
			if(array[i].indexOf(value) > 0) return true;
		}
		return false;
	}
	/**
	 * Builds "pkg/cls" and tests the preset groups in a fixed order. The first group that contains
	 * it is returned whole. The two settings screens match by exact class name, in either full or
	 * leading-dot form. An empty pkg, or no match, gives null.
	 */
	public String[] getPresetComponents(String pkg, String cls, Resources res){
		if(!TextUtils.isEmpty(pkg)){
			String cn = pkg+"/"+cls;
			if(anyContains(res.getStringArray(R.array.cell_app_contact), cn)){
				return res.getStringArray(R.array.cell_app_contact);
			}else if(anyContains(res.getStringArray(R.array.cell_app_message), cn)){
				return res.getStringArray(R.array.cell_app_message);
			}else if(anyContains(res.getStringArray(R.array.cell_app_brower), cn)){
				return res.getStringArray(R.array.cell_app_brower);
			}else if(anyContains(res.getStringArray(R.array.cell_app_mail), cn)){
				return res.getStringArray(R.array.cell_app_mail);
			}else if(anyContains(res.getStringArray(R.array.cell_app_gallery), cn)){
				return res.getStringArray(R.array.cell_app_gallery);
			}else if(anyContains(res.getStringArray(R.array.cell_app_camera), cn)){
				return res.getStringArray(R.array.cell_app_camera);
			}else if(anyContains(res.getStringArray(R.array.cell_app_map), cn)){
				return res.getStringArray(R.array.cell_app_map);
			}else if(anyContains(res.getStringArray(R.array.cell_app_music), cn)){
				return res.getStringArray(R.array.cell_app_music);
			}else if(anyContains(res.getStringArray(R.array.cell_app_market), cn)){
				return res.getStringArray(R.array.cell_app_market);
			}else if(anyContains(res.getStringArray(R.array.cell_app_alarm), cn)){
				return res.getStringArray(R.array.cell_app_alarm);
			}else if(anyContains(res.getStringArray(R.array.cell_app_calculator), cn)){
				return res.getStringArray(R.array.cell_app_calculator);
			}else if("com.android.settings".equals(pkg) && ("com.android.settings.DateTimeSettings".equals(cls) || ".DateTimeSettings".equals(cls))){
                // When the product name contains "tita", the time group is skipped and the method
                // falls through to return null.
                if(Build.PRODUCT == null || Build.PRODUCT.indexOf("tita") == -1){
                    return res.getStringArray(R.array.cell_app_time);
                }
			}else if("com.android.settings".equals(pkg) && ("com.android.settings.Settings".equals(cls) || ".Settings".equals(cls))){
				return res.getStringArray(R.array.cell_app_settings);
			}
		}
		return null;
	}

	/**
	 * Tries each preset alias of pkg/cls in array order. Aliases with an explicit component get
	 * ACTION_MAIN and CATEGORY_LAUNCHER added, and unparsable ones are skipped. The first
	 * launchable alias's URI wins; otherwise the given uri is returned unchanged.
	 */
	private String findLaunchUri(String uri, PackageManager pm, String pkg, String cls){
		String[] aliases = getPresetComponents(pkg, cls, AnallApp.getInstance().getResources());
		if(aliases != null && aliases.length != 0){
			for (String alias : aliases) {
				if(!TextUtils.isEmpty(alias)){
					Intent it = null;
	                try {
						it = Intent.parseUri(alias, 0);
	                    if(it.getComponent() != null){
	                    	it.setAction(Intent.ACTION_MAIN);
	                    	it.addCategory(Intent.CATEGORY_LAUNCHER);
	                    }
	                } catch (URISyntaxException e) {
	                    continue;
	                }
					if(LauncherDbHelper.isLaunchable(pm, it)){
						return it.toUri(0);
					}
				}
			}
		}
		return uri;
	}
	
	/**
	 * The field order here must match readFields exactly. cellId is not part of the stream.
	 */
	@Override
	public void writeTo(DataOutput out) throws IOException {
		out.writeInt(cellType);
		out.writeInt(cellX);
		out.writeInt(cellY);
		out.writeInt(spanX);
		out.writeInt(spanY);
		out.writeLong(container);
		out.writeInt(backColor);
		out.writeInt(cellAlpha);
		// writeUTF cannot take null, so null names are replaced by "" in the fields themselves,
		// not just in the output.
		if(appName == null) appName = "";
		out.writeUTF(appName);
		if (title == null) title = "";
		out.writeUTF(title);
		out.writeInt(textColor);
		out.writeInt(gravity);
		
		// An empty string marks "no intent"; on reading, setIntentUri ignores it.
		if(intent == null){
			out.writeUTF("");
		}else{
			out.writeUTF(intent.toUri(0));
		}
	}
	
	@Override
	public Object readFrom(DataInput in, int dataVer) throws IOException {
		return readFields(in, dataVer);
	}
	
	/**
	 * Length-prefixed PNG. A null bitmap or a failed encoding writes length 0, which readBitmap
	 * turns back into null.
	 */
	protected void writeBitmap(DataOutput out, Bitmap val) throws IOException{
		if(val == null) out.writeInt(0);
		else {
			byte[] bts = toPngBytes(val);
			if(bts == null) out.writeInt(0);
			else {
				out.writeInt(bts.length);
				out.write(bts);
			}
		}
	}
	
	/**
	 * The bytes are consumed before decoding, so the stream stays aligned even when decoding runs
	 * out of memory and null is returned.
	 */
	protected Bitmap readBitmap(DataInput in) throws IOException{
		int len = in.readInt();
		if(len > 0){
			byte[] bts = new byte[len];
			in.readFully(bts);
			try{
				return BitmapFactory.decodeByteArray(bts, 0, len);
			}catch(OutOfMemoryError e){
				Logger.error("appCell save icon outOfMemory!!");
			}
		}
		return null;
	}
	
	/**
	 * Empty or unparsable URIs leave the current intent unchanged.
	 */
	public void setIntentUri(String uri){
		if(!TextUtils.isEmpty(uri)){
			try {
				intent = Intent.parseUri(uri, 0);
			} catch (URISyntaxException e) {
			}
		}
	}
	
	/**
	 * Streams with dataVer below 4 lack title, textColor and gravity, so those fields keep their
	 * current values.
	 */
	public ItemCell readFields(DataInput in, int dataVer) throws IOException{//app data version for compatible
		cellX = in.readInt();
		cellY = in.readInt();
		spanX = in.readInt();
		spanY = in.readInt();
		container = in.readLong();
		backColor = in.readInt();
		cellAlpha = in.readInt();
		appName = in.readUTF();
		if(dataVer >= 4){
			title = in.readUTF();
			textColor = in.readInt();
			gravity = in.readInt();
		}
		
		// Extracts the text between "component=" (10 characters) and the next ";". For example,
		// "#Intent;component=com.a/.B;end" gives compts ["com.a", ".B"] and cname "com.a/.B".
		String uri = in.readUTF();
        if(uri != null && uri.length() > 0){
        	int len = uri.length();
        	int begin = uri.indexOf("component=");
        	if(begin > 0 && begin + 10 < len){
        		int end = uri.indexOf(";", begin);
        		if(end > begin + 10){
        			begin += 10;
            		String[] compts = uri.substring(begin, end).split("/");
            		if(compts != null && compts.length > 1){
            			PackageManager pm = AnallApp.getInstance().getPackageManager();
            			String cname = compts[0] + "/" + compts[1];
            			// A component in the dial list is first replaced by a bare ACTION_DIAL
            			// intent. findLaunchUri still runs with the original package and class,
            			// and may replace it again with a launchable preset.
            			if(anyContains(AnallApp.getInstance().getResources().getStringArray(R.array.cell_app_dial), cname)){
            				Intent it = new Intent(Intent.ACTION_DIAL);
            				uri = it.toUri(0);
            			}
            			uri = findLaunchUri(uri, pm, compts[0], compts[1]);
            		}
        		}
        	}
        }
		
		setIntentUri(uri);
		return this;
	}

    /**
     * Example: gravity 0x01030204 gives low 4, mid 2, high 3 and top 1.
     */
    public int getGravityLow() {
        return gravity & 0xf;
    }

    /**
     * Only the low 4 bits of the argument are kept; 0x12 stores 2.
     */
    public void setGravityLow(int gravity) {
        this.gravity = (this.gravity & ~0xf) | (gravity & 0xf);
    }

    public int getGravityMid() {
        return (gravity >> 8) & 0xf;
    }

    /**
     * Example: setGravityMid(3) on 0 gives 0x300, and getGravityMid then returns 3.
     */
    public void setGravityMid(int gravity) {
        this.gravity = (this.gravity & ~0xf00) | ((gravity << 8) & 0xf00);
    }

    public int getGravityHigh() {
        return (gravity >> 16) & 0xf;
    }

    public void setGravityHigh(int gravity) {
        this.gravity = (this.gravity & ~0xf0000) | ((gravity << 16) & 0xf0000);
    }

    public int getGravityTop() {
        return (gravity >> 24) & 0xf;
    }

    public void setGravityTop(int gravity) {
        this.gravity = (this.gravity & 0xf0ffffff) | ((gravity << 24) & 0xf000000);
    }

    /**
     * Example: from the default 0xffff, setAlphaMid(0x80) gives 0x80ff; getAlphaMid returns 128
     * and getAlphaLow returns 255.
     */
    public int getAlphaLow(){
		return cellAlpha & 0xff;
	}

	public void setAlphaLow(int alpha) {
		this.cellAlpha = (this.cellAlpha & ~0xff) | (alpha & 0xff);
	}

	public int getAlphaMid() {
		return  (this.cellAlpha & 0xff00) >> 8;
	}

	public void setAlphaMid(int alpha) {
		this.cellAlpha = (this.cellAlpha & ~0xff00) | ((alpha & 0xff) << 8);
	}

	public int getAlphaHigh() {
		return (this.cellAlpha & 0xff0000) >> 16;
	}

	public void setAlphaHigh(int alpha) {
		this.cellAlpha = (this.cellAlpha & ~0xff0000) | ((alpha & 0xff) << 16);
	}

	/**
	 * Replaces all four packed gravity fields at once.
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}
	
	/**
	 * container and intent are left out of the text.
	 */
	@Override
	public String toString(){
		return "ItemCell(id=" + cellId + " type=" + cellType + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + " backColor="
				+ backColor + " textColor=" + textColor + " cellAlpha=" + cellAlpha + " gravity=" + gravity + " appName=" + appName + " title=" + title + ")";
	}
}
