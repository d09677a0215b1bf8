package com.solrano.widget.element;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Data of a text element (0x6xx): its text and font.
 */
public class TextElement extends WidgetElement
{
    public String text = "Text";
    public String font = "SANS";

    @Override
    protected void readData(RandomAccessFile raf, int version) throws IOException
    {
        super.readData(raf, version);
        text = raf.readUTF();
        font = raf.readUTF();
    }

    @Override
    protected void writeData(RandomAccessFile raf) throws IOException
    {
        super.writeData(raf);
        raf.writeUTF(text);
        raf.writeUTF(font);
    }
}
