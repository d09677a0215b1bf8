package com.welrovan.windowsphone8.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** The settings reset empties folders; only a recursive delete takes sub-folders and the folder. */
public class FileCleanerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recursiveDeleteTakesEverythingPlainOnlyTheFiles() throws Exception {
        File dir = folder.newFolder("widget");
        new File(dir, "a.widget").createNewFile();
        File sub = new File(dir, "sub");
        sub.mkdirs();
        new File(sub, "b.png").createNewFile();

        FileCleaner.getInstance().deleteFile(dir, false);
        assertFalse(new File(dir, "a.widget").exists());
        assertTrue(new File(sub, "b.png").exists());

        FileCleaner.getInstance().deleteFile(dir, true);
        assertFalse(dir.exists());
    }
}
