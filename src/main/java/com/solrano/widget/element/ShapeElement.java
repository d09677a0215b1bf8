package com.solrano.widget.element;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Data of a drawn element (shapes, battery graphs): its width and height.
 */
public class ShapeElement extends WidgetElement
{
    public int graphWidth = 200;
    public int graphHeight = 100;

    @Override
    protected void readData(RandomAccessFile raf, int version) throws IOException
    {
        super.readData(raf, version);
        graphWidth = raf.readInt();
        graphHeight = raf.readInt();
    }

    @Override
    protected void writeData(RandomAccessFile raf) throws IOException
    {
        super.writeData(raf);
        raf.writeInt(graphWidth);
        raf.writeInt(graphHeight);
    }
}
