package com.solrano.widget.element;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Data of the memory element (0x804): display way (1 text, 2 circular, 3 line), graph style bits
 * (8 shadow, 16 gradient, 32 fill), line width and label.
 */
public class MemoryElement extends ShapeElement
{
    public int viewDisplay = 1;
    public int graphStyle;
    public boolean showLabel = true;
    public String label = "";
    public int linewidth = 10;

    @Override
    protected void readData(RandomAccessFile raf, int version) throws IOException
    {
        super.readData(raf, version);
        viewDisplay = raf.readInt();
        graphStyle = raf.readInt();
        showLabel = raf.readBoolean();
        label = raf.readUTF();
        linewidth = raf.readInt();
    }

    @Override
    protected void writeData(RandomAccessFile raf) throws IOException
    {
        super.writeData(raf);
        raf.writeInt(viewDisplay);
        raf.writeInt(graphStyle);
        raf.writeBoolean(showLabel);
        raf.writeUTF(label == null ? "" : label);
        raf.writeInt(linewidth);
    }
}
