/*
 * Holds a widget cell with a widget id and one icon, adding them to the ItemCell forms in
 * ContentValues, a Bundle and a binary stream. Only the icon goes into the binary form, so a cell
 * read from a stream always has widgetId -1 until something else sets it. readFrom and readFields
 * both end in readAppWidgetCell.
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
 * 小部件Cell
 */
public class AppWidgetCell extends ItemCell {

	/**
	 * widgetId
	 */
	public int widgetId;
	/**
	 * 图标
	 */
	public Bitmap icon;

	@Override
	public void writeToValues(ContentValues values) {
		super.writeToValues(values);
		values.put("widgetId", widgetId);
		putBitmap(values, icon, "icon");
	}

	@Override
	public void writeToBundle(Bundle bundle) {
		super.writeToBundle(bundle);
		// The widget id travels in the intent's extras, not as a bundle key, so it is carried only
		// when the cell has an intent; readFromBundle reads it back from the same place.
		if (intent != null) {
			intent.putExtra("cell_widgetId", widgetId);
		}
		BitmapUtils.putBitmap(bundle, icon);
	}

	@Override
	public void copyFrom(ItemCell cell) {
		super.copyFrom(cell);
		if (cell instanceof AppWidgetCell) {
			AppWidgetCell from = (AppWidgetCell) cell;
			icon = from.icon;
			widgetId = from.widgetId;
		}
	}

	@Override
	public void writeTo(DataOutput output) throws IOException {
		super.writeTo(output);
		// Same layout as the AppCell icon: a length int, then PNG bytes, or a single 0 when there
		// is no icon.
		if (icon == null) {
			output.writeInt(0);
		} else {
			byte[] b = toPngBytes(icon);
			output.writeInt(b.length);
			output.write(b);
		}
	}

	@Override
	public void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		if (intent != null) {
			widgetId = intent.getIntExtra("cell_widgetId", widgetId);
		}
		icon = BitmapUtils.getBitmap(bundle);
	}

	public AppWidgetCell readAppWidgetCell(DataInput input, int version) throws IOException {
		super.readFields(input, version);
		if (version < 4) {
			title = input.readUTF();
		}

		// The widget id is not part of the stream record, so every stream read resets it to -1.
		widgetId = -1;
		// The icon is present only in records from version 3 onward; older records end after the
		// ItemCell fields and the optional title.
		if (version > 2) {
			int len = input.readInt();
			if (len > 0) {
				byte[] b = new byte[len];
				input.readFully(b);
				try {
					icon = BitmapFactory.decodeByteArray(b, 0, len);
				} catch (OutOfMemoryError e) {
					Logger.error("appCell save icon outOfMemory!!");
				}
			}
		}
		return this;
	}

	@Override
	public Object readFrom(DataInput input, int version) throws IOException {
		return readAppWidgetCell(input, version);
	}

	@Override
	public ItemCell readFields(DataInput input, int version) throws IOException {
		return readAppWidgetCell(input, version);
	}

	public AppWidgetCell() {
		// The low 12 bits of this type are 2, which createCell and createCellView treat as a
		// widget cell.
		this(98306);
	}

	public AppWidgetCell(int cellType) {
		super(cellType);
	}

	@Override
	public String toString() {
		return super.toString() + " AppWidgetCell(widgetId=" + widgetId + "title=" + title + ")";
	}

}
