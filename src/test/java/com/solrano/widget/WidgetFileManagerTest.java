/*
 * Writes a widget file by hand and checks how WidgetFileManager.readWidget reads it. The file
 * holds header fields, a count, and then pairs of an int view index and an element body. An index
 * with no handler has its body skipped, so the later elements keep their fields and their order.
 * Reading a name with no file returns null without creating a file.
 */
package com.solrano.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.solrano.widget.element.ChangedInfo;
import com.solrano.widget.element.TextElement;
import com.solrano.widget.element.TimeElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * The widget file reader: an element without a handler is skipped whole, so the ones after it
 * still read right; a missing file gives null and is not created.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetFileManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void skipsAnElementWithoutHandlerAndReadsTheRest() throws Exception {
		String dir = folder.getRoot().getPath() + File.separator;
		RandomAccessFile raf = new RandomAccessFile(dir + "mixed.widget", "rw");
		// These header fields are written in the order the reader consumes them, ending with a
		// default ChangedInfo.
		raf.writeInt(0);
		raf.writeInt(1);
		raf.writeInt(0);
		raf.writeUTF("");
		raf.writeInt(0);
		new ChangedInfo().write(raf);
		// Three elements follow, each written as an index and then that element's body.
		raf.writeInt(3);
		// No handler exists for this index, so the reader must step over the whole TextElement
		// body that follows for the next index to line up.
		raf.writeInt(0x1001);
		new TextElement().write(raf);
		// Non-default text and x show that the element after the skipped one is read from the
		// right offset.
		TextElement kept = new TextElement();
		kept.text = "kept";
		kept.x = 12;
		raf.writeInt(0x601);
		kept.write(raf);
		raf.writeInt(0x101);
		new TimeElement().write(raf);
		raf.close();

		WidgetData data = WidgetFileManager.readWidget(dir, "mixed");
		// Only the two handled elements remain, in file order.
		assertEquals(Arrays.asList(0x601, 0x101), data.getIndexes());
		assertEquals("kept", ((TextElement) data.getElements().get(0)).text);
		assertEquals(12, data.getElements().get(0).x);
		assertEquals(TimeElement.class, data.getElements().get(1).getClass());

		// Reading a name with no file must neither fail nor leave an empty file behind.
		assertNull(WidgetFileManager.readWidget(dir, "missing"));
		assertFalse(new File(dir + "missing.widget").exists());
	}
}
