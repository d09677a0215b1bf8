/*
 * Lets an object write itself to a DataOutput and read itself back from a DataInput.
 */
package com.welrovan.windowsphone8.db;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface DataSerializable {
	public abstract Object readFrom(DataInput dataInput, int i) throws IOException;

	public abstract void writeTo(DataOutput dataOutput) throws IOException;
}
