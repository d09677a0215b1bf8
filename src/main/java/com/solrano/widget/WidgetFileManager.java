/*
 * Reads and writes the binary .widget format and turns stored elements into editor views.
 * saveWidget first writes a header: a total-size int that it backfills at the end, version 1, an
 * int 0, a UTF string and a length-prefixed preview image. After the header come the canvas
 * ChangedInfo, an element count and, for each element, its registry type index and data.
 * readWidget, readPreview and loadWidget each step over the header fields in that same order, so
 * any change to the header must be made in all four methods.
 */
package com.solrano.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solrano.widget.dragview.DragView;
import com.solrano.widget.element.ChangedInfo;
import com.solrano.widget.element.WidgetElement;
import com.solrano.widget.layout.ElementType;
import com.solrano.widget.layout.WidgetRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class WidgetFileManager
{
    private EditWidgetActivity activity;

    public WidgetFileManager(EditWidgetActivity act)
    {
        activity = act;
    }

    /**
     * A length of zero or less means no image, and only the length int is consumed. Otherwise the
     * bytes are always read in full, even if decoding fails or runs out of memory, so the next
     * field stays aligned and the returned image is null.
     */
    public static Bitmap readBitmap(RandomAccessFile raf) throws IOException
    {
        Bitmap bmp = null;
        int size = raf.readInt();
        if (size > 0)
        {
            byte[] bmpbytes = new byte[size];
            raf.readFully(bmpbytes);
            try
            {
                bmp = BitmapFactory.decodeByteArray(bmpbytes, 0, size);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * Builds the class that WidgetRegistry names for this type index through its (Context,
     * DragLayer, WidgetElement, int) constructor. Every reflection failure is printed, and null is
     * returned instead of a view.
     */
    public static DragView createDragView(Context context, DragLayer dragLayer, int index, WidgetElement element)
    {
        ElementType type = WidgetRegistry.findChild(index);
        try
        {
            Class<?> clazz = Class.forName(type.className);
            Constructor<?> constructor = clazz.getDeclaredConstructor(new Class[] { Context.class, DragLayer.class, WidgetElement.class, int.class });
            DragView dragView = (DragView) constructor.newInstance(new Object[] { context, dragLayer, element,
                    index });
            return dragView;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The scan thread is a daemon, so it won't keep the process alive, and the callback runs on
     * that thread rather than on the caller's thread.
     */
    public static void scanWidgets(WidgetListCallback callback)
    {
        WidgetScanThread scanThread = new WidgetScanThread(callback);
        scanThread.setDaemon(true);
        scanThread.start();
    }

    /**
     * Counterpart of readBitmap: it writes 0 when there is no bitmap or the bitmap can't be turned
     * into bytes, and otherwise writes the byte count followed by the bytes.
     */
    private void writeBitmap(RandomAccessFile raf, Bitmap bitmap) throws IOException
    {
        if (bitmap == null)
        {
            raf.writeInt(0);
        }
        else
        {
            byte[] bt = WidgetElement.bitmapToBytes(bitmap);
            if (bt == null)
            {
                raf.writeInt(0);
            }
            else
            {
                raf.writeInt(bt.length);
                raf.write(bt);
            }
        }
    }

    /**
     * Reads a whole file into WidgetData without building any views. An empty path means the
     * widget directory, and ".widget" is added when missing, so "clock" opens widgetDir +
     * "clock.widget". Path and name are joined as they are, so path must end with a separator. Any
     * I/O error, including a file that is cut short, gives null.
     */
    public static WidgetData readWidget(String path, String name)
    {
        if (TextUtils.isEmpty(path))
        {
            path = StoragePaths.widgetDir;
        }
        String widgetName = name.endsWith(".widget") ? name : name + ".widget";
        RandomAccessFile raf = null;
        try
        {
            WidgetData data = new WidgetData();
            raf = new RandomAccessFile(path + widgetName, "r");
            // Only the version is kept; the other header fields and the preview are read just to
            // move past them.
            raf.readInt();
            data.setVersion(raf.readInt());
            raf.readInt();
            raf.readUTF();
            readBitmap(raf);
            data.setChangedInfo((ChangedInfo) new ChangedInfo().read(raf, 1));

            int count = raf.readInt();
            if (count != 0)
            {
                int index = 0;
                for (int i = 0; i < count; i++)
                {
                    index = raf.readInt();
                    // A type the registry doesn't know is skipped by its length prefix and left
                    // out of the result, so reading carries on with the next element.
                    WidgetElement widgetElement = WidgetRegistry.createHandler(index);
                    if (widgetElement != null)
                    {
                        data.addElement(index, (WidgetElement) widgetElement.read(raf, 1));
                    }
                    else
                    {
                        raf.skipBytes(raf.readInt());
                    }
                }
            }
            return data;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (raf != null)
            {
                try
                {
                    raf.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return null;
    }

    /**
     * Reads just the header and the preview, for list thumbnails. Unlike readWidget, the name is
     * used exactly as given. It returns null when there is no preview or the file can't be read.
     */
    static Bitmap readPreview(String path, String name)
    {
        if (TextUtils.isEmpty(path))
        {
            path = StoragePaths.widgetDir;
        }
        RandomAccessFile raf = null;
        Bitmap bmp = null;
        try
        {
            raf = new RandomAccessFile(path + name, "r");
            raf.readInt();
            raf.readInt();
            raf.readInt();
            raf.readUTF();
            bmp = readBitmap(raf);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (raf != null)
            {
                try
                {
                    raf.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        return bmp;
    }

    /**
     * Saves the editor's canvas and drag views to the full path given, replacing any existing
     * file. It returns 1 on success; on an I/O error it deletes the partly written file and
     * returns 0.
     */
    public int saveWidget(String name, Bitmap preview)
    {
        File file = new File(name);
        if (file.exists())
        {
            file.delete();
        }

        RandomAccessFile raf = null;

        try
        {
            raf = new RandomAccessFile(name, "rwd");
            raf.writeInt(0); // 记录文件大小,写完后回填
            raf.writeInt(1);// 文件版本号
            raf.writeInt(0);

            raf.writeUTF("");
            writeBitmap(raf, preview);// 写预览图

            // 写画布对象
            activity.getCanvasInfo().write(raf);
            // 写组件
            List<DragView> dragViews = activity.getDragViews();
            // The count is written even when there are no views, because the readers always expect
            // it.
            if (dragViews != null && dragViews.size() > 0)
            {
                raf.writeInt(dragViews.size());
                for (DragView view : dragViews)
                {
                    raf.writeInt(view.getViewIndex());
                    view.getChangedInfo().write(raf);
                }
            }
            else
            {
                raf.writeInt(0);
            }
            // Once everything is written, the first int is overwritten with the file length, for
            // example 2048 for a 2 KB file; the readers here read past it.
            raf.seek(0);
            raf.writeInt((int) raf.length());
            return 1;
        }
        catch (FileNotFoundException e)
        {
            new File(name).delete();
            e.printStackTrace();
            return 0;
        }
        catch (IOException e)
        {
            new File(name).delete();
            e.printStackTrace();
            return 0;
        }
        finally
        {
            if (raf != null)
            {
                try
                {
                    raf.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * Loads a file into the editor. The canvas info goes to the activity's DragLayer, and each
     * known element becomes a DragView that is added to the activity. Here an empty path is not
     * replaced with the widget directory. On an I/O error loading stops, and views already added
     * stay in place.
     */
    public void loadWidget(String path, String name)
    {
        String widgetName = name.endsWith(".widget") ? name : name + ".widget";
        RandomAccessFile raf = null;
        DragLayer dragLayer = activity.getDragLayer();
        try
        {
            raf = new RandomAccessFile(path + widgetName, "r");
            raf.readInt();// 记录文件大小
            raf.readInt();// 文件版本号
            raf.readInt();
            raf.readUTF();
            readBitmap(raf);// 读预览图

            // 读画布对象
            dragLayer.setChangedInfo((ChangedInfo) dragLayer.getChangedInfo().read(raf, 1));
            // 读组件
            int count = raf.readInt();
            if (count != 0)
            {
                int index = 0;
                WidgetElement widgetElement;
                DragView dragView;
                for (int i = 0; i < count; i++)
                {
                    index = raf.readInt();
                    widgetElement = WidgetRegistry.createHandler(index);
                    if (widgetElement == null)
                    {
                        // Records start with their length, so one without a handler is skipped.
                        raf.skipBytes(raf.readInt());
                        continue;
                    }
                    // The element is filled from the file before its view is built, because the
                    // view's constructor receives it.
                    widgetElement.read(raf, 1);
                    dragView = createDragView(activity, dragLayer, index, widgetElement);
                    activity.addDragView(dragView);
                }
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (raf != null)
            {
                try
                {
                    raf.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }
}
