/*
 * Holds a launcher cell with a main icon, an optional second icon and an icon path, and moves
 * those fields through ContentValues, a Bundle and a versioned binary stream on top of what
 * ItemCell already carries. Each writer runs the ItemCell version first. The binary reader follows
 * the same order: ItemCell fields, then extra fields that only pre-version-4 records have, then
 * icon type, path and the length-prefixed PNG icons. readFrom and readFields both lead into
 * readAppCell, which subclasses override to extend the record.
 */
package com.welrovan.windowsphone8.cell;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.app.common.util.Logger;
import com.welrovan.windowsphone8.cache.BitmapUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 通用APP Cell，有icon图标区的cell
 */
public class AppCell extends ItemCell {

	/** 0表示icon为bitmap，1表示指定文件path */
	public int iconType;
	/** app图标 */
	public Bitmap icon;
	/** 图标2，部分cell支持使用 */
	public Bitmap icon2;
	/** app图标路径 */
	public String iconPath;

	@Override
	public void writeToValues(ContentValues values) {
		super.writeToValues(values);
		values.put("iconType", 0);
		values.put("container", (long) container);
		putBitmap(values, icon, "icon");
		putBitmap(values, icon2, "icon2");
	}

	@Override
	public void writeToBundle(Bundle bundle) {
		super.writeToBundle(bundle);
		bundle.putInt("cell_iconType", iconType);
		BitmapUtils.putBitmap(bundle, icon);
		BitmapUtils.putBitmap(bundle, icon2, 1);
		bundle.putString("cell_iconPath", iconPath);
	}

	@Override
	public void copyFrom(ItemCell cell) {
		super.copyFrom(cell);
		if (cell instanceof AppCell) {
			AppCell from = (AppCell) cell;
			iconType = from.iconType;
			icon = from.icon;
			icon2 = from.icon2;
			iconPath = from.iconPath;
		}
	}

	@Override
	public void writeTo(DataOutput output) throws IOException {
		super.writeTo(output);
		output.writeInt(iconType);
		// writeUTF cannot take null, so a missing path is replaced by an empty string, and the
		// field itself keeps that empty value after the write.
		if (iconPath == null) {
			iconPath = "";
		}
		output.writeUTF(iconPath);

		// Each bitmap is written as a length int followed by its PNG bytes. A null bitmap is
		// written as length 0 with no bytes, which readAppCell reads back as "no icon".
		if (icon == null) {
			output.writeInt(0);
		} else {
			byte[] b = toPngBytes(icon);
			output.writeInt(b.length);
			output.write(b);
		}

		if (icon2 == null) {
			output.writeInt(0);
		} else {
			byte[] b = toPngBytes(icon2);
			output.writeInt(b.length);
			output.write(b);
		}
	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		iconType = bundle.getInt("cell_iconType", iconType);
		icon = BitmapUtils.getBitmap(bundle);
		icon2 = BitmapUtils.getBitmap(bundle, 1);
		if (bundle.containsKey("cell_iconPath")) {
			iconPath = bundle.getString("cell_iconPath");
		}
	}

	public AppCell readAppCell(DataInput input, int version) throws IOException {
		// This goes straight to ItemCell's readFields; calling this class's own readFields would
		// lead back into readAppCell and never end.
		super.readFields(input, version);
		// Records older than version 4 store title, text colour and gravity here, after the
		// ItemCell fields; newer records do not.
		if (version < 4) {
			title = input.readUTF();
			textColor = input.readInt();
			gravity = input.readInt();
		}

		iconType = input.readInt();
		iconPath = input.readUTF();
		int len = input.readInt();
		if (len > 0) {
			byte[] b = new byte[len];
			input.readFully(b);
			// The bytes are fully consumed before decoding, so if decoding runs out of memory the
			// stream stays aligned for the next field and icon keeps whatever value it had.
			try {
				icon = BitmapFactory.decodeByteArray(b, 0, len);
			} catch (OutOfMemoryError e) {
				Logger.error("appCell save icon outOfMemory!!");
			}
		}
		// The second icon exists in the stream only from version 8 on; for older records icon2 is
		// left untouched.
		if (version >= 8) {
			len = input.readInt();
			if (len > 0) {
				byte[] b = new byte[len];
				input.readFully(b);
				try {
					icon2 = BitmapFactory.decodeByteArray(b, 0, len);
				} catch (OutOfMemoryError e) {
					Logger.error("appCell save icon2 outOfMemory!!");
				}
			}
		}
		return this;
	}

	/**
	 * readFrom and readFields both delegate here, so a subclass that overrides readAppCell changes
	 * all three entry points at once.
	 */
	@Override
	public Object readFrom(DataInput input, int version) throws IOException {
		return readAppCell(input, version);
	}

	@Override
	public ItemCell readFields(DataInput input, int version) throws IOException {
		return readAppCell(input, version);
	}

	public AppCell() {
		// The low 12 bits of this default type are 0, which CellFactory.createCell maps back to
		// AppCell.
		this(229376);
	}

	public AppCell(int cellType) {
		super(cellType);
	}

	@Override
	public String toString() {
		int icn = icon != null ? icon.hashCode() : 0;
		int icn2 = icon2 != null ? icon2.hashCode() : 0;
		return super.toString() + " AppCell(title=" + title + "textColor=" + textColor + "iconType=" + iconType
				+ "icon=" + icn + "icon2=" + icn2 + "iconPath=" + iconPath + ")";
	}
}
