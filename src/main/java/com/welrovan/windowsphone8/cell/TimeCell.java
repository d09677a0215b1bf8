/*
 * A time cell that adds a background bitmap to the base fields and carries it through every form
 * the base supports: PNG bytes under "icon" in ContentValues, via BitmapUtils in a Bundle, and as
 * a length-prefixed PNG after the base fields in the binary stream. readFields handles older
 * stream layouts.
 */
package com.welrovan.windowsphone8.cell;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * time cell with a background bitmap
 *
 */
public class TimeCell extends ItemCell{
	public Bitmap backBitmap;
	
	/**
	 * Gravity 1 sets only the low nibble, so getGravityLow returns 1.
	 */
	public TimeCell(){
		super(163844);
		gravity = 1;
	}

	@Override
	public void writeToValues(ContentValues values) {
		super.writeToValues(values);
		if(backBitmap != null) putBitmap(values, backBitmap, "icon");
	}
	
	@Override
	public void writeToBundle(Bundle bundle) {
		super.writeToBundle(bundle);
		BitmapUtils.putBitmap(bundle, backBitmap);
	}
	
	@Override
	public void copyFrom(ItemCell cell) {
		super.copyFrom(cell);
		if(cell instanceof TimeCell){
			TimeCell ac = (TimeCell)cell;
			backBitmap = ac.backBitmap;
		}
	}
	
	@Override
	public void writeTo(DataOutput out) throws IOException {
		super.writeTo(out);
		writeBitmap(out, backBitmap);
	}
	
	@Override
	public Object readFrom(DataInput in, int dataVer) throws IOException {
		return readFields(in, dataVer);
	}
	
	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		backBitmap = BitmapUtils.getBitmap(bundle);
	}
	
	/**
	 * The bitmap is present only from dataVer 2. Streams at dataVer 3 carry textColor and gravity
	 * after the bitmap, and dataVer 4 carries gravity there.
	 */
	@Override
	public ItemCell readFields(DataInput in, int dataVer) throws IOException {
		super.readFields(in, dataVer);
		if(dataVer > 1) backBitmap = readBitmap(in);
		if(dataVer > 2) {
			if (dataVer < 4) textColor = in.readInt();
			if (dataVer < 5) gravity = in.readInt();
		}
		return this;
	}
	
	/**
	 * Prints the bitmap's hashCode, or 0 when there is none.
	 */
	@Override
	public String toString(){
		int len = backBitmap == null ? 0 : backBitmap.hashCode();
		return super.toString() + " TimeCell(backBitmap=" + len + "textColor=" + textColor + "gravity=" + gravity + ")";
	}
}
