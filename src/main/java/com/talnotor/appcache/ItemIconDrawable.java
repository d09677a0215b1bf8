package com.talnotor.appcache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws an app icon bitmap scaled into its bounds, with an alpha. Its intrinsic size is the
 * bitmap's, so a missing bitmap draws nothing.
 */
public class ItemIconDrawable extends Drawable
{
	private final Bitmap bitmap;
	private final Paint paint = new Paint( Paint.FILTER_BITMAP_FLAG );


	public ItemIconDrawable( Bitmap bitmap )
	{
		this.bitmap = bitmap;
	}


	@Override
	public void draw( Canvas canvas )
	{
		if (this.bitmap != null && !this.bitmap.isRecycled())
		{
			canvas.drawBitmap( this.bitmap, null, getBounds(), this.paint );
		}
	}


	@Override
	public void setAlpha( int alpha )
	{
		this.paint.setAlpha( alpha );
	}


	@Override
	public void setColorFilter( ColorFilter cf )
	{
		this.paint.setColorFilter( cf );
	}


	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}


	@Override
	public int getIntrinsicWidth()
	{
		return this.bitmap == null ? 0 : this.bitmap.getWidth();
	}


	@Override
	public int getIntrinsicHeight()
	{
		return this.bitmap == null ? 0 : this.bitmap.getHeight();
	}
}
