package com.solrano.widget.element;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Data of the storage element (0x805): as memory, plus the storage shown (1 internal, 2 internal
 * SD, 3 external SD).
 */
public class StorageElement extends MemoryElement
{
    public int storageType = 1;

    @Override
    protected void readData(RandomAccessFile raf, int version) throws IOException
    {
        super.readData(raf, version);
        storageType = raf.readInt();
    }

    @Override
    protected void writeData(RandomAccessFile raf) throws IOException
    {
        super.writeData(raf);
        raf.writeInt(storageType);
    }
}
