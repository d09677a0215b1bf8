package com.solrano.widget.element;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 元素数据: what every element of a widget keeps. Each record starts with its own length, so a
 * reader can skip a record it has no handler for; subclasses add their fields in readData and
 * writeData.
 */
public class WidgetElement
{
    public int x;
    public int y;
    public int angle;
    /** Percent. */
    public int scale = 100;
    public int color = 0xffffffff;
    public int backColor;
    public int size = 40;
    /** Bits: 1 bold, 2 italic, 4 underline, 8 shadow. */
    public int textStyle;
    public boolean upper;
    public String intentName = "";
    /** The hotspot's intent as a URI, empty for none. */
    public String intent = "";

    public static byte[] bitmapToBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
        {
            return null;
        }
        return out.toByteArray();
    }

    public Object read(RandomAccessFile raf, int version) throws IOException
    {
        int length = raf.readInt();
        long end = raf.getFilePointer() + length;
        readData(raf, version);
        raf.seek(end);
        return this;
    }

    public void write(RandomAccessFile raf) throws IOException
    {
        long start = raf.getFilePointer();
        raf.writeInt(0);
        writeData(raf);
        long end = raf.getFilePointer();
        raf.seek(start);
        raf.writeInt((int) (end - start - 4));
        raf.seek(end);
    }

    protected void readData(RandomAccessFile raf, int version) throws IOException
    {
        x = raf.readInt();
        y = raf.readInt();
        angle = raf.readInt();
        scale = raf.readInt();
        color = raf.readInt();
        backColor = raf.readInt();
        size = raf.readInt();
        textStyle = raf.readInt();
        upper = raf.readBoolean();
        intentName = raf.readUTF();
        intent = raf.readUTF();
    }

    protected void writeData(RandomAccessFile raf) throws IOException
    {
        raf.writeInt(x);
        raf.writeInt(y);
        raf.writeInt(angle);
        raf.writeInt(scale);
        raf.writeInt(color);
        raf.writeInt(backColor);
        raf.writeInt(size);
        raf.writeInt(textStyle);
        raf.writeBoolean(upper);
        raf.writeUTF(intentName == null ? "" : intentName);
        raf.writeUTF(intent == null ? "" : intent);
    }
}
