package com.solrano.widget.element;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Data of a weather element (0x3xx): show-name bits (1 city, 2 country), separator label, display
 * way (1 text, 2 icon), forecast day (1..7) or temperature format, and icon style.
 */
public class WeatherElement extends WidgetElement
{
    public int showName = 3;
    public String label = ", ";
    public int showType = 1;
    public int dateType = 1;
    public int iconType = 2;

    @Override
    protected void readData(RandomAccessFile raf, int version) throws IOException
    {
        super.readData(raf, version);
        showName = raf.readInt();
        label = raf.readUTF();
        showType = raf.readInt();
        dateType = raf.readInt();
        iconType = raf.readInt();
    }

    @Override
    protected void writeData(RandomAccessFile raf) throws IOException
    {
        super.writeData(raf);
        raf.writeInt(showName);
        raf.writeUTF(label == null ? "" : label);
        raf.writeInt(showType);
        raf.writeInt(dateType);
        raf.writeInt(iconType);
    }
}
