package com.app.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores one serializable object in a file and reads it back.
 */
public class SerializeUtils {
    /** The object in the file, or null when the file is missing or unreadable. */
    public static Object readObject(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.error("read object failed: " + path, e);
            return null;
        }
    }

    /** Writes the object over the file; false when it could not be written. */
    public static boolean writeObject(Object obj, String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            Logger.error("write object failed: " + path, e);
            file.delete();
            return false;
        }
    }
}
