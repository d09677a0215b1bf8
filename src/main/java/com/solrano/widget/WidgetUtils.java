/*
 * Static helpers for string resource lookup, URL encoding and decoding, unique file names,
 * typefaces and asset bitmaps.
 */
package com.solrano.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Random;

public class WidgetUtils
{
	private static Random random = new Random(SystemClock.uptimeMillis());

	public static int getStringId(Context ctx, String name)
	{
		Resources r = ctx.getResources();
		return r.getIdentifier(name, "string", ctx.getPackageName());
	}

	/**
	 * The string is decoded before it is encoded, so already encoded text is not encoded twice:
	 * "a%20b" and "a b" both give "a+b". A null string gives an empty one.
	 */
	public static String urlEncode(String str)
	{
		if (str == null)
		{
			str = "";
		}
		else
		{
			try
			{
				str = URLEncoder.encode(urlDecode(str));
			}
			catch (IllegalArgumentException e)
			{
			}
		}
		return str;
	}

	/**
	 * If path + prefix + suffix doesn't exist, it returns that name, or just prefix when full is
	 * false. Otherwise it probes prefix-1 and then numbers rising by random steps: nine tries with
	 * steps of 1, then nine each with steps of up to 10, 100 and 1000. For example, with
	 * clock.widget taken and clock-1.widget free, prefix "clock" gives "clock-1".
	 */
	public static String uniqueFileName(String path, String prefix, String suffix, boolean full)
	{
		String name = path + prefix + suffix;
		File file = new File(name);
		if (file.exists())
		{
			int step = 1;
			prefix += "-";
			int i = 1;
			upper: while (step < 10000)
			{
				for (int j = 0; j < 9; j++)
				{
					name = path + prefix + i + suffix;
					file = new File(name);
					if (!file.exists())
					{
						break upper;
					}
					i += random.nextInt(step) + 1;
				}
				step *= 10;
			}
			if (!full)
			{
				name = prefix + i;
			}
		}
		else
		{
			name = full ? name : prefix;
		}
		return name;
	}

	public static Typeface loadTypeface(Context context, String fontname)
	{
		Typeface typeface;
		if (!TextUtils.isEmpty(fontname) && !"SANS".equals(fontname))
		{
			if ("SERIF".equals(fontname))
			{
				typeface = Typeface.SERIF;
			}
			else if ("MONOSPACE".equals(fontname))
			{
				typeface = Typeface.MONOSPACE;
			}
			else
			{
				typeface = Typeface.createFromAsset(context.getAssets(), "widgetfonts/" + fontname + ".ttf");
			}
		}
		else
		{
			typeface = Typeface.SANS_SERIF;
		}
		return typeface;
	}

	public static String urlDecode(String str)
	{
		if (str == null)
		{
			str = "";
		}
		else
		{
			try
			{
				str = URLDecoder.decode(str);
			}
			catch (IllegalArgumentException e)
			{
			}
		}
		return str;
	}

	public static Bitmap loadBitmap(Context context, String filename)
	{
		if (!TextUtils.isEmpty(filename))
		{
			InputStream is = null;
			try
			{
				is = context.getAssets().open(filename);
				return BitmapFactory.decodeStream(is);
			}
			catch (Exception e)
			{
			}
			finally
			{
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		return null;
	}
}
