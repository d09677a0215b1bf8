/*
 * Canvas settings are stored as three ints in the fixed order spanX, spanY, backColor. read and
 * write must keep that same order, and read does not use version.
 */
package com.solrano.widget.element;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 画布设置: the widget's size in launcher cells and its background colour.
 */
public class ChangedInfo
{
    public int spanX = 4;
    public int spanY = 2;
    public int backColor = 0x80000000;

    public Object read(RandomAccessFile raf, int version) throws IOException
    {
        spanX = raf.readInt();
        spanY = raf.readInt();
        backColor = raf.readInt();
        // Returns itself, so a caller can read and use the object in one expression.
        return this;
    }

    public void write(RandomAccessFile raf) throws IOException
    {
        raf.writeInt(spanX);
        raf.writeInt(spanY);
        raf.writeInt(backColor);
    }
}
