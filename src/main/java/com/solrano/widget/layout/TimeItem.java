/*
 * Carries a time in milliseconds together with a name and a bitmap, and renders that time as a
 * short month/day hour:minute string.
 */
package com.solrano.widget.layout;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeItem
{
    private long time;
    private String name;
    private Bitmap bitmap;

    /**
     * Static and shared by every instance, so each formatTime call overwrites it before
     * formatting. The formatter uses the device's default time zone and locale.
     */
    private static Calendar calendar = Calendar.getInstance();
    /**
     * HH is the 24-hour clock: 3 May 13:05 formats as "05/03 13:05".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String formatTime()
    {
        calendar.setTimeInMillis(time);
        return dateFormat.format(calendar.getTime());
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }
}
