/*
 * Adds a single icon bitmap to ItemCell's persisted forms and uses the top bit of gravity as a
 * disabled flag. Type 37 cells drop their title and intent when written. Older stream versions
 * carry no icon, so readFields checks the version and type before reading one.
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
 * 带图标的Cell，用于相册、联系人等
 */
public class IconCell extends ItemCell {

    /** app图标 */
    public Bitmap icon;

    public IconCell(int cellType) {
        super(cellType);
    }

   

    @Override
    public void writeToValues(ContentValues values) {
        super.writeToValues(values);
        // A null icon is left out of the values entirely rather than written as an empty entry.
        if (icon != null) {
            putBitmap(values, icon, "icon");
        }
    }

    @Override
    public void writeToBundle(Bundle bundle) {
        super.writeToBundle(bundle);
        BitmapUtils.putBitmap(bundle, icon);
    }
    @Override
    public void copyFrom(ItemCell cell) {
        super.copyFrom(cell);
        if (cell instanceof IconCell) {
            IconCell from = (IconCell) cell;
            icon = from.icon;
        }
    }

    @Override
    public void writeTo(DataOutput output) throws IOException {
        // For code 37 the title and intent are cleared on the object itself before writing, so
        // they stay null after the call, not just in the output.
        if ((cellType & 0xfff) == 37) {
            title = null;
            intent = null;
        }
        super.writeTo(output);

        writeBitmap(output, icon);
    }

    /**
     * 设置cell的使能状态：true清除gravity最高位，false置gravity最高位
     */
    public void setEnabled(boolean enable) {
        // Only the sign bit changes and the other 31 bits of gravity are kept. For example,
        // disabling gravity 768 gives 0x80000300, and enabling it again gives 768.
        gravity = (enable ? 0 : Integer.MIN_VALUE) | (gravity & Integer.MAX_VALUE);
    }

    public boolean isEnabled() {
        return (gravity & Integer.MIN_VALUE) == 0;
    }

    @Override
    public Object readFrom(DataInput input, int version) throws IOException {
        // Goes through readFields so both entry points share the version checks.
        return readFields(input, version);
    }

    @Override
    public void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        icon = BitmapUtils.getBitmap(bundle);
    }
    
    @Override
    public ItemCell readFields(DataInput input, int version) throws IOException {
        super.readFields(input, version);
        // An icon is read only from version 5 onward, and for code 5 only from version 6 onward.
        // For example, a version 5 record of type 6 has an icon, while a version 5 record of type
        // 5 does not.
        if (version > 4 && ((cellType & 0xfff) != 5 || version > 5)) {
            icon = readBitmap(input);
        }
        return this;
    }

    @Override
    public String toString() {
        int icn = icon != null ? icon.hashCode() : 0;
        return super.toString() + " DynCell(icon=" + icn + ")";
    }
}
