package com.solrano.widget.element;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Data of a photo element (0x701): the picture's path, and the folder it was picked from.
 */
public class PhotoElement extends WidgetElement
{
    public String path = "";

    @Override
    protected void readData(RandomAccessFile raf, int version) throws IOException
    {
        super.readData(raf, version);
        path = raf.readUTF();
    }

    @Override
    protected void writeData(RandomAccessFile raf) throws IOException
    {
        super.writeData(raf);
        raf.writeUTF(path == null ? "" : path);
    }
}
